/*
 * Checks the app's Moshi set-up from JsonHelper against the message and model classes. One test
 * decodes known JSON and re-encodes a config to the exact same text. The other builds objects from
 * the raw key lists in samples, then adds unknown keys, removes each key or nulls each key in
 * turn.
 */
package com.wa.airfun

import com.squareup.moshi.JsonDataException
import com.wa.airfun.model.ActionEvent
import com.wa.airfun.model.MedalModel
import com.wa.connect.msg.ConfigMsg
import com.wa.connect.msg.Score
import json.JsonHelper
import org.junit.Assert.*
import org.junit.Test

class JsonTest {
    private val moshi = JsonHelper.moshi()

    /** Each class with every key it needs, values as raw JSON. */
    private val samples = mapOf(
        ActionEvent::class.java to listOf("name" to "\"sword\"", "score" to "3", "history" to "9", "mp3Name" to "\"a.mp3\""),
        MedalModel::class.java to listOf("name" to "\"gun\"", "score" to "100", "level" to "2"),
        Score::class.java to listOf("name" to "\"gun\"", "score" to "1", "history" to "2"),
        ConfigMsg::class.java to listOf("soundDevice" to "1", "scores" to "[]", "current" to "\"gun\""),
    )

    /**
     * Joins raw pairs without quoting the values, so ("a" to "1", "b" to "\"x\"") gives
     * {"a":1,"b":"x"}.
     */
    private fun obj(fields: List<Pair<String, String>>) = fields.joinToString(",", "{", "}") { "\"${it.first}\":${it.second}" }

    @Test
    fun roundTripsThroughTheAppMoshi() {
        val event = JsonHelper.actionEventAdapter.fromJson("""{"name":"boxing","score":4,"history":12,"mp3Name":"hit.mp3"}""")!!
        assertEquals(listOf("boxing", 4, 12, "hit.mp3"), listOf(event.name, event.score, event.history, event.mp3Name))
        val config = """{"soundDevice":2,"scores":[{"name":"gun","score":1,"history":5},{"name":"sword","score":0,"history":0}],"current":"gun"}"""
        val adapter = moshi.adapter(ConfigMsg::class.java)
        val msg = adapter.fromJson(config)!!
        assertEquals(ConfigMsg(2, listOf(Score("gun", 1, 5), Score("sword", 0, 0)), "gun"), msg)
        // Compared as text, so the encoder must write keys in the order soundDevice, scores,
        // current, with no spaces.
        assertEquals(config, adapter.toJson(msg))
    }

    @Test
    fun missingOrNullKeysThrowAndUnknownKeysAreSkipped() {
        for ((type, fields) in samples) {
            // The cast selects the adapter(Type) overload, which yields a JsonAdapter<Any> for any
            // class in the map.
            val adapter = moshi.adapter<Any>(type as java.lang.reflect.Type)
            // Unknown keys before and after the real ones, one holding a nested array with a null,
            // are skipped. Re-encoding then gives exactly the sample back, keys in sample order.
            val extra = adapter.fromJson(obj(listOf("extra" to """{"a":[1,null]}""") + fields + ("zz" to "null")))
            assertEquals(obj(fields), adapter.toJson(extra))
            for (key in fields.map { it.first }) {
                // Each required key is checked twice: left out, and present as null. Both must
                // throw JsonDataException.
                assertThrows("$type without $key", JsonDataException::class.java) { adapter.fromJson(obj(fields.filter { it.first != key })) }
                assertThrows("$type with null $key", JsonDataException::class.java) {
                    adapter.fromJson(obj(fields.map { if (it.first == key) key to "null" else it }))
                }
            }
        }
    }
}
