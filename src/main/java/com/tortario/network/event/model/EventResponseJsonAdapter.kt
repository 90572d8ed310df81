/*
 * Converts EventResponse to and from a JSON object holding one integer, "total". Because total has
 * no default, fromJson needs no presence mask or reflective constructor and calls the constructor
 * directly. Unknown keys are skipped. A JSON null total fails with unexpectedNull, and an absent
 * total fails with missingProperty.
 */
package com.tortario.network.event.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
internal class EventResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EventResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("total")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "total")

  /**
   * 35 is the length of "GeneratedJsonAdapter(EventResponse)": 20 + 1 + 13 + 1.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("EventResponse").append(')') }

  override fun fromJson(reader: JsonReader): EventResponse {
    var total: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> total = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("total", "total",
            reader)
      }
    }
    reader.endObject()
    // An absent total reaches this point as null and throws instead of defaulting to zero.
    return EventResponse(
      total = total ?: throw Util.missingProperty("total", "total", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: EventResponse?) {
    // Null values are rejected unless the adapter is wrapped with nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("total")
    intAdapter.toJson(writer, value_.total)
    writer.endObject()
  }
}
