/*
 * Wraps SwitchCompat and reports changes through onCheckChanged. Every change to checked is
 * reported, but a change to unchecked is reported only if a touch event came first. Unchecking
 * from code with no touch is therefore silent, and the second callback argument is always true.
 */
package com.melvivex.base.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.SwitchCompat
import com.wt.airfun.R

class UserSwitch(context: Context, set: AttributeSet?) : SwitchCompat(context, set, R.attr.switchStyle) {
    /**
     * Receives the new checked state and then true.
     */
    var onCheckChanged: ((Boolean, Boolean) -> Unit)? = null
    private var touched: Boolean = false

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Installed after inflation, so a checked state applied while inflating is not reported.
        setOnCheckedChangeListener { _, _ ->
            if (!isChecked) {
                if (touched) {
                    touched = false
                    onCheckChanged?.invoke(isChecked, true)
                }
            } else {
                touched = false
                onCheckChanged?.invoke(isChecked, true)
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every touch event sets the flag, and it stays set until a change is reported.
        touched = true
        return super.onTouchEvent(event)
    }
}
