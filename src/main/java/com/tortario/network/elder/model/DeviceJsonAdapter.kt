/*
 * Reads a JSON object with the keys device_name, enabled, icon and id into a Device, and writes a
 * Device back in that key order. Each value is held in a nullable local while the object is
 * scanned, so keys may come in any order and unknown keys are skipped. The Device is built only
 * after endObject, once all four values have been checked.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DeviceJsonAdapter(moshi: Moshi) : JsonAdapter<Device>() {
  /**
   * Each name's position in this list is the branch number selectName returns in fromJson, so
   * reordering the list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("device_name", "enabled",
      "icon", "id")

  /**
   * One string adapter serves device_name, icon and id.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "deviceName")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "enabled")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Device").append(')') }

  override fun fromJson(reader: JsonReader): Device {
    var localDeviceName: String? = null
    var localEnabled: Boolean? = null
    var localIcon: String? = null
    var localId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws at once through unexpectedNull, and a repeated key
            // overwrites the earlier value.
            localDeviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceName",
                "device_name", reader)
        }
        1 -> {
            localEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enabled",
                "enabled", reader)
        }
        2 -> {
            localIcon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon",
                    reader)
        }
        3 -> {
            localId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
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
    // Any key that never appeared throws missingProperty here; for example, an object without
    // "icon" fails even when the other three are set.
    return Device(
        deviceName = localDeviceName ?: throw Util.missingProperty("deviceName", "device_name",
            reader),
        enabled = localEnabled ?: throw Util.missingProperty("enabled", "enabled", reader),
        icon = localIcon ?: throw Util.missingProperty("icon", "icon", reader),
        id = localId ?: throw Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: Device?) {
    // Null input is refused, and callers that need null output must wrap the adapter with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("device_name")
    stringAdapter.toJson(writer, value.deviceName)
    writer.name("enabled")
    booleanAdapter.toJson(writer, value.enabled)
    writer.name("icon")
    stringAdapter.toJson(writer, value.icon)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
