/*
 * Tests for the main screen's pager of action pages, plus MainScreens, whose steps other test
 * classes also use to reach that screen. One path waits until a watch receiver exists and delivers
 * a heartbeat frame. The other builds MainActivity with no watch, lets a caller prepare the view
 * model, then navigates. The tests check that the page count, the indicator, the current index and
 * the hint follow the watch's messages and the user's swipes, and that help ignores a page whose
 * action is unknown.
 */
package com.wa.airfun

import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.medal.ActionFragment
import app.medal.EmptyFragment
import com.huawei.wearengine.StandInWatch
import com.huawei.wearengine.device.Device
import com.wa.airfun.MainScreens.config
import com.wa.airfun.MainScreens.openMainByHeartbeat
import com.wa.airfun.MainScreens.openMainByNavigation
import com.wa.airfun.MainScreens.page
import com.wa.airfun.MainScreens.score
import com.wa.airfun.MainScreens.screen
import com.wa.airfun.MainScreens.selected
import com.wa.airfun.MainScreens.vm
import com.wa.airfun.MainScreens.watchSends
import com.wa.airfun.model.ActionModel
import com.wa.airfun.ui.MainActivity
import com.wa.airfun.ui.MainViewModel
import com.wa.airfun.ui.help.HelpFragment
import com.wa.airfun.ui.main.MainFragment
import com.wa.airfun.ui.settings.SettingsFragment
import com.wt.airfun.R
import me.relex.circleindicator.CircleIndicator3
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Steps to the main screen, shared by MainScreenTest, ActionPageTest and MedalDialogTest. */
object MainScreens {
    /** MainActivity reached as the program does: a connected watch with NOTIFY granted sends [frame] (a heartbeat). */
    fun openMainByHeartbeat(frame: ByteArray = byteArrayOf(8)): ActivityController<MainActivity> {
        val device = Device("W", "u1", true)
        val main = launchWithWatch(device, granted = true)
        // Waits up to 2000 ms of real time, settling the looper, until StandInWatch has a receiver
        // for this device. check throws IllegalStateException otherwise, so the frame is only
        // delivered once something can take it.
        check(waitFor(2000) { StandInWatch.hasReceiver(device) })
        StandInWatch.deliver(frame)
        settle()
        return main
    }

