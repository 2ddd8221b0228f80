/*
 * Robolectric tests of the pure model code: MedalModel's level maths and its view-binding helpers,
 * and ActionModel's list building. The helpers format expected strings, bind a medal into a new
 * TextView or progress indicator and read back the text or the progress and max pair. The tests
 * trace the values at each level limit, below zero and at the top level.
 */
package com.wa.airfun

import android.graphics.Color
import android.view.ContextThemeWrapper
import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.wa.airfun.model.ActionModel
import com.wa.airfun.model.MedalModel
import com.wt.airfun.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ModelTest {
    /**
     * The views below are created on this context, so theme attributes they read resolve from
     * AppTheme.
     */
    private val ctx = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    /**
     * An Int argument is treated as a string id and resolved first, so numbers must be passed as
     * text. For example, s(level_n, level_bronze) formats level_n with the bronze string.
     */
    private fun s(id: Int, vararg args: Any) = ctx.getString(id, *args.map { if (it is Int) ctx.getString(it) else it }.toTypedArray())
    private fun text(bind: (TextView, MedalModel) -> Unit, m: MedalModel) = TextView(ctx).also { bind(it, m) }.text.toString()
    /**
     * Returns progress to max after binding; a bar can be passed in to check its colour or to
     * reuse it.
     */
    private fun bar(m: MedalModel, bar: LinearProgressIndicator = LinearProgressIndicator(ctx)) =
        bar.also { MedalModel.bindScoreProgress(it, m) }.let { it.progress to it.max }

    @Test
    fun medalOfAScoreBindsItsViews() {
        val m = MedalModel.buildMedal(ActionModel.TYPE_GUN, 150)
        // Score 150 is level 2, and 50 more reach the next limit, 200.
        assertEquals(2 to 50, m.level to m.upgradeMoreScore())
        assertEquals(s(R.string.level_n, R.string.level_bronze), text(MedalModel::bindLevelDes, m))
        assertEquals(s(R.string.completing_upgrade_to, "50", R.string.level_silver), text(MedalModel::bindUpgradeTip, m))
        assertEquals(s(R.string.get_medal_tip, "150", R.string.level_bronze), text(MedalModel::bindGettingMedal, m))
        assertEquals(s(R.string.cumulative_times_n, "150"), text(MedalModel::bindCumulativeTimes, m))
        assertEquals(s(R.string.action_name_air_pistol), text(MedalModel::bindActionName, m))
        assertEquals(Color.parseColor("#80431B"), TextView(ctx).also { MedalModel.bindLevelTextColor(it, m) }.currentTextColor)
        val view = LinearProgressIndicator(ctx)
        assertEquals(150 to 200, bar(m, view))
        assertEquals(Color.parseColor("#33AD6E4A"), view.trackColor)
    }

    @Test
    fun levelsTurnExactlyAtEachLimit() {
        // For limit index i, a score one below the limit is level i and the limit itself is level
        // i + 1, both through level and through buildMedal.
        MedalModel.levelLimits.forEachIndexed { i, limit ->
            assertEquals("around $limit", listOf(i, i + 1, i + 1), listOf(MedalModel.level(limit - 1), MedalModel.level(limit), MedalModel.buildMedal("gun", limit).level))
            // checkLevel returns the new level only at the exact limit and 0 on either side, so it
            // marks the moment a limit is reached.
            assertEquals("check $limit", listOf(0, i + 1, 0), listOf(limit - 1, limit, limit + 1).map { MedalModel.checkLevel(it) })
        }
        // Negative scores clamp to level 0, and any score past the last limit, up to
        // Int.MAX_VALUE, is level 7.
        assertEquals(listOf(0, 0, 7, 7), listOf(MedalModel.level(-1), MedalModel.buildMedal("gun", -3).level, MedalModel.level(Int.MAX_VALUE), MedalModel.buildMedal("gun", 99999).level))
    }

    @Test
    fun lowestAndTopLevelsBindTheirEnds() {
        val none = MedalModel.buildMedal(ActionModel.TYPE_SWORD, 0)
        // At score 0 the next step is iron, 5 away, and the bar shows 0 of 5.
        assertEquals(s(R.string.completing_upgrade_to, "5", R.string.level_iron), text(MedalModel::bindUpgradeTip, none))
        assertEquals(0 to 5, bar(none))
        val top = MedalModel.buildMedal(ActionModel.TYPE_SWORD, 6000)
        assertEquals(0, top.upgradeMoreScore())
        assertEquals(s(R.string.highest_achievement), text(MedalModel::bindUpgradeTip, top))
        val view = LinearProgressIndicator(ctx)
        // The top level binds a full 1 of 1 bar.
        assertEquals(1 to 1, bar(top, view))
        // A bar reused for a lower medal after a full one shows the new score.
        assertEquals(700 to 1000, bar(MedalModel.buildMedal(ActionModel.TYPE_SWORD, 700), view))
    }

    @Test
    fun actionListKeepsItsOrderAndUnknownNamesAreEmpty() {
        // The default list keeps this fixed order, which the main-screen page indices depend on.
        assertEquals(listOf("watermelon", "champagne", "boxing", "sword", "basketball", "gun"), ActionModel.buildList().map { it.name })
        val list = ActionModel.buildList(listOf("gun", "yoga"))
        assertEquals(listOf("gun", "yoga"), list.map { it.name })
        // An unknown name still gets an entry, with the empty path and no frames.
        assertEquals(ActionModel.PATH_EMPTY to 0, list[1].path to list[1].pathSize)
        list[0].update(7, 30)
        assertEquals(7 to 30, list[0].score to list[0].historyRecord)
    }
}
