package base.util

import android.os.SystemClock
import android.view.View

/** Runs [action] on a click, ignoring clicks that come within [interval] ms of the last one. */
fun View.setOnClickDebounce(interval: Long = 500, action: () -> Unit) {
    var last = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (last == 0L || now - last >= interval) {
            last = now
            action()
        }
    }
}
