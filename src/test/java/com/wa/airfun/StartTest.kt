/*
 * Robolectric tests of the app start. On a first run SplashActivity shows the privacy dialog. Once
 * the "user_protocol_showed" flag is stored, it starts MainActivity at once and finishes.
 * MainActivity then opens the connect screen, which reports the watch link as disconnected.
 */
package com.wa.airfun

import android.content.Context
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import app.binding.ConnectStatusLayoutBinding
import app.dialog.PrivacyDialogFragment
import com.huawei.wearengine.StandInWatch
import com.wa.airfun.ui.MainActivity
import com.wa.airfun.ui.SplashActivity
import com.wa.airfun.ui.connect.ConnectFragment
import com.wt.airfun.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * The same application context the activities use, so the preference written here is the one
     * SplashActivity reads.
     */
    private val app: Context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = StandInWatch.reset()

    @Test
    fun firstRunShowsThePrivacyDialog() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        settle()
        // single() fails unless exactly one privacy dialog was added.
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<PrivacyDialogFragment>().single()
        assertEquals(app.getString(R.string.privacy_title), dialog.requireView().findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun laterRunOpensTheConnectScreen() {
        // commit writes the flag synchronously, so it is stored before the splash activity is
        // built.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("user_protocol_showed", true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash activity starts MainActivity during setup and is already finishing.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        // MainActivity gets the exact intent the splash activity sent. No bonded device is set on
        // StandInWatch in this test.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        settle()
        val connect = main.get().shownFragment() as ConnectFragment
        val binding = connect.dataBinding as ConnectStatusLayoutBinding
        assertEquals(app.getString(R.string.disconnect_wearengine), binding.textView.text.toString())
        main.pause().stop().destroy()
    }
}
