/*
 * Drives MainActivity through the watch connection flow under Robolectric, with StandInWatch's
 * static state playing the paired watch. Each test resets that state, seeds devices and
 * permission, and launches with launchWithWatch. It then reads the sent frames per path with
 * frames and feeds watch frames in with deliver, waiting with settle or waitFor between steps.
 * Tests that launch end the activity with pause, stop and destroy.
 */
package com.wa.airfun

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.huawei.wearengine.HiWear
import com.huawei.wearengine.StandInWatch
import com.huawei.wearengine.device.Device
import com.wa.airfun.ui.MainActivity
import com.wa.airfun.ui.MainViewModel
import com.wa.airfun.ui.connect.ConnectFragment
import com.wa.airfun.ui.main.MainFragment
import com.wa.connect.hw.CommunicationUtils
import com.wt.airfun.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** A frame from or to the watch: [cmd] then the bytes of [content]. */
fun watchFrame(cmd: Int, content: String = "") = byteArrayOf(cmd.toByte()) + content.toByteArray()

/** Starts MainActivity with one connected watch that holds (or lacks) the NOTIFY permission. */
fun launchWithWatch(watch: Device?, granted: Boolean): ActivityController<MainActivity> {
    // A null watch leaves the bonded list as it is, so a test can set several devices beforehand.
    watch?.let { StandInWatch.setBondedDevices(it) }
    StandInWatch.setNotifyGranted(granted)
    return Robolectric.buildActivity(MainActivity::class.java).setup().also { settle() }
}

/** The frames sent to the watch under [path], as text. */
fun frames(path: String) =
    StandInWatch.sent().filter { it.message().description == path }.map { String(it.message().data, Charsets.ISO_8859_1) }

@RunWith(RobolectricTestRunner::class)
class WatchConnectionTest {
    private val app = RuntimeEnvironment.getApplication()
    private val watch = Device("Watch", "w1", true)

    /**
     * StandInWatch is static and shared by every test, so it is cleared before each one.
     */
    @Before
    fun setUp() = StandInWatch.reset()

    /** The connect screen's tip and whether its button shows. */
    private fun connectScreen(main: ActivityController<MainActivity>): Pair<String, Boolean> {
        val b = (main.get().shownFragment() as ConnectFragment).binding
        return b.textView.text.toString() to (b.button.visibility == View.VISIBLE)
    }

    @Test
    fun heldPermissionSendsHeartbeatsAndAWatchHeartbeatOpensTheMainScreen() {
        val main = launchWithWatch(watch, granted = true)
        assertTrue(StandInWatch.hasReceiver(watch))
        // With permission held, the receiver is registered at once, and the screen shows
        // connecting with no button until the watch answers.
        assertEquals(app.getString(R.string.connecting) to false, connectScreen(main))

        assertTrue(waitFor(3000) { frames("heartbeat").isNotEmpty() })
        assertTrue(waitFor(3000) { frames("heartbeat").size >= 2 })
        // Frames are decoded as ISO-8859-1, one char per byte, so char 0 is the command (8) and
        // the rest is a number; each heartbeat carries 2 more than the one before, so 10 is
        // followed by 12.
        val (a, b) = frames("heartbeat")
        assertEquals('\u0008', a[0])
        assertEquals("\u0008${a.substring(1).toInt() + 2}", b)

        // A heartbeat from the watch, command 8 with no content, switches to the main screen.
        StandInWatch.deliver(watchFrame(8))
        settle()
        assertTrue(main.get().shownFragment() is MainFragment)
        main.pause().stop().destroy()
    }

    @Test
    fun noWatchShowsTheDisconnectTipAndBackGoesHome() {
        val main = launchWithWatch(null, granted = true)
        assertEquals(app.getString(R.string.disconnect_wearengine) to false, connectScreen(main))

        // With no watch, back starts the home screen: an ACTION_MAIN intent in the HOME category.
        main.get().onBackPressedDispatcher.onBackPressed()
        val home = shadowOf(main.get()).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        main.pause().stop().destroy()
    }

