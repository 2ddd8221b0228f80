/*
 * Converts Score to and from a JSON object with keys name, score and history, reading and writing
 * the same way as ConfigMsgJsonAdapter. One Int adapter serves both score and history. Every field
 * is required and must be non-null when read.
 */
package com.wa.connect.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ScoreJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Score>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "score",
      "history")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Shared by score and history, so both are read and written as JSON numbers through the same
   * adapter.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "score")

  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Score").append(')') }

  override fun fromJson(reader: JsonReader): Score {
    var name: String? = null
    var score: Int? = null
    var history: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branches 0 to 2 follow the key order in options, and any other key falls to -1 and is
      // skipped along with its value.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> score = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score",
            reader)
        // A later duplicate history key overwrites an earlier one, e.g. history 1 then history 4
        // yields 4.
        2 -> history = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("history",
            "history", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any field still null fails here; {"name":"a","score":3} parses both keys, then throws
    // missingProperty for history.
    return Score(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        score = score ?: throw Util.missingProperty("score", "score", reader),
        history = history ?: throw Util.missingProperty("history", "history", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Score?) {
    // Writing null throws NullPointerException unless this adapter is wrapped with nullSafe.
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
    writer.endObject()
  }
}
