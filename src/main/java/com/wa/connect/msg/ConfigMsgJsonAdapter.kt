/*
 * Converts ConfigMsg to and from a JSON object with keys soundDevice, scores and current, using
 * Moshi adapters for Int, List of Score and String. fromJson collects each field into a nullable
 * local and skips unknown keys. It builds the message only after the object closes. toJson writes
 * the three keys in fixed order.
 */
package com.wa.connect.msg

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ConfigMsgJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigMsg>() {
  /**
   * selectName returns a key's position in this list, so the 0, 1 and 2 branches in fromJson
   * depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("soundDevice",
      "scores", "current")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "soundDevice")

  private val listOfScoreAdapter: JsonAdapter<List<Score>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Score::class.java), emptySet(),
      "scores")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "current")

  /**
   * The capacity 31 is the exact length of GeneratedJsonAdapter(ConfigMsg).
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("ConfigMsg").append(')') }

  override fun fromJson(reader: JsonReader): ConfigMsg {
    var soundDevice: Int? = null
    var scores: List<Score>? = null
    var current: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null throws unexpectedNull, while a key that never appears throws
        // missingProperty below. A repeated key keeps its last value.
        0 -> soundDevice = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("soundDevice",
            "soundDevice", reader)
        1 -> scores = listOfScoreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("scores",
            "scores", reader)
        2 -> current = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current",
            "current", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"soundDevice":1,"scores":[]} reads both keys but fails here with
    // missingProperty for current.
    return ConfigMsg(
        soundDevice = soundDevice ?: throw Util.missingProperty("soundDevice", "soundDevice",
            reader),
        scores = scores ?: throw Util.missingProperty("scores", "scores", reader),
        current = current ?: throw Util.missingProperty("current", "current", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ConfigMsg?) {
    // Null values are rejected here; the adapter must be wrapped with nullSafe to write them.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("soundDevice")
    intAdapter.toJson(writer, value_.soundDevice)
    writer.name("scores")
    listOfScoreAdapter.toJson(writer, value_.scores)
    writer.name("current")
    stringAdapter.toJson(writer, value_.current)
    writer.endObject()
  }
}
