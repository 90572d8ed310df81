/*
 * Reads a JSON object whose one required key is "versions" and hands that value to Moshi's adapter
 * for KillSwitchVersions, so the nested object follows that adapter's rules. toJson writes the
 * same single key back through that adapter.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KillSwitchJsonAdapter(moshi: Moshi) : JsonAdapter<KillSwitch>() {
  private val options: JsonReader.Options = JsonReader.Options.of("versions")

  private val killSwitchVersionsAdapter: JsonAdapter<KillSwitchVersions> =
      moshi.adapter(KillSwitchVersions::class.java, emptySet(), "versions")

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("KillSwitch").append(')') }

  override fun fromJson(reader: JsonReader): KillSwitch {
    var localVersions: KillSwitchVersions? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for versions throws unexpectedNull, while any other key is skipped.
        0 -> localVersions = killSwitchVersionsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("versions",
            "versions", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "versions" never appeared, as in an empty object {}, missingProperty is thrown here.
    return KillSwitch(
        versions = localVersions ?: throw Util.missingProperty("versions", "versions", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: KillSwitch?) {
    // Null input is refused unless the adapter is wrapped with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("versions")
    killSwitchVersionsAdapter.toJson(writer, value.versions)
    writer.endObject()
  }
}
