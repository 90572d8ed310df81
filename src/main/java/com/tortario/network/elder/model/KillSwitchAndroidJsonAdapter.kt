/*
 * Reads a JSON object with the required string keys requiredMinimumVersion and
 * suggestedMinimumVersion into hardMinVersion and softMinVersion, and writes them back under the
 * same keys. The values stay strings and are not parsed here. Unknown keys are skipped, and key
 * order does not matter.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KillSwitchAndroidJsonAdapter(moshi: Moshi) : JsonAdapter<KillSwitchAndroid>() {
  /**
   * Positions 0 and 1 in this list are the branch numbers matched in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("requiredMinimumVersion", "suggestedMinimumVersion")

  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "hardMinVersion")

  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("KillSwitchAndroid").append(')') }

  override fun fromJson(reader: JsonReader): KillSwitchAndroid {
    var localHardMinVersion: String? = null
    var localSoftMinVersion: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // Errors name both the property and the JSON key, so a null value reports
            // hardMinVersion together with requiredMinimumVersion.
            localHardMinVersion = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("hardMinVersion", "requiredMinimumVersion", reader)
        }
        1 -> {
            localSoftMinVersion = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("softMinVersion", "suggestedMinimumVersion",
                            reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both keys must appear; an object holding only requiredMinimumVersion fails here with
    // missingProperty for softMinVersion.
    return KillSwitchAndroid(
        hardMinVersion = localHardMinVersion ?: throw Util.missingProperty("hardMinVersion",
            "requiredMinimumVersion", reader),
        softMinVersion = localSoftMinVersion ?: throw Util.missingProperty("softMinVersion",
                "suggestedMinimumVersion", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: KillSwitchAndroid?) {
    // Null input is refused, and callers that need null output must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requiredMinimumVersion")
    stringAdapter.toJson(writer, value.hardMinVersion)
    writer.name("suggestedMinimumVersion")
    stringAdapter.toJson(writer, value.softMinVersion)
    writer.endObject()
  }
}
