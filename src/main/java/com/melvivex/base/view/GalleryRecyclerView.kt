/*
 * Holds a LinearLayoutManager whose smooth scrolling ends with the target item centred in the
 * list, not aligned to an edge. Each smoothScrollToPosition call builds a new
 * CenterSmoothScroller, sets its target and starts it. The scroller fixes the speed per inch of
 * screen and computes the distance between centres.
 */
package com.melvivex.base.view

import android.content.Context
import android.util.AttributeSet
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

class GalleryRecyclerView {

    /**
     * 自定义 RecyclerView 的 layoutManager
     */
    class GalleryLayoutManager(
        context: Context?, attrs: AttributeSet?,
        defStyleAttr: Int, defStyleRes: Int
    ) :
        LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
        override fun smoothScrollToPosition(
            recyclerView: RecyclerView?,
            state: RecyclerView.State,
            position: Int
        ) {
            // The RecyclerView must not be null. The !! throws before any scroll starts.
            val linearSmoothScroller =
                CenterSmoothScroller(recyclerView!!.context)
            linearSmoothScroller.targetPosition = position
            startSmoothScroll(linearSmoothScroller)
        }

        /**
         * 自定义的平滑滑动
         */
        private class CenterSmoothScroller internal constructor(context: Context) :
            LinearSmoothScroller(context) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float { // 返回的是毫秒/像素
                // Dividing by dpi makes the speed 25 ms per inch on every screen. At 480 dpi this
                // is about 0.052 ms per pixel.
                return 25f / displayMetrics.densityDpi
            }

            override fun calculateDtToFit(
                viewStart: Int,
                viewEnd: Int,
                boxStart: Int,
                boxEnd: Int,
                snapPreference: Int
            ): Int {
                // Distance from the view's centre to the box's centre, ignoring snapPreference.
                // Box 0..1000 and view 100..300 give 500 - 200 = 300, shifting the view right by
                // 300.
                return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2)
            }
        }

    }
}
