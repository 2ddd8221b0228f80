/*
 * Reads and writes an ActionEvent as a JSON object with the keys name, score, history and mp3Name.
 * fromJson gathers each key into a nullable local, skips keys it does not know, and builds the
 * event only after endObject, so a key that is missing fails at the end. toJson writes all four
 * keys in a fixed order through the same string and int adapters.
 */
package com.wa.airfun.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ActionEventJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ActionEvent>() {

    /**
     * selectName returns the index of the key in this list, so the branches 0 to 3 below depend on
     * this exact order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "score", "history", "mp3Name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "score")

    /**
     * If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): ActionEvent {
        var name: String? = null
        var score: Int? = null
        var history: Int? = null
        var mp3Name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with a JSON null fails here with an unexpected-null error,
                // before the end of the object is reached.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
                2 -> history = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("history", "history", reader)
                3 -> mp3Name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mp3Name", "mp3Name", reader)
                -1 -> {
                    // Skipping both the name and its value drops an unknown key, and the loop then
                    // moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"name":"a","score":1,"mp3Name":"a.mp3"} reaches this point with history
        // still null, so the build throws a missing-property error for history.
        return ActionEvent(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            score = score ?: throw Util.missingProperty("score", "score", reader),
            history = history ?: throw Util.missingProperty("history", "history", reader),
            mp3Name = mp3Name ?: throw Util.missingProperty("mp3Name", "mp3Name", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ActionEvent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("score")
        intAdapter.toJson(writer, value_.score)
        writer.name("history")
        intAdapter.toJson(writer, value_.history)
        writer.name("mp3Name")
        stringAdapter.toJson(writer, value_.mp3Name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ActionEvent)"
}
