/*
 * Catalogue of six motion actions: each type name maps to a display-name string, a help set of
 * three drawables plus a tip string, and an ActionModel carrying a path prefix and a size value.
 * buildList produces the models in a fixed display order or in a caller-given order, and the
 * companion init checks the resources of every listed type once when the class is initialised.
 * Instances keep a mutable score and historyRecord, which update overwrites together. They
 * implement ItemComparable so list adapters can diff them.
 */
package com.wa.airfun.model

import base.adapter.ItemComparable
import androidx.annotation.StringRes
import com.wt.airfun.R

/**
 * One action entry. name is a TYPE_ constant or any other string, path is a prefix set by build
 * (PATH_EMPTY for unknown names), and pathSize is a fixed integer per type.
 */
class ActionModel(
    val name: String,
    val path: String,
    val pathSize:Int,
    var score: Int = 0,
    var historyRecord: Int = 0
) : ItemComparable {

    companion object {
        const val PATH_EMPTY = "empty"
        const val TYPE_SWORD = "sword"
        const val TYPE_GUN = "gun"
        const val TYPE_CHAMPAGNE = "champagne"
        const val TYPE_BASKETBALL = "basketball"
        const val TYPE_BOXING = "boxing"
        const val TYPE_WATERMELON = "watermelon"

        /**
         * Runs once when the class is initialised and walks the six types from buildList(). A type
         * added to that list without matching when-branches in actionNames and helpIds throws
         * here, before any screen shows it.
         */
        init {
            buildList().forEach {
                if (actionNames(it.name) == 0) {
                    throw Exception("缺少资源-${it.name}")
                }
                // Only the tip string id is checked. The drawable list in the pair is not
                // examined.
                if (helpIds(it.name).second == 0) {
                    throw Exception("缺少资源-${it.name}")
                }
            }
        }

        /**
         * Returns 0 for any name outside the six constants, and the init check treats that 0 as a
         * missing resource.
         */
        @StringRes
        fun actionNames(name: String): Int {
            return when (name) {
                TYPE_SWORD -> R.string.action_name_wielding_lightsaber
                TYPE_GUN -> R.string.action_name_air_pistol
                TYPE_CHAMPAGNE -> R.string.action_name_shake_champagne
                TYPE_BASKETBALL -> R.string.action_name_air_basketball
                TYPE_BOXING -> R.string.action_name_air_boxing
                TYPE_WATERMELON -> R.string.action_name_cut_watermelon
                else -> 0
            }
        }

        /**
         * Pairs the three help images, in display order, with the tip string for the type. An
         * unknown name yields an empty list and 0.
         */
        fun helpIds(name: String): Pair<List<Int>, Int> {
            return when (name) {
                TYPE_SWORD -> {
                    arrayListOf(
                        R.drawable.ic_help_guangjian0,
                        R.drawable.ic_help_guangjian1,
                        R.drawable.ic_help_guangjian2
                    ) to R.string.help_tip_wielding_lightsaber
                }

                TYPE_GUN -> {
                    arrayListOf(
                        R.drawable.ic_help_shouqiang0,
                        R.drawable.ic_help_shouqiang1,
                        R.drawable.ic_help_shouqiang2
                    ) to R.string.help_tip_air_pistol
                }

                TYPE_CHAMPAGNE -> {
                    arrayListOf(
                        R.drawable.ic_help_xiangbin0,
                        R.drawable.ic_help_xiangbin1,
                        R.drawable.ic_help_xiangbin2
                    ) to R.string.help_tip_shake_champagne
                }

                TYPE_BASKETBALL -> {
                    arrayListOf(
                        R.drawable.ic_help_toulan0,
                        R.drawable.ic_help_toulan1,
                        R.drawable.ic_help_toulan2
                    ) to R.string.help_tip_air_basketball
                }

                TYPE_BOXING -> {
                    arrayListOf(
                        R.drawable.ic_help_quanji0,
                        R.drawable.ic_help_quanji1,
                        R.drawable.ic_help_quanji2
                    ) to R.string.help_tip_air_boxing
                }

                TYPE_WATERMELON -> {
                    arrayListOf(
                        R.drawable.ic_help_xigua0,
                        R.drawable.ic_help_xigua1,
                        R.drawable.ic_help_xigua2
                    ) to R.string.help_tip_cut_watermelon
                }

                else -> emptyList<Int>() to 0
            }
        }

        /**
         * Never returns null. For example, build("basketball") gives path "basketball_" and
         * pathSize 4, while an unknown name such as "yoga" still yields a model with PATH_EMPTY
         * and pathSize 0.
         */
        fun build(name: String): ActionModel {
            return when (name) {
                TYPE_SWORD -> ActionModel(TYPE_SWORD, "sword_",2)
                TYPE_GUN -> ActionModel(TYPE_GUN, "pistol_",0)
                TYPE_CHAMPAGNE -> ActionModel(TYPE_CHAMPAGNE, "champagne_",1)
                TYPE_BASKETBALL -> ActionModel(TYPE_BASKETBALL, "basketball_",4)
                TYPE_BOXING -> ActionModel(TYPE_BOXING, "boxing_",1)
                TYPE_WATERMELON -> ActionModel(TYPE_WATERMELON, "watermelon_",8)
                else -> ActionModel(name, PATH_EMPTY, 0)
            }
        }


        /**
         * Fixed display order, watermelon first and gun last. The companion init validates this
         * same list.
         */
        fun buildList(): List<ActionModel> {
            return buildList(
                listOf(
                    TYPE_WATERMELON,
                    TYPE_CHAMPAGNE,
                    TYPE_BOXING,
                    TYPE_SWORD,
                    TYPE_BASKETBALL,
                    TYPE_GUN
                )
            )
        }

        /**
         * Keeps the order and any duplicates of sort. Because build never returns null, the ?.let
         * always adds, so unknown keys appear as PATH_EMPTY entries.
         */
        fun buildList(sort: List<String>): List<ActionModel> {
            return mutableListOf<ActionModel>().apply {
                sort.forEach { sortKey ->
                    build(sortKey)?.let { add(it) }
                }
            }
        }
    }


    /**
     * Items match only when they are the same instance, because equals is not overridden in this
     * class.
     */
    override fun areItemsTheSame(oldItem: ItemComparable, newItem: ItemComparable): Boolean {
        return oldItem == newItem
    }

    /**
     * Contents are compared by name alone, so a change in score or historyRecord does not count as
     * a content change.
     */
    override fun areContentsTheSame(oldItem: ItemComparable, newItem: ItemComparable): Boolean {
        return (oldItem as ActionModel).name == (newItem as ActionModel).name
    }

    fun update(score: Int, historyRecord: Int) {
        this.score = score
        this.historyRecord = historyRecord
    }
}
