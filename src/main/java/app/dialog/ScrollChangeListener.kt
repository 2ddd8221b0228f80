package app.dialog

import android.view.View
import androidx.core.widget.NestedScrollView
import com.wt.airfun.R

/** Raises the privacy dialog's title while its content is scrolled away from the top. */
class ScrollChangeListener(private val view: View, private val scrollView: NestedScrollView) :
    NestedScrollView.OnScrollChangeListener {
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        view.findViewById<View>(R.id.tv_title)?.elevation = if (scrollView.scrollY > 0) 4 * view.resources.displayMetrics.density else 0f
    }
}
