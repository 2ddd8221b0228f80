/*
 * Robolectric tests that start MainActivity and move it to the main screen without a watch, then
 * open the help, milestone and settings screens. Each test checks what those screens' data
 * bindings show, and most end by checking that the toolbar back button returns to mainFragment.
 * The helpers share one pattern: act, then drain the main looper with settle, or advance its clock
 * with idle for timed frame changes. The settings tap helper consumes the next started activity,
 * so each tap can be checked for the intent it launched or for null. The sound switch test swaps
 * the setUp controller for one launched with a connected watch.
 */
package com.wa.airfun

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import app.binding.HelpLayoutBinding
import app.binding.RecyclerScreenBinding
import app.binding.SettingsLayoutBinding
import base.ui.BaseFragment
import com.huawei.wearengine.StandInWatch
import com.huawei.wearengine.device.Device
import com.melvivex.base.setting.WebActivity
import com.wa.airfun.model.ActionModel
import com.wa.airfun.ui.MainActivity
import com.wa.airfun.ui.MainViewModel
import com.wt.airfun.R
import milestone.MedalAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class HelpMilestoneSettingsTest {
    /**
     * Reassigned by the sound switch test. tearDown destroys whatever controller is current, so
     * the one it replaces must be destroyed first.
     */
    private lateinit var main: ActivityController<MainActivity>
    /**
     * These getters are evaluated on every use, so they follow main after it is replaced.
     */
    private val activity get() = main.get()
    private val nav get() = activity.findNavController(R.id.container)
    private val viewModel get() = ViewModelProvider(activity)[MainViewModel::class.java]

    @Before
    fun setUp() {
        // StandInWatch is reached through the type itself and so is shared between tests; it is
        // reset before any activity is built.
        StandInWatch.reset()
        // setup() drives the activity through create, start and resume. settle then lets its start
        // destination load before the direct jump to the main screen.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        settle()
        nav.navigate(R.id.action_to_mainFragment)
        settle()
    }

    @After
    fun tearDown() {
        main.pause().stop().destroy()
    }

    /**
     * Fails with a ClassCastException if the destination is not a BaseFragment. The help test for
     * an unknown action avoids this helper because that screen leaves again at once.
     */
    private fun open(action: Int): BaseFragment {
        nav.navigate(action)
        settle()
        return activity.shownFragment() as BaseFragment
    }

    /**
     * The !! makes the test fail outright if the graph has no current destination.
     */
    private fun back(toolbarBack: View) {
        toolbarBack.performClick()
        settle()
        assertEquals(R.id.mainFragment, nav.currentDestination!!.id)
    }

    /**
     * Down time and event time are equal and the point (1, 1) lies inside any laid-out view. Meta
     * state is 0.
     */
    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1f, 1f, 0))
    }

    /**
     * Advances the paused main looper's clock by ms and runs every task that falls due, which the
     * frame-timing checks rely on.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun helpCyclesTheActionFramesAndGoesBack() {
        val binding = open(R.id.action_mainFragment_to_helpFragment).dataBinding as HelpLayoutBinding
        // The pair gives the frame drawable ids and the tip string id for the current action.
        val (frames, tip) = ActionModel.helpIds(viewModel.currentActionName)
        assertEquals(activity.getString(tip), binding.subtitle.text.toString())
        val image = binding.helpImage
        // Reads which resource the shown drawable was created from, so each check compares
        // resource ids.
        val frame = { shadowOf(image.drawable).createdFromResId }
        assertEquals(frames[0], frame())
        // Each 700 ms moves to the next frame, and after the third it wraps to frames[0].
        idle(700); assertEquals(frames[1], frame())
        idle(700); assertEquals(frames[2], frame())
        idle(700); assertEquals(frames[0], frame())
        // While the image is held down, 1400 ms (two periods) pass without a frame change.
        touch(image, MotionEvent.ACTION_DOWN)
        idle(1400); assertEquals(frames[0], frame())
        touch(image, MotionEvent.ACTION_UP)
        // Releasing advances to the next frame within 10 ms instead of waiting a full period.
        idle(10); assertEquals(frames[1], frame())
        back(binding.toolbar.backButton)
    }

    @Test
    fun helpForAnActionWithoutPathGoesBack() {
        // A single action with a name that has no help frames. Opening help for it ends back on
        // mainFragment, so no help destination stays shown.
        viewModel.communication.actions = listOf(ActionModel.build("unknown"))
        nav.navigate(R.id.action_mainFragment_to_helpFragment)
        settle()
        assertEquals(R.id.mainFragment, nav.currentDestination!!.id)
    }

    @Test
    fun milestoneListsActionsThatReachedTheFirstLimit() {
        val actions = viewModel.communication.actions
        // update takes score then history (see ModelTest). A history of 150 is bronze, 4 is below
        // the first limit of 5, and 5 is exactly the first level.
        actions[0].update(0, 150)
        actions[1].update(0, 4)
        actions[2].update(0, 5)
        val binding = open(R.id.action_mainFragment_to_milestoneFragment).dataBinding as RecyclerScreenBinding
        assertEquals(activity.getString(R.string.milestone), binding.toolbar.titleView.text.toString())
        // The count reads "3" although only two rows are listed. It matches the three actions
        // given a nonzero history here, and the one in the next test.
        assertEquals(activity.getString(R.string.medal_won, "3"), binding.medalCount.text.toString())
        assertEquals(View.GONE, binding.emptyTip.visibility)
        // findViewHolderForAdapterPosition returns null for rows not laid out, which would fail
        // the cast; settle inside open has laid them out.
        val items = (0 until binding.recycler.adapter!!.itemCount).map {
            (binding.recycler.findViewHolderForAdapterPosition(it) as MedalAdapter.Holder).binding
        }
        // Action 1, at history 4, is left out, and the rows keep the action order: action 0 then
        // action 2.
        assertEquals(2, items.size)
        val bronze = items[0]
        assertEquals(activity.getString(ActionModel.actionNames(actions[0].name)), bronze.actionNameText.text.toString())
        assertEquals("段位：青铜", bronze.levelDesText.text.toString())
        assertEquals(Color.parseColor("#80431B"), bronze.levelDesText.currentTextColor)
        assertEquals(150, bronze.progressBar.progress)
        // The bar runs to the next limit, 200. The tip's 50 is 200 − 150.
        assertEquals(200, bronze.progressBar.max)
        assertEquals("累计150次", bronze.cumulativeTimesText.text.toString())
        assertEquals("再完成50次即可升级为白银", bronze.upgradeTipText.text.toString())
        assertEquals(activity.getString(ActionModel.actionNames(actions[2].name)), items[1].actionNameText.text.toString())
        assertEquals("段位：黑铁", items[1].levelDesText.text.toString())
        back(binding.toolbar.backButton)
    }

    @Test
    fun milestoneWithoutMedalsShowsTheEmptyTip() {
        // A history of 4 stays below the first limit of 5, so no row exists. The count still shows
        // "1".
        viewModel.communication.actions[0].update(0, 4)
        val binding = open(R.id.action_mainFragment_to_milestoneFragment).dataBinding as RecyclerScreenBinding
        assertEquals(0, binding.recycler.adapter!!.itemCount)
        assertEquals(View.VISIBLE, binding.emptyTip.visibility)
        assertEquals(activity.getString(R.string.medal_won, "1"), binding.medalCount.text.toString())
    }

    private fun openSettings(): SettingsLayoutBinding {
        // The settings button is looked up on the activity, so this works only while the main
        // screen is shown.
        activity.findViewById<View>(R.id.btn_settings).performClick()
        settle()
        return (activity.shownFragment() as BaseFragment).dataBinding as SettingsLayoutBinding
    }

    /**
     * single() fails the test if no button, or more than one, carries the text.
     * nextStartedActivity removes the intent it returns, so null means this tap started nothing.
     */
    private fun SettingsLayoutBinding.tap(text: Int): Intent? {
        listOf(firstButton, secondButton, thirdButton, fourthButton, fifthButton)
            .single { it.text == activity.getString(text) }.performClick()
        settle()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun settingsButtonsRunTheirActions() {
        val binding = openSettings()
        assertEquals(activity.getString(R.string.settings), binding.toolbar.titleView.text.toString())
        // Sharing starts no activity.
        assertNull(binding.tap(R.string.share_to_friends))
        val rate = binding.tap(R.string.rate_us)!!
        assertEquals(Intent.ACTION_VIEW, rate.action)
        // The rate intent opens this app's details page and is pinned to one market package.
        assertEquals("appmarket://details?id=${activity.packageName}", rate.dataString)
        assertEquals("com.huawei.appmarket", rate.`package`)
        val mail = binding.tap(R.string.feedback)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        // Both pages open WebActivity, with the button's own text as "title" and the matching URL
        // string as "url".
        for ((text, url) in listOf(R.string.user_agreement to R.string.user_agreement_url, R.string.privacy_policy to R.string.privacy_policy_url)) {
            val page = binding.tap(text)!!
            assertEquals(WebActivity::class.java.name, page.component!!.className)
            assertEquals(activity.getString(text), page.getStringExtra("title"))
            assertEquals(activity.getString(url), page.getStringExtra("url"))
        }
        back(binding.toolbar.backButton)
    }

    @Test
    fun rateAndFeedbackWithoutTheirApps() {
        val binding = openSettings()
        // With activity checking on, an intent that no registered activity resolves is not
        // started. So rate and feedback start nothing here, and the screen stays on settings.
        shadowOf(activity.application).checkActivities(true)
        assertNull(binding.tap(R.string.rate_us))
        assertNull(binding.tap(R.string.feedback))
        assertEquals(R.id.settingsFragment, nav.currentDestination!!.id)

        // The unpinned market intent the rate action falls back to when the pinned one cannot be
        // resolved.
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
        val store = ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "some.market"; name = "some.market.Details"; exported = false; applicationInfo = activity.applicationInfo }
        }
        shadowOf(activity.packageManager).addResolveInfoForIntent(market, store)
        // A non-exported handler does not count, so rate still starts nothing.
        assertNull(binding.tap(R.string.rate_us))
        // The same ResolveInfo object is changed after registering it. The next tap relies on the
        // package manager holding this instance.
        store.activityInfo.exported = true
        val fallback = binding.tap(R.string.rate_us)!!
        assertEquals(market.dataString, fallback.dataString)
        // The fallback intent carries the market URI with no package set.
        assertNull(fallback.`package`)
    }

    @Test
    fun soundSwitchShowsCanExitAndFollowsTheUser() {
        // Destroys the setUp controller before replacing it, since tearDown only reaches the
        // current one.
        main.pause().stop().destroy()
        main = launchWithWatch(Device("Watch", "w1", true), granted = true)
        // A frame of type 8, the same first byte the heartbeat frames built in MainScreens use.
        StandInWatch.deliver(watchFrame(8))
        settle()
        // Re-reads the recorded "message-SOUND" frames on every call. sent marks how many existed
        // before settings opened, so later checks see only new frames.
        val sounds = { frames("message-SOUND") }
        val sent = sounds().size
        val toasts = ShadowToast.shownToastCount()
        val binding = openSettings()
        val switch = binding.voiceSwitch
        // Opening settings shows the switch checked but neither toasts nor sends a frame, so
        // setting its start state does not count as a user change.
        assertTrue(switch.isChecked)
        assertEquals(toasts, ShadowToast.shownToastCount())
        assertEquals(sent, sounds().size)

        // Toggled by a DOWN and UP touch pair, as a user would. The checks below expect one toast,
        // canExit false and exactly one new sound frame.
        touch(switch, MotionEvent.ACTION_DOWN)
        touch(switch, MotionEvent.ACTION_UP)
        settle()
        assertFalse(switch.isChecked)
        assertEquals(false, viewModel.canExit.value)
        assertEquals("关闭手机发声", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("\u00051"), sounds().drop(sent))

        back(binding.toolbar.backButton)
        // Reopening settings keeps the unchecked state. Toggling again sets canExit back to true
        // and sends one more frame, which becomes the last one.
        val again = openSettings().voiceSwitch
        assertFalse(again.isChecked)
        touch(again, MotionEvent.ACTION_DOWN)
        touch(again, MotionEvent.ACTION_UP)
        settle()
        assertEquals(true, viewModel.canExit.value)
        assertEquals("开启手机发声", ShadowToast.getTextOfLatestToast())
        assertEquals("\u00052", sounds().last())
    }
}
