package com.wa.airfun.model

import com.squareup.moshi.JsonClass

/**
 * One action done on the watch: its action name, the new score and history, and the sound to play.
 */
@JsonClass(generateAdapter = true)
class ActionEvent(
    val name: String,
    val score: Int,
    val history: Int,
    val mp3Name: String
) {
    constructor() : this("", 0, 0, "")
}
