/*
 * Closes every open swipe item when the user starts dragging the list.
 */
package base.widget

import androidx.recyclerview.widget.RecyclerView
import com.melvivex.base.view.SwipeRecyclerview

/** Closes the open items once the list starts scrolling. */
class SwipeListener(private val recyclerView: SwipeRecyclerview) : RecyclerView.OnScrollListener() {
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Settling and idle states close nothing; a non-swipe adapter is skipped.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            (this.recyclerView.adapter as? SwipeRecyclerview.SwipeAdapter<*>)?.closeAllItems()
        }
    }
}
