/*
 * Builds a RecyclerView whose items slide horizontally to uncover a menu view lying behind a
 * content view. init attaches an ItemTouchHelper running SwipeCallback, plus scroll and touch
 * listeners that take the view itself. During a drag, onChildDraw moves the content and menu,
 * clamped to the menu's width. onSwiped snaps the item open or closed, records the result as the
 * adapter's openStatus and previousStatus, and asks for rebinds. onBindViewHolder then reapplies
 * the saved translations to whichever holder shows the open position and animates stale holders
 * closed. The adapter must be a SwipeAdapter and holders SwipeViewHolders, since the casts throw
 * otherwise.
 */
package com.melvivex.base.view

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import base.adapter.BaseRecyclerAdapter
import base.adapter.BaseViewHolder
import base.adapter.ItemHolder
import base.widget.SwipeListener
import base.widget.SwipeTouchListener
import com.wt.airfun.R

class SwipeRecyclerview(context: Context, set: AttributeSet?) :
    RecyclerView(context, set, 0) {
    /**
     * onReset is called when a drag on another item closes the open one. onSwiped is called after
     * every finished swipe.
     */
    private var resetListener: OnResetListener? = null

    interface OnResetListener {
        fun onReset()
        fun onSwiped()
    }

    fun setOnResetListener(resetListener: OnResetListener) {
        this.resetListener = resetListener
    }

    /**
     * 适配器
     */
    abstract class SwipeAdapter<T>() : BaseRecyclerAdapter<T>() {
        /**
         * The item that was open before openStatus, closed on its next rebind.
         */
        var previousStatus: Status? = null
        /**
         * Position and snapped translations of the item currently tracked as open.
         */
        var openStatus: Status? = null
        /**
         * A one-shot flag: the next holder bound, at any position, is animated closed and the flag
         * cleared.
         */
        var needsReset: Boolean = false

        override fun onBindViewHolder(holder: ItemHolder<Any?>, position: Int) {
            val viewHolder = holder as SwipeViewHolder<*>
            if (needsReset) {
                viewHolder.animateClose()
                needsReset = false
            }
            // Holders are recycled, so open state is kept per position. The holder now showing
            // that position takes the saved translations and becomes the tracked holder, and the
            // one tracked before is closed if different.
            openStatus?.let { openStatus ->
                if (openStatus.position == position) {
                    viewHolder.getContentView().setTranslationX(openStatus.contentTranslationX)
                    viewHolder.getMenuView().setTranslationX(openStatus.menuTranslationX)
                    // Menu translation 0 means the menu has fully slid in, so it must be visible.
                    if (viewHolder.getMenuView().translationX == 0f) {
                        viewHolder.getMenuView().visibility = View.VISIBLE
                    }
                    viewHolder.status = openStatus
                    if (openStatus.holder != viewHolder) openStatus.holder.animateClose()
                    openStatus.holder = viewHolder
                    previousStatus?.let { previousStatus ->
                        if (previousStatus.holder != viewHolder) {
                            previousStatus.holder.animateClose()
                        }
                    }
                }
            }
            super.onBindViewHolder(holder, position)
        }

        /**
         * 关闭所有item
         */
        fun closeAllItems() {
            // Only animates the holders closed. Both statuses stay set, with their translations
            // reset by animateClose.
            previousStatus?.holder?.animateClose()
            openStatus?.holder?.animateClose()
        }
    }


    /**
     * 适配器布局，继承自viewholder
     */
    abstract class SwipeViewHolder<T>(itemView: View) : BaseViewHolder<T>(itemView) {
        var status: Status? = null
        /**
         * The item layout must hold a view with id content. It is looked up on each call.
         */
        fun getContentView(): View {
            val container: ViewGroup = this.itemView as ViewGroup
            val view: View = container.findViewById(R.id.content)
            return view
        }

        /**
         * The item layout must hold a view with id menu. Its width is the swipe distance used
         * throughout.
         */
        fun getMenuView(): View {
            val container: ViewGroup = this.itemView as ViewGroup
            val view: View = container.findViewById(R.id.menu)
            return view
        }

        //关闭动画
        fun animateClose() {
            // Content slides back to 0 and the menu out to its own width over 300 ms. The holder's
            // status must already be set, and its values change at once, not when the animation
            // ends.
            var animator: ObjectAnimator =
                ObjectAnimator.ofFloat(getContentView(), View.TRANSLATION_X, getContentView().translationX, 0f);
            animator.setDuration(300);
            animator.setInterpolator(AccelerateInterpolator()) //设置的动画
            animator.start()
            animator = ObjectAnimator.ofFloat(
                getMenuView(), View.TRANSLATION_X, getMenuView().translationX,
                getMenuView().width.toFloat()
            );
            animator.setDuration(300);
            animator.setInterpolator(AccelerateInterpolator()) //设置的动画
            animator.start()
            status!!.let { status ->
                status.contentTranslationX = 0f
                status.menuTranslationX = getMenuView().width.toFloat()
            }
        }
    }

    /**
     * For contentTranslationX, 0 is closed and minus the menu width is fully open. For
     * menuTranslationX, the menu width is hidden and 0 is fully shown.
     */
    data class Status(var position: Int = 0, var holder: SwipeViewHolder<*>, var contentTranslationX: Float = 0f, var menuTranslationX: Float = 0f)

    inner class SwipeCallback @JvmOverloads constructor(
        dragDirs: Int = 0,
        swipeDirs: Int = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    ) :
        ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {
        /**
         * Fraction of the item width that counts as a swipe. A 200px menu on a 1000px item gives
         * 0.2.
         */
        override fun getSwipeThreshold(viewHolder: ViewHolder): Float {
            val holder = viewHolder as SwipeViewHolder<*>
            return holder.getMenuView().width.toFloat() / holder.getContentView().width
        }

        //        移动回调
        override fun onChildDraw(
            c: Canvas, recyclerView: RecyclerView, viewHolder: ViewHolder, dX: Float,
            dY: Float, actionState: Int, isCurrentlyActive: Boolean,
        ) {
            var dX = dX
            if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
                val holder = viewHolder as SwipeViewHolder<*>
                val status = holder.status
                // A rightward drag on a closed item leaves it still, so content never moves right
                // of its resting place.
                if (dX > 0 && status!!.contentTranslationX == 0f) {
                } else {
                    // Example: a 200px menu on a closed item with dX -300 clamps to -200, so the
                    // content sits at -200 and the menu at 200 - 200 = 0.
                    if (Math.abs(dX) > holder.getMenuView().width) {
                        dX = (if (dX > 0) holder.getMenuView().getWidth()
                            .toFloat() else -holder.getMenuView().getWidth()).toFloat()
                    }
                    var translationX: Float = dX + status!!.contentTranslationX
                    if (Math.abs(translationX) > holder.getMenuView().width) {
                        translationX = (if (translationX > 0) holder.getMenuView().width.toFloat() else -holder.getMenuView().width.toFloat())
                    }
                    var menuTranslationX: Float = dX + status.menuTranslationX
                    // The menu is not moved past its fully shown position.
                    if (menuTranslationX < 0) menuTranslationX = 0f
                    if (menuTranslationX < holder.getMenuView().width.toFloat() &&
                        holder.getMenuView().visibility == INVISIBLE
                    ) {
                        holder.getMenuView().visibility =
                            VISIBLE
                    }
                    holder.getContentView().translationX = translationX
                    holder.getMenuView().translationX = menuTranslationX
                }
                val adapter = this@SwipeRecyclerview.adapter as SwipeAdapter<*>
                val resetAction: (Boolean) -> Unit = {
                    this@SwipeRecyclerview.resetListener?.onReset()
                }
                // Dragging a different item while one is open closes the open one and reports a
                // reset.
                adapter.openStatus?.let{ openStatus ->
                    if (holder.layoutPosition != openStatus.holder.layoutPosition) {
                        if (openStatus.holder.status!!.contentTranslationX != 0f) {
                            openStatus.holder.animateClose()
                            resetAction(true)
                        }
                    }
                }
            }
        }


        /**
         * viewHolder 滑动成功后调用
         * 1、保存当前点击状态 page
         * 2、如果有opentem 将他v上一个 page 然后 关闭open page，并 通知刷新 上一个 and page
         * 然后在计算当前 onPage 并且 刷新 open and page
         */
        override fun onSwiped(viewHolder: ViewHolder, direction: Int) {

            val adapter = this@SwipeRecyclerview.adapter as SwipeAdapter<*>
            val onSwipedAction: () -> Unit = {
                this@SwipeRecyclerview.resetListener?.onSwiped()
            }
            // The new Status takes the views' translations as left by the drag, and the item's
            // adapter position.
            val status = Status(holder = viewHolder as SwipeViewHolder<*>)
            status.contentTranslationX = status.holder.getContentView().translationX
            status.menuTranslationX = status.holder.getMenuView().translationX
            status.position = status.holder.bindingAdapterPosition
            if (status.contentTranslationX != 0f || status.contentTranslationX != -status.holder.getMenuView().width.toFloat()
            ) {
                // Half the menu width decides the snap. With a 200px menu, -120 opens to -200 with
                // the menu at 0, while -80 closes to 0.
                if (status.contentTranslationX < -status.holder
                        .getMenuView().width / 2f
                ) {
                    status.contentTranslationX = -status.holder
                        .getMenuView().width.toFloat()
                    status.menuTranslationX = 0f
                } else {
                    status.contentTranslationX = 0f
                    status.menuTranslationX = status.holder
                        .getMenuView().width.toFloat()
                }
            }
            adapter.previousStatus = null
            // A closed result drops openStatus if the tracked item is already closed, or replaces
            // it when it is this same position.
            if (status.contentTranslationX == 0f) {
                adapter.openStatus?.let {
                    if (it.contentTranslationX == 0f) {
                        adapter.openStatus = null
                    } else if (it.position == status.position) {
                        adapter.openStatus = status
                    }
                }
            } else {
                // Opening a second position moves the earlier open item into previousStatus so it
                // can be closed.
                if (adapter.openStatus != null && adapter.openStatus!!.contentTranslationX != 0f) {
                    if (adapter.openStatus!!.position != status.position) {
                        adapter.previousStatus = adapter.openStatus
                    }
                }
                adapter.openStatus = status
            }
            // The rebind runs onBindViewHolder, which animates the previous item closed.
            adapter.previousStatus?.let {
                adapter.notifyItemChanged(it.position)
            }
            // Rebinding the open position reapplies its snapped translations. Otherwise the flag
            // makes the rebound holder animate closed.
            if (adapter.openStatus != null && adapter.openStatus!!.position == status.position) {
                adapter.notifyItemChanged(adapter.openStatus!!.position)
            } else {
                adapter.needsReset = true
                adapter.notifyItemChanged(status.position)
            }
            onSwipedAction()
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
        }

        /**
         * Returning false means a drag never reorders items.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: ViewHolder, target: ViewHolder): Boolean {
            return false
        }
    }

    /**
     * Touch handling is attached once at construction, so any RecyclerView of this class swipes
     * without further setup.
     */
    init {
        //将自定义的滑动类传入
        val helper = ItemTouchHelper(SwipeCallback())
        helper.attachToRecyclerView(this)
        this.addOnScrollListener(SwipeListener(this))
        this.addOnItemTouchListener(SwipeTouchListener(this))

    }
}
