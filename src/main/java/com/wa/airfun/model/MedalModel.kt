/*
 * Per-action medal record holding the action name, an accumulated score and a level from 0 to 7.
 * The companion keeps seven ascending score thresholds and several parallel tables indexed by
 * level: name strings, card, medal and brilliance drawables, icon backgrounds and margins, and
 * colour strings. level(score) selects the level, and the static bind functions read those tables
 * by model.level to fill text views and a progress bar. Every constructed instance checks that
 * each table has one entry per level. Serialisation goes through the Moshi adapter in
 * MedalModelJsonAdapter.
 */
package com.wa.airfun.model

import base.adapter.ItemComparable
import android.graphics.Color
import android.widget.TextView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.wt.airfun.R
import com.squareup.moshi.JsonClass

/**
 * With generateAdapter = true, Moshi looks up the class named MedalModelJsonAdapter in this
 * package to read and write this type.
 */
@JsonClass(generateAdapter = true)
class MedalModel(
    var name: String,
    var score: Int,
    var level: Int
):ItemComparable {

    /**
     * Runs for every instance, including ones built from JSON. It checks table sizes only and does
     * not check the level value against them.
     */
    init {
        // There are 7 thresholds, giving 8 levels (0 through 7), so every per-level table needs at
        // least 8 entries.
        val mostSize = levelLimits.size + 1
        if (levelNames.size < mostSize) throw Exception("缺少资源")
        if (levelCards.size < mostSize) throw Exception("缺少资源")
        if (levelMedals.size < mostSize) throw Exception("缺少资源")
        if (levelBrilliances.size < mostSize) throw Exception("缺少资源")
        if (levelTextColors.size < mostSize) throw Exception("缺少资源")
        if (indicatorColors.size < mostSize) throw Exception("缺少资源")
        if (trackColors.size < mostSize) throw Exception("缺少资源")
        if (levelIconBgs.size < mostSize) throw Exception("缺少资源")
        if (levelIconMargins.size < mostSize) throw Exception("缺少资源")
    }

    companion object {
        @JvmStatic
        fun bindLevelDes(view: TextView, model: MedalModel) {
            // Formats the level_n string with the localized name of the current level.
            view.text = view.context.getString(R.string.level_n, view.context.getString(levelNames[model.level]))
        }

        @JvmStatic
        fun bindLevelTextColor(view: TextView, model: MedalModel) {
            view.setTextColor(Color.parseColor(levelTextColors[model.level]))
        }

        @JvmStatic
        fun bindScoreProgress(view: LinearProgressIndicator, model: MedalModel) {
            // A result of 0 means the top level or no points left, so the bar is drawn full as 1
            // of 1.
            if (model.upgradeMoreScore() == 0) {
                view.progress = 1
                view.max = 1
            } else {
                // max is set before progress because ProgressBar clamps progress to the current
                // max. For example, at level 2 with score 150 the bar shows 150 of 200.
                view.max = levelLimits[model.level]
                view.progress = model.score
            }
            view.setIndicatorColor(Color.parseColor(indicatorColors[model.level]))
            view.trackColor = Color.parseColor(trackColors[model.level])
        }

        @JvmStatic
        fun bindUpgradeTip(view: TextView, model: MedalModel) {
            // For example, at level 1 with score 40 the tip shows "60" (100 minus 40) together
            // with the name at levelNames[2].
            val span = model.upgradeMoreScore()
            view.text= if (span == 0) {
                view.context.getString(R.string.highest_achievement)
            } else {
                view.context.getString(
                    R.string.completing_upgrade_to,
                    "$span", view.context.getString(
                        levelNames[model.level + 1]
                    )
                )
            }
        }

        @JvmStatic
        fun bindGettingMedal(view: TextView, model: MedalModel) {
            // Shows the raw score and the name of the level reached.
            view.text =
                view.context.getString(
                    R.string.get_medal_tip,
                    model.score.toString(),
                    view.context.getString(
                        levelNames[model.level]
                    )
                )
        }

        @JvmStatic
        fun bindCumulativeTimes(view: TextView, model: MedalModel) {
            view.text = view.context.getString(
                R.string.cumulative_times_n,
                model.score.toString()
            )
        }

        @JvmStatic
        fun bindActionName(view: TextView, model: MedalModel) {
            // model.name must be one of the ActionModel type constants, because for other names
            // actionNames returns 0 and getString(0) throws Resources.NotFoundException.
            view.text = view.context.getString(ActionModel.actionNames(model.name))
        }

        /**
         * Ascending upper bounds. Level n covers scores from limits[n-1] up to but not including
         * limits[n]: level 0 is below 5, and level 7 starts at 5000.
         */
        val levelLimits = listOf(
            5, 100, 200, 500, 1000, 2000, 5000
        )

        val levelNames = listOf(
            R.string.level_zero,
            R.string.level_iron,
            R.string.level_bronze,
            R.string.level_silver,
            R.string.level_fold,
            R.string.level_platinum,
            R.string.level_diamond,
            R.string.level_challenger
        )

        val levelCards = listOf(
            R.drawable.ic_milestone_card0,
            R.drawable.ic_milestone_card0,
            R.drawable.ic_milestone_card1,
            R.drawable.ic_milestone_card2,
            R.drawable.ic_milestone_card3,
            R.drawable.ic_milestone_card4,
            R.drawable.ic_milestone_card5,
            R.drawable.ic_milestone_card6
        )

        val levelIconBgs = listOf(
            R.drawable.bg_level_icon_bg_0,
            R.drawable.bg_level_icon_bg_iron,
            R.drawable.bg_level_icon_bg_bronze,
            R.drawable.bg_level_icon_bg_silver,
            R.drawable.bg_level_icon_bg_fold,
            R.drawable.bg_level_icon_bg_platinum,
            R.drawable.bg_level_icon_bg_diamond,
            R.drawable.bg_level_icon_bg_challenger
        )

        /**
         * One margin value per level, with the same indexing as the other tables.
         */
        val levelIconMargins = listOf<Float>(
            0f,
            15f,
            15f,
            15f,
            24f,
            24f,
            27f,
            27f
        )

        val levelMedals = listOf(
            R.drawable.ic_milestone_medal0,
            R.drawable.ic_milestone_medal0,
            R.drawable.ic_milestone_medal1,
            R.drawable.ic_milestone_medal2,
            R.drawable.ic_milestone_medal3,
            R.drawable.ic_milestone_medal4,
            R.drawable.ic_milestone_medal5,
            R.drawable.ic_milestone_medal6
        )
        val levelBrilliances = listOf(
            R.drawable.ic_milestone_brilliance0,
            R.drawable.ic_milestone_brilliance0,
            R.drawable.ic_milestone_brilliance1,
            R.drawable.ic_milestone_brilliance2,
            R.drawable.ic_milestone_brilliance3,
            R.drawable.ic_milestone_brilliance4,
            R.drawable.ic_milestone_brilliance5,
            R.drawable.ic_milestone_brilliance6
        )
        /**
         * Strings for Color.parseColor, one per level. The trackColors entries use #AARRGGBB with
         * a partial alpha.
         */
        val levelTextColors = listOf(
            "#4F555E",
            "#4F555E",
            "#80431B",
            "#FFFFFF",
            "#B56305",
            "#FFFFFF",
            "#FFFFFF",
            "#FFFFFF",
        )

        val indicatorColors = listOf(
            "#FFFFFF",
            "#FFFFFF",
            "#80431B",
            "#FFFFFF",
            "#FFFFFF",
            "#FFFFFF",
            "#FFFFFF",
            "#FFFFFF"
        )

        val trackColors = listOf(
            "#33788396",
            "#33788396",
            "#33AD6E4A",
            "#4c8495AF",
            "#4cFFBE00",
            "#33E3EBF9",
            "#33FFFFFF",
            "#33E3EBF9",
        )

        /**
         * Returns the index of the first threshold the score is below. Score 150 fails the checks
         * against 5 and 100 and passes 200, giving 2, while 5000 or more gives 7.
         */
        fun level(score: Int): Int {
            return when {
                score < levelLimits[0] -> 0
                score < levelLimits[1] -> 1
                score < levelLimits[2] -> 2
                score < levelLimits[3] -> 3
                score < levelLimits[4] -> 4
                score < levelLimits[5] -> 5
                score < levelLimits[6] -> 6
                else -> 7
            }
        }

        /**
         * Both paths produce level(score). For score 150 the loop stops at 200 and yields 2, and
         * for 6000 no threshold exceeds it, so level(5000) gives 7.
         */
        fun buildMedal(actionName: String, score: Int): MedalModel {
            levelLimits.forEach {
                if (score < it) return MedalModel(actionName, score, level(score))
            }
            return MedalModel(actionName, score, level(levelLimits.last()))
        }

        /**
         * Returns a level only when the score lands exactly on a threshold, as when a level has
         * just been reached. For example, 100 gives level(100) = 2, while 101 gives 0.
         */
        fun checkLevel(score: Int): Int {
            return if (levelLimits.contains(score)) {
                level(score)
            } else {
                0
            }
        }
    }

    /**
     * Points still needed to reach the threshold of the stored level: level 3 with score 320 gives
     * 500 minus 320 = 180. Level 7 equals the threshold count, so it returns 0.
     */
    fun upgradeMoreScore(): Int {
        return if (level < levelLimits.size) levelLimits[level] - score
        else 0
    }

    /**
     * Matching is by reference, since equals is not overridden here.
     */
    override fun areItemsTheSame(oldItem: ItemComparable, newItem: ItemComparable): Boolean {
        return oldItem == newItem
    }

    /**
     * Compares names only, so a score or level change is not reported as a content change.
     */
    override fun areContentsTheSame(oldItem: ItemComparable, newItem: ItemComparable): Boolean {
        return (oldItem as MedalModel).name == (newItem as MedalModel).name
    }
}
