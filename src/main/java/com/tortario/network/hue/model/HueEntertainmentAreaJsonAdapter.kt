/*
 * Converts HueEntertainmentArea objects to and from JSON objects with five keys. Each value is
 * handed to an adapter taken from the Moshi instance passed to the constructor. fromJson streams
 * over the keys, matches them against options by index, and keeps each value in a local variable.
 * It builds the object only after endObject. toJson writes the same five keys in a fixed order.
 * Every key is required and none may be JSON null, so reading fails on a missing or null value
 * instead of using a default.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HueEntertainmentAreaJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HueEntertainmentArea>() {
  /**
   * The position of each name here is the index selectName returns, so entries 0 to 4 must stay
   * aligned with the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("metadata", "stream_proxy",
      "locations", "type", "configuration_type")

  private val hueMetadataAdapter: JsonAdapter<HueMetadata> = moshi.adapter(HueMetadata::class.java,
      emptySet(), "metadata")

  private val streamProxyAdapter: JsonAdapter<StreamProxy>
      = moshi.adapter(StreamProxy::class.java, emptySet(), "streamProxy")

  private val locationsAdapter: JsonAdapter<Locations>
      = moshi.adapter(Locations::class.java, emptySet(), "locations")

  /**
   * One string adapter serves both type and configuration_type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  override fun toString(): String = buildString(42) {
    append("GeneratedJsonAdapter(").append("HueEntertainmentArea").append(')')
  }

  override fun fromJson(reader: JsonReader): HueEntertainmentArea {
    var metadata: HueMetadata? = null
    var streamProxy: StreamProxy? = null
    var locations: Locations? = null
    var type: String? = null
    var configurationType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields -1 for a key not in options. A key repeated in the input is read again,
      // and the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> metadata = hueMetadataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("metadata",
            "metadata", reader)
        1 -> streamProxy = streamProxyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("streamProxy",
            "stream_proxy", reader)
        2 -> locations = locationsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locations",
            "locations", reader)
        3 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        4 -> configurationType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("configurationType", "configuration_type", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the input leaves its local null, and that shows up here as a
    // missing-property error naming both the Kotlin property and the JSON key.
    return HueEntertainmentArea(
        metadata = metadata ?: throw Util.missingProperty("metadata", "metadata", reader),
        streamProxy = streamProxy ?: throw Util.missingProperty("streamProxy", "stream_proxy",
            reader),
        locations = locations ?: throw Util.missingProperty("locations", "locations", reader),
        type = type ?: throw Util.missingProperty("type", "type", reader),
        configurationType = configurationType ?:
            throw Util.missingProperty("configurationType", "configuration_type", reader)
    )
  }

  override fun toJson(writer: JsonWriter, hueEntertainmentArea: HueEntertainmentArea?) {
    if (hueEntertainmentArea == null) {
      // Null is rejected instead of being written as JSON null, so callers that need null output
      // must wrap the adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("metadata")
    hueMetadataAdapter.toJson(writer, hueEntertainmentArea.metadata)
    writer.name("stream_proxy")
    streamProxyAdapter.toJson(writer, hueEntertainmentArea.streamProxy)
    writer.name("locations")
    locationsAdapter.toJson(writer, hueEntertainmentArea.locations)
    writer.name("type")
    stringAdapter.toJson(writer, hueEntertainmentArea.type)
    writer.name("configuration_type")
    stringAdapter.toJson(writer, hueEntertainmentArea.configurationType)
    writer.endObject()
  }
}
