/*
 * Config message with a sound device number, score list and current string, converted by
 * ConfigMsgJsonAdapter.
 */
package com.wa.connect.msg

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigMsg(
    val soundDevice: Int,
    val scores: List<Score>,// score list
    val current: String
)
