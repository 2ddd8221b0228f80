/*
 * Keeps its text on one line sized to the available height, choosing the largest whole-pixel size
 * between a minimum and a maximum that fits. init reads the two bounds from the AutoFitTextView
 * styleable and orders them. onMeasure steps the size down from the maximum one pixel at a time,
 * then forces the view's height to the chosen line height plus padding. onTextChanged restores the
 * maximum size, which starts a new measure for the new text.
 */
package com.melvivex.base.view

import android.content.Context
import android.text.TextPaint
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import com.wt.airfun.R
import kotlin.math.max
import kotlin.math.min

class AutoByHeightTextView(context: Context, attrs: AttributeSet) :
    AppCompatTextView(context, attrs, 0) {
    private var minTextSize = 8f
    private var maxTextSize = 14f
    /**
     * The exact height spec from the last size tried, passed to super.onMeasure in place of the
     * parent's spec. If the loop is skipped because the minimum exceeds the maximum, the previous
     * value is reused, and that value is 0 before any measure.
     */
    private var measuredHeightSpec = 0


    private val textPaint = TextPaint()


    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.AutoFitTextView)
        // index 1: minimum size, index 0: maximum size
        val givenMin = attributes.getDimension(1, minTextSize)
        val givenMax = attributes.getDimension(0, 14f)
        // Ordering the two values keeps the range valid even if the attributes are given the wrong
        // way round.
        minTextSize = min(givenMin, givenMax)
        maxTextSize = max(givenMin, givenMax)
        //把这个变量赋值给textPaint
        textPaint.textSize = maxTextSize
        //设置textview控件的大小
        setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)
        attributes.recycle()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        text.toString()

        //因为实际的Textsize是按照这个数来的
        var textSize = maxTextSize.toInt()
        val min = minTextSize.toInt()
        if (min <= textSize) {
            // shrink from the maximum size until the line fits or the minimum is reached
            while (true) {
                paint.textSize = textSize.toFloat()
                val metrics = paint.fontMetricsInt
                val textHeight = (metrics?.bottom ?: 0) - (metrics?.top ?: 0)
                val heightMeasure = paddingTop + textHeight + paddingBottom
                val heightSpec = MeasureSpec.makeMeasureSpec(heightMeasure, MeasureSpec.EXACTLY)
                measuredHeightSpec = heightSpec
                // With no height limit every size fits; otherwise the line must fit the given size.
                val height = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) 0
                    else MeasureSpec.getSize(heightMeasureSpec) - heightMeasure
                // The minimum size is accepted even when it still overflows, so the loop always
                // ends with a size set.
                if (height >= 0 || textSize == minTextSize.toInt()) {
                    setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
                    break
                }
                if (textSize == min) break
                textSize--
            }
        }
        // The view's height is the exact text line height plus padding, whatever the parent's mode
        // allows.
        super.onMeasure(widthMeasureSpec, measuredHeightSpec)
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Changing the size requests a layout, so onMeasure runs again and searches from the
        // maximum for the new text.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, maxTextSize)
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    /**
     * No layout is requested here. The new minimum applies from the next measure, and it is not
     * checked against the maximum.
     */
    fun setMinTextSize(minTextSize: Float) {
        this.minTextSize = minTextSize
    }

    fun setMaxTextSize(maxTextSize: Float) {
        this.maxTextSize = maxTextSize
        textPaint.textSize = this.maxTextSize
        setTextSize(TypedValue.COMPLEX_UNIT_PX, this.maxTextSize)
    }
}
