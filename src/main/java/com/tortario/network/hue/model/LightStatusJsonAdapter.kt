/*
 * Reads and writes LightStatus JSON with a nullable Boolean adapter for the single "on" key,
 * skipping any other keys. fromJson tracks with a bitmask whether "on" appeared. It uses the
 * defaults constructor only when "on" was missing, and that constructor is cached after its first
 * lookup.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LightStatusJsonAdapter(moshi: Moshi) : JsonAdapter<LightStatus>() {
  @Volatile
  private var constructorRef: Constructor<LightStatus>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("on")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "on")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LightStatus").append(')') }

  override fun fromJson(reader: JsonReader): LightStatus {
    // Bit 0 stays set until "on" is read; an explicit JSON null still clears it.
    var mask0 = -1
    var on: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          on = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means "on" was present, while an empty object {} leaves -1 and goes to the reflective
    // path.
    if (mask0 == -2) {
      // The defaulted property was read, so the primary constructor is enough.
      return LightStatus(
          on = on
      )
    }
    // The property was absent: go through the synthetic defaults constructor.
    var localConstructor = this.constructorRef
    if (localConstructor == null) {
      localConstructor = LightStatus::class.java.getDeclaredConstructor(Boolean::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // With mask -1 the constructor substitutes the declared default for on, which is null.
    return localConstructor!!.newInstance(on, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: LightStatus?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("on")
    // A null flag is passed through to the writer as JSON null.
    nullableBooleanAdapter.toJson(writer, value.on)
    writer.endObject()
  }
}
