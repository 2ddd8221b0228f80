package com.wa.airfun

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.wt.airfun.R
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Lets posted work, data binding frames and background posts run on the main looper. */
fun settle(times: Int = 5) {
    repeat(times) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)) }
}

/** Waits up to [millis] real time, settling the main looper, until [done]. */
fun waitFor(millis: Long = 5000, done: () -> Boolean): Boolean {
    val end = System.nanoTime() + millis * 1_000_000
    while (System.nanoTime() < end) {
        settle(1)
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

/** The fragment the navigation host of MainActivity shows. */
fun FragmentActivity.shownFragment(): Fragment? =
    (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).childFragmentManager.primaryNavigationFragment

/** Every visible text under [view], in order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
