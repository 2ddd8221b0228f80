package com.wa.connect.msg

import com.squareup.moshi.JsonClass

/**
 * One action's score and history in a [ConfigMsg]; ScoreJsonAdapter reads it.
 */
@JsonClass(generateAdapter = true)
data class Score(
    val name: String,
    val score: Int,
    val history: Int
)
