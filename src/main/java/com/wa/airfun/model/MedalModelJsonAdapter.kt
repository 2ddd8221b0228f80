/*
 * Converts MedalModel to and from a JSON object with the keys name, score and level. fromJson
 * reads keys in any order, skips unknown ones, then builds the model and throws if any of the
 * three is absent or null. toJson writes the three keys in fixed order. Building the model runs
 * MedalModel's table-size check, so a bad build throws during parsing.
 */
package com.wa.airfun.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * 通过 moshi-kotlin-codegen 自动生成
 * 如有变更增加字段,请重新生成
 */
class MedalModelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MedalModel>() {

    /**
     * The order here fixes the indexes that selectName returns: 0 for name, 1 for score and 2 for
     * level.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "score", "level")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "score")

    override fun fromJson(reader: JsonReader): MedalModel {
        var name: String? = null
        var score: Int? = null
        var level: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
                2 -> level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
                -1 -> {
                    // The key is -1, meaning unknown, so both the name and its value are consumed
                    // to keep the reader positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The level is taken as stored in the JSON and is not recomputed from the score.
        return MedalModel(
            name = name ?: throw Util.missingProperty("name", "name", reader),
            score = score ?: throw Util.missingProperty("score", "score", reader),
            level = level ?: throw Util.missingProperty("level", "level", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: MedalModel?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are always written in the order name, score, level.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("score")
        intAdapter.toJson(writer, value_.score)
        writer.name("level")
        intAdapter.toJson(writer, value_.level)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MedalModel)"
}
