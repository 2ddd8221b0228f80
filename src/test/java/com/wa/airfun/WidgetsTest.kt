/*
 * Checks custom views by building them against a themed context and a host activity, sizing them
 * through setContentView, and moving time forward with idleFor on the main looper. Touches are
 * synthetic events at (5, 5). The swipe tests call the callback's draw and swiped hooks directly
 * instead of dragging, then wait for the snap.
 */
package com.wa.airfun

import android.app.Activity
import android.graphics.Canvas
import android.os.Looper
import android.view.*
import android.view.View.MeasureSpec.AT_MOST
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.UNSPECIFIED
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.FrameLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.adapter.ItemHolder
import com.melvivex.base.view.*
import com.wt.airfun.R
import org.junit.After
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    private val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val host = Robolectric.buildActivity(Activity::class.java).setup()
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun touch(v: View, action: Int) = v.onTouchEvent(MotionEvent.obtain(0, 0, action, 5f, 5f, 0))
    /**
     * Each call replaces the host's content and idles 20 ms, so layout has run before the test
     * asserts.
     */
    private fun show(v: View, w: Int, h: Int) = host.get().setContentView(v, ViewGroup.LayoutParams(w, h)).also { idle(20) }

    @After
    fun tearDown() { host.pause().stop().destroy() }

    /**
     * Native graphics give real font metrics, which the fitting depends on.
     */
    @Test @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun autoHeightTextShrinksUntilOneLineFits() {
        fun view(max: String, min: String) = AutoByHeightTextView(ctx, Robolectric.buildAttributeSet()
            .addAttribute(R.attr.fitMaxTextSize, max).addAttribute(R.attr.fitMinTextSize, min).build())
            .apply { layoutParams = ViewGroup.LayoutParams(-1, -2); text = "Score 42" }
        // The width is fixed at 300; the helper returns the text size chosen for height h under
        // the given mode.
        fun AutoByHeightTextView.fit(h: Int, mode: Int = EXACTLY) = measure(makeMeasureSpec(300, EXACTLY), makeMeasureSpec(h, mode)).let { textSize }
        val v = view("40px", "10px")
        // line is the height of one line at 20 px, so a view exactly that tall must settle on 20
        // and measure to that height.
        val line = v.paint.also { it.textSize = 20f }.fontMetricsInt.let { it.bottom - it.top }
        assertEquals(20f, v.fit(line))
        assertEquals(line, v.measuredHeight)
        // Ample height picks the 40 px maximum.
        assertEquals(40f, v.fit(1000))
        // Nothing fits: the minimum is kept; attributes given the wrong way round are ordered.
        assertEquals(10f, v.fit(1))
        // An at-most height limits like an exact one; with no limit the maximum fits.
        assertEquals(10f, v.fit(1, AT_MOST))
        assertEquals(20f, v.fit(line, AT_MOST))
        assertEquals(40f, v.fit(0, UNSPECIFIED))
        // Here max and min are swapped, yet the upper bound still wins.
        assertEquals(40f, view("10px", "40px").fit(1000))
        // Changing the text keeps the last fitted size; lowering the maximum below it shrinks the
        // text at once.
        v.text = "Score 43"
        assertEquals(40f, v.textSize)
        v.setMaxTextSize(30f)
        assertEquals(30f, v.textSize)
    }

    @Test
    fun userSwitchReportsUnchecksOnlyAfterATouch() {
        val calls = mutableListOf<Boolean>()
        val s = UserSwitch(ctx, null)
        // The view is not inflated, so its onFinishInflate is run by reflection.
        View::class.java.getDeclaredMethod("onFinishInflate").apply { isAccessible = true }.invoke(s)
        // Every reported change must be marked as coming from the user.
        s.onCheckChanged = { checked, fromUser -> assertEquals(true, fromUser); calls += checked }
        s.isChecked = true; s.isChecked = false
        // Checking is reported, but the uncheck from code is not.
        assertEquals(listOf(true), calls)
        s.isChecked = true; touch(s, MotionEvent.ACTION_DOWN); s.isChecked = false
        // The touch counts once: the next uncheck from code is silent again.
        s.isChecked = true; s.isChecked = false
        assertEquals(listOf(true, true, false, true), calls)
    }

    @Test
    fun helpImageStepsEvery700msAndPausesOnPress() {
        val frames = listOf(R.drawable.ic_help_xigua0, R.drawable.ic_help_xigua1, R.drawable.ic_help_xigua2)
        var shown = 0
        val v = object : HelpImageView(ctx, null) {
            override fun setImageResource(resId: Int) { shown = resId; super.setImageResource(resId) }
        }
        show(v, 100, 100)
        v.frameResIds.addAll(frames)
        // A release while not enabled starts nothing, so no frame is shown after 2 s.
        touch(v, MotionEvent.ACTION_UP)
        idle(2000); assertEquals(0, shown)
        v.enabled = true
        // Once enabled, a release shows the first frame at once and the next one 700 ms later.
        touch(v, MotionEvent.ACTION_UP)
        idle(0); assertEquals(frames[0], shown)
        idle(699); assertEquals(frames[0], shown)
        idle(1); assertEquals(frames[1], shown)
        // A press holds the current frame for however long it lasts.
        touch(v, MotionEvent.ACTION_DOWN)
        idle(3000); assertEquals(frames[1], shown)
        // Two releases leave one pending step, not two; after the last frame it wraps.
        touch(v, MotionEvent.ACTION_UP); touch(v, MotionEvent.ACTION_UP)
        idle(0); assertEquals(frames[2], shown)
        idle(700); assertEquals(frames[0], shown)
        v.enabled = false
        idle(3000); assertEquals(frames[0], shown)
    }

    @Test
    fun galleryScrollsAnItemToTheCentre() {
        val lm = GalleryRecyclerView.GalleryLayoutManager(ctx, null, 0, 0).apply { orientation = RecyclerView.HORIZONTAL }
        val rv = RecyclerView(ctx).apply { layoutManager = lm; adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = 20
            override fun onCreateViewHolder(p: ViewGroup, t: Int) = object : RecyclerView.ViewHolder(View(ctx).apply { layoutParams = ViewGroup.LayoutParams(100, -1) }) {}
            override fun onBindViewHolder(h: RecyclerView.ViewHolder, p: Int) {}
        } }
        show(rv, 300, 100)
        rv.smoothScrollToPosition(10)
        idle(2000)
        val item = lm.findViewByPosition(10)!!
        // Items are 100 px wide in a 300 px list, so a centred item spans 100 to 200 with its
        // middle at 150.
        assertEquals(150, (item.left + item.right) / 2)
        assertThrows(NullPointerException::class.java) { lm.smoothScrollToPosition(null, RecyclerView.State(), 3) }
    }

    @Test
    fun swipeOpensPastHalfTheMenuAndClosesTheOpenOne() = swipes(animated = true)

    /** Without an item animator the open item is rebound in the same holder and must stay open. */
    @Test
    fun swipeRebindingTheSameHolderKeepsItOpen() = swipes(animated = false)

    /**
     * Runs the same swipe steps with and without an item animator; resets counts calls to onReset.
     */
    private fun swipes(animated: Boolean) {
        val rv = SwipeRecyclerview(ctx, null)
        val adapter = Swipes()
        var resets = 0
        rv.setOnResetListener(object : SwipeRecyclerview.OnResetListener {
            override fun onReset() { resets++ }
            override fun onSwiped() {}
        })
        rv.layoutManager = LinearLayoutManager(ctx); rv.adapter = adapter
        if (!animated) rv.itemAnimator = null
        show(rv, 400, 300)
        val cb = rv.SwipeCallback()
        fun holder(p: Int) = rv.findViewHolderForAdapterPosition(p) as Swipes.H
        // Reports a drag of dx on row p as still in progress.
        fun draw(p: Int, dx: Float) = cb.onChildDraw(Canvas(), rv, holder(p), dx, 0f, ItemTouchHelper.ACTION_STATE_SWIPE, true)
        // The drag is then completed as a left swipe, and 400 ms pass for the snap to finish.
        fun swipe(p: Int, dx: Float) { draw(p, dx); cb.onSwiped(holder(p), ItemTouchHelper.LEFT); idle(400) }
        // Returns the content and menu offsets: an open row is (-100, 0) and a closed row is (0,
        // 100).
        fun state(p: Int) = holder(p).let { it.getContentView().translationX to it.getMenuView().translationX }
        swipe(0, -70f)
        // A drag of -70 passes half of the 100 px menu, so row 0 opens fully.
        assertEquals(-100f to 0f, state(0))
        swipe(1, -300f)
        assertEquals(-100f to 0f, state(1))
        assertEquals(0f to 100f, state(0))
        // Opening row 1 closed row 0, reset has fired once, and the adapter records row 1 as the
        // open one.
        assertEquals(1 to 1, resets to adapter.openStatus!!.position)
        // Back by less than half the menu snaps closed; a right drag on a closed item does nothing.
        swipe(1, 60f)
        assertEquals(0f to 100f, state(1))
        draw(2, 60f)
        assertEquals(0f to 100f, state(2))
    }

    /** Rows of 400 px with a 100 px menu at the end; a holder bound to a new row starts closed. */
    private class Swipes : SwipeRecyclerview.SwipeAdapter<Int>() {
        /**
         * Each row's item is its position, 0 to 4, so bind can compare an item with the status
         * position.
         */
        init { items.addAll(0..4) }
        @Suppress("UNCHECKED_CAST")
        override fun onCreateViewHolder(p: ViewGroup, t: Int) = H(FrameLayout(p.context).apply {
            layoutParams = RecyclerView.LayoutParams(-1, 50)
            addView(View(context).apply { id = R.id.content }, FrameLayout.LayoutParams(-1, -1))
            addView(View(context).apply { id = R.id.menu; visibility = View.INVISIBLE }, FrameLayout.LayoutParams(100, -1, Gravity.END))
        }) as ItemHolder<Any?>

        class H(v: View) : SwipeRecyclerview.SwipeViewHolder<Int>(v) {
            // Position -1 matches no row, so the first bind always resets the holder to closed.
            init { status = SwipeRecyclerview.Status(-1, this, 0f, 100f) }
            override fun bind(item: Int) {
                // Resets only when the status belongs to another holder or another row, so
                // rebinding the same holder to the same row keeps it open.
                if (status!!.holder !== this || status!!.position != item) {
                    status = SwipeRecyclerview.Status(item, this, 0f, 100f)
                    getContentView().translationX = 0f; getMenuView().translationX = 100f
                }
            }
        }
    }
}
