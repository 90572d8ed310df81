/*
 * Converts HueResponse to and from JSON by handing the "data" array to a HueData list adapter
 * obtained from the Moshi instance. fromJson walks the object's keys once, keeps only "data" and
 * skips every other key; toJson always writes the single "data" key.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class HueResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HueResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableListOfHueDataAdapter: JsonAdapter<MutableList<HueData>?> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, HueData::class.java),
      emptySet(), "data")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("HueResponse").append(')') }

  override fun fromJson(reader: JsonReader): HueResponse {
    var data: MutableList<HueData>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing or null "data" key leaves the list null, and a repeated key keeps its last
        // value.
        0 -> data = nullableListOfHueDataAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return HueResponse(
        data = data
    )
  }

  override fun toJson(writer: JsonWriter, value: HueResponse?) {
    if (value == null) {
      // Null is rejected here; callers that need null output must wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfHueDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
