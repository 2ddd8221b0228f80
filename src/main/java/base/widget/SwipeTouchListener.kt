package base.widget

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.melvivex.base.view.SwipeRecyclerview

/** A touch outside the open item closes it; the touch itself goes on as usual. */
class SwipeTouchListener(private val recyclerView: SwipeRecyclerview) : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val adapter = recyclerView.adapter as? SwipeRecyclerview.SwipeAdapter<*> ?: return false
        val open = adapter.openStatus ?: return false
        if (e.actionMasked == MotionEvent.ACTION_DOWN && rv.findChildViewUnder(e.x, e.y) != open.holder.itemView) {
            adapter.closeAllItems()
        }
        return false
    }
}