    @Test
    fun missingPermissionIsRequestedByTheButtonAndRegistersOnlyWhenGranted() {
        val main = launchWithWatch(watch, granted = false)
        val permissionTip = app.getString(R.string.huawei_app_permission) to true
        assertEquals(permissionTip, connectScreen(main))

        val button = (main.get().shownFragment() as ConnectFragment).binding.button
        // The user cancels this first request, so no receiver is registered and both the tip and
        // the button stay.
        button.performClick()
        settle()
        assertEquals(1, StandInWatch.permissionRequestCount())
        assertFalse(StandInWatch.hasReceiver(watch))
        assertEquals(permissionTip, connectScreen(main))

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600)) // past the click debounce
        StandInWatch.setGrantRequests(true)
        // This time the request is granted: the receiver is registered, the tip changes and the
        // button hides.
        button.performClick()
        settle()
        assertEquals(2, StandInWatch.permissionRequestCount())
        assertTrue(StandInWatch.hasReceiver(watch))
        assertEquals(app.getString(R.string.disconnect_page_tip) to false, connectScreen(main))
        main.pause().stop().destroy()
    }

    @Test
    fun severalWatchesUseTheFirstConnectedOne() {
        val off = Device("Off", "a0", false)
        val first = Device("First", "b1", true)
        val second = Device("Second", "c2", true)
        // The disconnected device is listed first, so only the first connected one may get a
        // receiver and the frames.
        StandInWatch.setBondedDevices(off, first, second)
        val main = launchWithWatch(null, granted = true)
        assertTrue(StandInWatch.hasReceiver(first))
        assertFalse(StandInWatch.hasReceiver(second) || StandInWatch.hasReceiver(off))
        assertTrue(StandInWatch.sent().isNotEmpty() && StandInWatch.sent().all { it.device() === first })
        main.pause().stop().destroy()
    }

    @Test
    fun staleHeartbeatReturnsToTheConnectScreenAndStopEndsTheConnection() {
        val main = launchWithWatch(watch, granted = true)
        StandInWatch.deliver(watchFrame(8))
        settle()
        assertTrue(main.get().shownFragment() is MainFragment)

        StandInWatch.setSendResultCode(500) // sends fail from now on, and the watch stays silent
        // With sends failing and no heartbeat from the watch, the app must fall back to the
        // connect screen within 6.5 s.
        assertTrue(waitFor(6500) { main.get().shownFragment() is ConnectFragment })
        assertEquals(app.getString(R.string.disconnect_page_tip) to false, connectScreen(main))

        // Stopping must release the connection once and unregister once, and no frame may follow
        // for 2.3 s, showing that the heartbeats have stopped.
        main.pause().stop()
        assertEquals(1, StandInWatch.releaseCount())
        assertEquals(1, StandInWatch.unregisterCount())
        val sent = StandInWatch.sent().size
        assertFalse(waitFor(2300) { StandInWatch.sent().size > sent })
        main.destroy()
    }

    @Test
    fun aSendThatFailsReachesTheCallbackAsFalse() {
        StandInWatch.setSendFailure(IllegalStateException("link lost"))
        val results = mutableListOf<Boolean>()
        // The failed task runs its failure listener on the calling thread, so the callback has
        // already run when sendMessage returns.
        CommunicationUtils.sendMessage("heartbeat", watchFrame(8), HiWear.getP2pClient(app), watch) { results += it }
        assertEquals(listOf(false), results)
    }

    @Test
    fun pageAndSoundSwitchesReachTheWatch() {
        val main = launchWithWatch(watch, granted = true)
        val vm = ViewModelProvider(main.get())[MainViewModel::class.java]
        // On launch one sound frame is sent: command 5 with content 2.
        assertEquals(listOf("\u00052"), frames("message-SOUND"))

        // Setting hintText sends a status frame, command 2 plus the text; setting canExit to false
        // sends sound content 1.
        vm.hintText.value = "boxing"
        vm.canExit.value = false
        assertEquals("\u0002boxing", frames("message-STATUS").last())
        assertEquals("\u00051", frames("message-SOUND").last())
        main.pause().stop().destroy()
    }
}
