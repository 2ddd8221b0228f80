package com.wa.airfun

import android.app.Activity
import android.content.Context
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.huawei.wearengine.StandInWatch
import com.huawei.wearengine.device.Device
import com.wa.airfun.ui.MainActivity
import com.wt.airfun.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Starts the app as a user would, on a first run, with the stand-in watch (one connected watch
 * that has not granted the NOTIFY permission yet), and prints what each screen shows. Run it with
 * the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        StandInWatch.reset()
        StandInWatch.setBondedDevices(Device("Watch", "watch-1", true))
        val context: Context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<out Activity>
        val splash = Robolectric.buildActivity(launcher, launch).setup().get() as FragmentActivity
        settle()
        val dialog = splash.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single()
        println("== ${splash.javaClass.simpleName}: privacy dialog")
        texts(dialog.requireView()).forEach { println(it) }

        println("== tap \"${context.getString(R.string.privacy_agree)}\"")
        dialog.requireView().findViewById<android.view.View>(R.id.btn_done).performClick()
        val next = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup()
        settle()
        println("== ${main.get().javaClass.simpleName}: ${main.get().shownFragment()?.javaClass?.simpleName}")
        texts(main.get().window.decorView).forEach { println(it) }
        main.pause().stop().destroy()
    }
}
