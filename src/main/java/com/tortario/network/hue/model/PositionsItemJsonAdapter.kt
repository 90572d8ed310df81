/*
 * Converts PositionsItem to and from a JSON object keyed x, y and z, reading and writing every
 * coordinate through one shared Float adapter obtained from Moshi.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PositionsItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PositionsItem>() {
  private val options: JsonReader.Options = JsonReader.Options.of("x", "y", "z")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "x")

  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("PositionsItem").append(')')
    }

  /**
   * Each coordinate is held as a nullable local until the object ends, so keys may come in any
   * order and a repeated key keeps its last value; a JSON null throws at once, while a key absent
   * from the object throws only when the item is built below.
   */
  public override fun fromJson(reader: JsonReader): PositionsItem {
    var x: Float? = null
    var y: Float? = null
    var z: Float? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options (0 for x, 1 for y, 2 for z), or -1 for any
      // other key.
      when (reader.selectName(options)) {
        0 -> x = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("x", "x", reader)
        1 -> y = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("y", "y", reader)
        2 -> z = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("z", "z", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PositionsItem(
      x = x ?: throw Util.missingProperty("x", "x", reader),
      y = y ?: throw Util.missingProperty("y", "y", reader),
      z = z ?: throw Util.missingProperty("z", "z", reader)
    )
  }

  /**
   * Writes all three keys in the fixed order x, y, z; a null item throws rather than being written
   * as JSON null.
   */
  public override fun toJson(writer: JsonWriter, value_: PositionsItem?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("x")
    floatAdapter.toJson(writer, value_.x)
    writer.name("y")
    floatAdapter.toJson(writer, value_.y)
    writer.name("z")
    floatAdapter.toJson(writer, value_.z)
    writer.endObject()
  }
}
