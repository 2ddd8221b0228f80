/*
 * Tests the medal dialog shown on the main screen's child fragment manager. One path starts from a
 * watch message of type 3 carrying medal JSON and checks the tip and images, closing on confirm.
 * It then checks that a round trip through settings does not show the dialog again. The other
 * builds dialogs directly with a medal and an onConfirm counter, and checks that confirm and close
 * both dismiss but only confirm calls back, and that a dialog without a medal removes itself.
 */
package com.wa.airfun

import androidx.navigation.findNavController
import app.binding.DialogGetingMedalBinding
import app.medal.GetMedalDialog
import com.huawei.wearengine.StandInWatch
import com.wa.airfun.MainScreens.openMainByHeartbeat
import com.wa.airfun.MainScreens.openMainByNavigation
import com.wa.airfun.MainScreens.screen
import com.wa.airfun.MainScreens.watchSends
import com.wa.airfun.model.MedalModel
import com.wt.airfun.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MedalDialogTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = StandInWatch.reset()

    /**
     * Reads the dialog's generic data binding as its layout binding.
     */
    private val GetMedalDialog.binding get() = dataBinding as DialogGetingMedalBinding

    @Test
    fun watchMedalShowsDialogAndConfirmClosesIt() {
        val main = openMainByHeartbeat()
        val fm = main.get().screen.childFragmentManager
        // Score 100 at level 0 leads to the bronze tip text and the first medal and brilliance
        // drawables checked below.
        watchSends(3, """{"name":"boxing","score":100,"level":0}""")
        val dialog = fm.findFragmentByTag("medal") as GetMedalDialog
        assertTrue(dialog.dialog!!.isShowing)
        val tip = app.getString(R.string.get_medal_tip, "100", app.getString(R.string.level_bronze))
        assertEquals(tip, dialog.binding.tipText.text.toString())
        assertEquals(R.drawable.ic_milestone_medal1, shadowOf(dialog.binding.medalImage.drawable).createdFromResId)
        assertEquals(R.drawable.ic_milestone_brilliance1, shadowOf(dialog.binding.brillianceImage.drawable).createdFromResId)

        dialog.binding.confirm.performClick()
        settle()
        assertNull(fm.findFragmentByTag("medal"))

        // the medal is shown once: coming back from settings does not show it again
        main.get().screen.binding.settingsButton.performClick()
        settle()
        main.get().findNavController(R.id.container).popBackStack()
        settle()
        assertNull(main.get().screen.childFragmentManager.findFragmentByTag("medal"))
        main.pause().stop().destroy()
    }

    @Test
    fun confirmRunsCallbackCloseDoesNotAndNoMedalClosesItself() {
        val main = openMainByNavigation()
        val fm = main.get().screen.childFragmentManager
        var confirmed = 0
        // Each call shows a new dialog under tag "m" and settles, so the dialog is live before it
        // is clicked.
        fun show(medal: MedalModel?) = GetMedalDialog().apply {
            this.medal = medal
            onConfirm = { confirmed++ }
            show(fm, "m")
            settle()
        }
        // For "gun", score 5 is exactly the first limit (see ModelTest).
        val medal = MedalModel.buildMedal("gun", 5)

        show(medal).binding.confirm.performClick()
        settle()
        assertEquals(1, confirmed)
        assertNull(fm.findFragmentByTag("m"))

        show(medal).binding.close.performClick()
        settle()
        // Still 1: close dismisses without running onConfirm.
        assertEquals(1, confirmed)
        assertNull(fm.findFragmentByTag("m"))

        // With no medal, the dialog is gone after the settle inside show.
        show(null)
        assertNull(fm.findFragmentByTag("m"))
        main.pause().stop().destroy()
    }
}
