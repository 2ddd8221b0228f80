/*
 * Feeds watch frames to a launched MainActivity and checks how each command changes MainViewModel.
 * setUp resets StandInWatch and then launches with one connected, permitted watch. The deliver
 * helper waits with settle after each frame before the asserts read the view model, and tearDown
 * ends the activity.
 */
package com.wa.airfun

import androidx.lifecycle.ViewModelProvider
import com.huawei.wearengine.StandInWatch
import com.huawei.wearengine.device.Device
import com.wa.airfun.model.ActionModel
import com.wa.airfun.model.MedalModel
import com.wa.airfun.ui.MainActivity
import com.wa.airfun.ui.MainViewModel
import com.wa.airfun.ui.main.MainFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class WatchMessagesTest {
    private lateinit var main: ActivityController<MainActivity>
    private lateinit var vm: MainViewModel

    @Before
    fun setUp() {
        StandInWatch.reset()
        main = launchWithWatch(Device("Watch", "w1", true), granted = true)
        // The activity is the owner, so this is the same view model instance that the app's
        // screens use.
        vm = ViewModelProvider(main.get())[MainViewModel::class.java]
    }

    @After
    fun tearDown() {
        main.pause().stop().destroy()
    }

    private fun deliver(cmd: Int, content: String = "") {
        StandInWatch.deliver(watchFrame(cmd, content))
        settle()
    }

    /**
     * single fails the test if the name is missing or appears twice.
     */
    private fun action(name: String) = vm.communication.actions.single { it.name == name }

    private fun scores(actions: List<ActionModel>) = actions.map { Triple(it.name, it.score, it.historyRecord) }

    @Test
    fun anActionFromTheWatchUpdatesItsScoreAndIsPublished() {
        // Command 1 carries one action as JSON: only the named action takes its score and history,
        // and the published event keeps the sound name.
        deliver(1, """{"name":"boxing","score":3,"history":7,"mp3Name":"boxing_1"}""")
        assertEquals("boxing_1", vm.actionEvent.value?.mp3Name)
        assertEquals(3 to 7, action("boxing").let { it.score to it.historyRecord })
        assertEquals(0, action("sword").score)
    }

    @Test
    fun statusMedalResetAndSoundMessagesFollowTheirRules() {
        val statusSeen = mutableListOf<String>()
        vm.statusText.observeForever { statusSeen += it }
        deliver(2, "sword")
        deliver(2, "sword")
        deliver(2, "gun")
        // A repeated status is not published again.
        assertEquals(listOf("sword", "gun"), statusSeen)

        deliver(3, """{"name":"boxing","score":150,"level":0}""")
        val built = MedalModel.buildMedal("boxing", 150)
        // The level in the message is ignored: the published medal has the level that buildMedal
        // derives from name and score.
        assertEquals(listOf("boxing", 150, built.level), vm.medalEvent.value!!.let { listOf(it.name, it.score, it.level) })

        vm.communication.actions.forEachIndexed { i, it -> it.update(i + 1, 9) }
        // Command 4 zeroes every score and flags scoresUpdated.
        deliver(4)
        assertTrue(vm.communication.actions.all { it.score == 0 })
        assertEquals(true, vm.scoresUpdated.value)

        // Command 5 sets isOnline to true only for content 2.
        deliver(5, "1")
        assertEquals(false, vm.isOnline.value)
        deliver(5, "2")
        assertEquals(true, vm.isOnline.value)
        deliver(5, "3")
        assertEquals(false, vm.isOnline.value)
    }

    @Test
    fun badJsonDropsTheMessage() {
        deliver(1, "{bad")
        // A message without a score is dropped as well.
        deliver(1, """{"name":"boxing"}""")
        assertNull(vm.actionEvent.value)
        deliver(3, "{bad")
        assertNull(vm.medalEvent.value)
        // Content that is not a number leaves isOnline as it was after launch.
        deliver(5, "x")
        assertEquals(true, vm.isOnline.value)
        assertEquals(0, action("boxing").score)
        deliver(8, "{bad")
        assertNull(vm.statusText.value)
    }

    @Test
    fun configAppliesScoresAndRebuildsTheListOnlyWhenItsNamesDiffer() {
        val kept = vm.communication.actions
        val all = kept.joinToString(",") { """{"name":"${it.name}","score":4,"history":5}""" }
        // Command 8 holds the config: soundDevice 1 means offline, current becomes the status, and
        // names that match keep the same list instance with updated scores.
        deliver(8, """{"soundDevice":1,"scores":[$all],"current":"sword"}""")
        assertTrue(main.get().shownFragment() is MainFragment)
        assertSame(kept, vm.communication.actions)
        assertTrue(kept.all { it.score == 4 && it.historyRecord == 5 })
        assertEquals(false, vm.isOnline.value)
        assertEquals("sword", vm.statusText.value)
        assertEquals(true, vm.scoresUpdated.value)
        assertEquals(false, vm.actionsChanged.value)

        vm.scoresUpdated.value = false
        // The names now differ, so the list is replaced with this one; status and scoresUpdated
        // stay as they were, while soundDevice 2 turns isOnline on.
        deliver(8, """{"soundDevice":2,"scores":[{"name":"boxing","score":3,"history":7}],"current":"boxing"}""")
        assertEquals(listOf(Triple("boxing", 3, 7)), scores(vm.communication.actions))
        assertEquals(true, vm.isOnline.value)
        assertEquals(true, vm.actionsChanged.value)
        assertEquals("sword", vm.statusText.value)
        assertEquals(false, vm.scoresUpdated.value)
    }
}