    /** MainActivity without a watch, moved to the main screen by navigation after [prepare] ran on its view model. */
    fun openMainByNavigation(prepare: (MainViewModel) -> Unit = {}): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        // prepare runs before navigation, so the main screen is built from the prepared view-model
        // state.
        prepare(main.get().vm)
        main.get().findNavController(R.id.container).navigate(R.id.action_to_mainFragment)
        settle()
        return main
    }

    /** The watch sends a message of [type] with [text] as its content. */
    fun watchSends(type: Int, text: String) {
        StandInWatch.deliver(watchFrame(type, text))
        settle()
    }

    /** A heartbeat that carries the watch's config: its sound device, current action and actions' scores (see [score]). */
    fun config(current: String, soundDevice: Int, vararg scores: String) =
        byteArrayOf(8) + """{"soundDevice":$soundDevice,"current":"$current","scores":[${scores.joinToString(",")}]}""".toByteArray()

    /**
     * For example, score("kite") gives {"name":"kite","score":0,"history":0}.
     */
    fun score(name: String, score: Int = 0, history: Int = 0) = """{"name":"$name","score":$score,"history":$history}"""

    val MainActivity.vm get() = ViewModelProvider(this)[MainViewModel::class.java]
    val MainActivity.screen get() = shownFragment() as MainFragment
    /**
     * Reads the private mLastPosition field of CircleIndicator3's superclass by reflection, so it
     * depends on that field name.
     */
    val CircleIndicator3.selected get() = javaClass.superclass.getDeclaredField("mLastPosition").apply { isAccessible = true }.getInt(this)
    /**
     * Finds a page by "f" plus its item id, the tag the pager's fragment adapter uses. The
     * position checks below show the id equals the position here.
     */
    fun MainFragment.page(i: Int) = childFragmentManager.findFragmentByTag("f$i")
}

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Before
    fun setUp() = StandInWatch.reset()

    @Test
    fun heartbeatOpensOnePagePerActionAndPagesFollowTheWatch() {
        val main = openMainByHeartbeat()
        val screen = main.get().screen
        val pager = screen.binding.viewPager
        val vm = main.get().vm
        // The plain heartbeat gives the default six actions, one page and one indicator dot each.
        assertEquals(6, pager.adapter!!.itemCount)
        assertEquals(6, screen.binding.indicator.childCount)
        assertEquals(0, pager.currentItem)
        assertEquals(0, (screen.page(0) as ActionFragment).position)
        assertEquals(3, (screen.page(3) as ActionFragment).position)

        // "boxing" is third in the default order (see ModelTest), so type 2 with that name moves
        // the pager to index 2.
        watchSends(2, "boxing")
        assertEquals(2, pager.currentItem)
        assertEquals(2, vm.currentIndex)

        pager.currentItem = 3
        settle()
        assertEquals(3, vm.currentIndex)
        // Swiping to page 3 updates currentIndex, the hint ("sword", fourth in the default order)
        // and the indicator.
        assertEquals("sword", vm.hintText.value)
        assertEquals(3, screen.binding.indicator.selected)
        main.pause().stop().destroy()
    }

    @Test
    fun watchListRebuildsPagesAndUnknownActionGetsEmptyPage() {
        val main = openMainByHeartbeat()
        val screen = main.get().screen
        val pager = screen.binding.viewPager
        // A config whose current name is empty. Its score list replaces the pages: two here, with
        // "kite" getting an EmptyFragment because it is not a known action.
        StandInWatch.deliver(config("", 2, score("boxing"), score("kite")))
        settle()
        assertEquals(2, pager.adapter!!.itemCount)
        assertEquals(2, screen.binding.indicator.childCount)
        assertTrue(screen.page(0) is ActionFragment)
        assertTrue(screen.page(1) is EmptyFragment)

        // The same list, now naming "kite" as current, selects its index, 1.
        StandInWatch.deliver(config("kite", 2, score("boxing"), score("kite")))
        settle()
        assertEquals(1, pager.currentItem)
        assertEquals(1, main.get().vm.currentIndex)
        main.pause().stop().destroy()
    }

    @Test
    fun opensOnLastNamedActionAndHelpIgnoresEmptyPage() {
        val main = openMainByNavigation {
            // "boxing" appears at indices 0 and 2. With the status text naming it, the screen
            // opens on index 2, the last match.
            it.communication.actions = ActionModel.buildList(listOf("boxing", "unknown", "boxing"))
            it.statusText.value = "boxing"
        }
        val screen = main.get().screen
        val pager = screen.binding.viewPager
        val vm = main.get().vm
        assertEquals(2, pager.currentItem)
        assertEquals(2, vm.currentIndex)

        pager.currentItem = 1
        settle()
        assertEquals("unknown", vm.hintText.value)
        // On the empty page, help keeps the same screen and pager instance and the index stays 1,
        // so no navigation happens.
        screen.binding.helpButton.performClick()
        settle()
        assertSame(screen, main.get().shownFragment())
        assertSame(pager, screen.binding.viewPager) // the screen was not left and rebuilt
        assertEquals(1, vm.currentIndex)

        pager.currentItem = 0
        settle()
        assertEquals(0, vm.currentIndex)
        assertEquals("unknown", vm.hintText.value) // status text already names "boxing"
        screen.binding.helpButton.performClick()
        settle()
        // The known action at index 0 does open HelpFragment.
        assertTrue(main.get().shownFragment() is HelpFragment)
        main.pause().stop().destroy()
    }

    @Test
    fun settingsButtonOpensSettings() {
        val main = openMainByNavigation()
        main.get().screen.binding.settingsButton.performClick()
        settle()
        assertTrue(main.get().shownFragment() is SettingsFragment)
        main.pause().stop().destroy()
    }
}
