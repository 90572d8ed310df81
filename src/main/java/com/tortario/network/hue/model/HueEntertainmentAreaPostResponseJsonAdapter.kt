/*
 * Reads and writes HueEntertainmentAreaPostResponse as a JSON object with one required key, data.
 * Its array goes to a List<Area> adapter built from the Moshi instance. fromJson skips any other
 * key and fails if data is absent or null. toJson writes only data.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HueEntertainmentAreaPostResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HueEntertainmentAreaPostResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Types.newParameterizedType builds the List<Area> type, so Moshi returns a list adapter that
   * reads each element with Area's adapter.
   */
  private val listOfAreaAdapter: JsonAdapter<List<Area>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Area::class.java),
      emptySet(), "data")

  override fun toString(): String = buildString(54) {
    append("GeneratedJsonAdapter(").append("HueEntertainmentAreaPostResponse").append(')') }

  override fun fromJson(reader: JsonReader): HueEntertainmentAreaPostResponse {
    var data_: List<Area>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = listOfAreaAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An empty JSON array is accepted and gives an empty list. Only an absent key fails here.
    return HueEntertainmentAreaPostResponse(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, hueEntertainmentAreaPostResponse:
      HueEntertainmentAreaPostResponse?) {
    if (hueEntertainmentAreaPostResponse == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfAreaAdapter.toJson(writer, hueEntertainmentAreaPostResponse.data)
    writer.endObject()
  }
}
