/*
 * Robolectric tests of an action page on the main screen, each starting from StandInWatch.reset().
 * A test opens the main screen either with a heartbeat that carries a config or by navigation. It
 * then pushes watch messages through watchSends and reads the page's views and the view model's
 * sound players. The checks cover the score digits, the level text and background, the medal icon,
 * the three sound players taking turns, their volume, and a layout shown only on the boxing page.
 */
package com.wa.airfun

import android.view.View
import android.widget.TextView
import app.medal.ActionFragment
import com.huawei.wearengine.StandInWatch
import com.wa.airfun.MainScreens.config
import com.wa.airfun.MainScreens.openMainByHeartbeat
import com.wa.airfun.MainScreens.openMainByNavigation
import com.wa.airfun.MainScreens.page
import com.wa.airfun.MainScreens.score
import com.wa.airfun.MainScreens.screen
import com.wa.airfun.MainScreens.vm
import com.wa.airfun.MainScreens.watchSends
import com.wa.airfun.ui.milestone.MilestoneFragment
import com.wt.airfun.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActionPageTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = StandInWatch.reset()

    private fun ActionFragment.view(id: Int): View = requireView().findViewById(id)
    private fun ActionFragment.text(id: Int) = (view(id) as TextView).text.toString()
    private fun ActionFragment.levelBackground() = shadowOf(view(R.id.tv_level).background).createdFromResId
    /**
     * Sends type 1, which is ACTION in ServiceMessage.Type, as ActionEvent JSON; mp3Name is the
     * action name followed by ".mp3".
     */
    private fun action(name: String, score: Int, history: Int) =
        watchSends(1, """{"name":"$name","score":$score,"history":$history,"mp3Name":"$name.mp3"}""")

    @Test
    fun watchActionEventShowsScoreAndLevelAndPlaysSound() {
        val main = openMainByHeartbeat(config("boxing", 2, score("boxing")))
        val page = main.get().screen.page(0) as ActionFragment
        val sounds = main.get().vm.soundPlayers
        // This is the index of the player that will be used next. One event moves it on by one and
        // wraps at 3, so an index of 2 becomes 0.
        val next = sounds.index
        action("boxing", 123, 5)
        // tv_score_tens shows the last two digits, so 123 shows as "23", while tv_score shows the
        // whole score.
        assertEquals("23", page.text(R.id.tv_score_tens))
        assertEquals("123", page.text(R.id.tv_score))
        assertEquals(app.getString(R.string.level_iron), page.text(R.id.tv_level))
        assertEquals(R.drawable.bg_level_icon_bg_iron, page.levelBackground())
        assertEquals(View.VISIBLE, page.view(R.id.iv_medal).visibility)
        assertEquals((next + 1) % 3, sounds.index)
        // The player that was next now plays at full left volume, so this sound is audible.
        assertEquals(1f, shadowOf(sounds.items[next]).leftVolume)

        // Tapping the level opens the milestone screen.
        page.view(R.id.tv_level).performClick()
        settle()
        assertTrue(main.get().shownFragment() is MilestoneFragment)
        main.pause().stop().destroy()
    }

    @Test
    fun belowFirstLimitAndOfflineSoundsAreSilentInThreePlayers() {
        val main = openMainByHeartbeat(config("gun", 1, score("gun", 7, 4)))
        val page = main.get().screen.page(0) as ActionFragment
        // A one-digit score is padded with a zero: 7 shows as "07".
        assertEquals("07", page.text(R.id.tv_score_tens))
        assertEquals("7", page.text(R.id.tv_score))
        assertEquals(View.INVISIBLE, page.view(R.id.iv_medal).visibility)
        assertEquals(app.getString(R.string.level_zero), page.text(R.id.tv_level))
        assertEquals(R.drawable.bg_level_icon_bg_0, page.levelBackground())

        val sounds = main.get().vm.soundPlayers
        val start = sounds.index
        // Four events on three players move the index by 4 mod 3 = 1 from start, so one of the
        // players is used a second time.
        repeat(4) { action("gun", 8 + it, 4) }
        assertEquals((start + 4) % 3, sounds.index)
        // Exactly three distinct players exist, so playing a sound reuses a player and never adds
        // one.
        assertEquals(3, sounds.items.toSet().size)
        assertEquals(3, sounds.items.size)
        // While the page is in this state, every player stays at zero volume on both channels.
        assertTrue(sounds.items.all { shadowOf(it).leftVolume == 0f && shadowOf(it).rightVolume == 0f })

        // going online refreshes the badge and the next sound plays at full volume
        main.get().vm.communication.actions[0].update(123, 5)
        // Type 5 is SOUND in ServiceMessage.Type; after the model update above, this message makes
        // the page redraw with the new score.
        watchSends(5, "2")
        assertEquals("23", page.text(R.id.tv_score_tens))
        assertEquals(View.VISIBLE, page.view(R.id.iv_medal).visibility)
        val next = sounds.index
        action("gun", 124, 5)
        // After the SOUND message, the next player plays at full right volume.
        assertEquals(1f, shadowOf(sounds.items[next]).rightVolume)
        main.pause().stop().destroy()
    }

    @Test
    fun boxingLayoutShowsOnlyOnTheBoxingPage() {
        val main = openMainByNavigation()
        val screen = main.get().screen
        // Page 2 shows the boxing layout, while page 0 hides it as GONE, so it takes no space.
        assertEquals(View.VISIBLE, (screen.page(2) as ActionFragment).view(R.id.boxing_layout).visibility)
        assertEquals(View.GONE, (screen.page(0) as ActionFragment).view(R.id.boxing_layout).visibility)
        main.pause().stop().destroy()
    }
}
