/*
 * Reads and writes HueStateBody JSON, passing each of the four fields to a nullable adapter from
 * the Moshi instance. fromJson records in a bitmask which keys appeared. It then builds the object
 * through the primary constructor, or through a defaults constructor when any key was missing.
 * That constructor is found by reflection and cached after first use. toJson writes all four keys
 * in a fixed order.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HueStateBodyJsonAdapter(moshi: Moshi) : JsonAdapter<HueStateBody>() {
  /**
   * Cached defaults constructor; concurrent first calls may each look it up, and either result is
   * equivalent.
   */
  @Volatile
  private var constructorRef: Constructor<HueStateBody>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("on",
      "dimming",
      "color",
      "transitiontime")

  private val nullableLightStatusAdapter: JsonAdapter<LightStatus?> =
      moshi.adapter(LightStatus::class.java, emptySet(), "on")

  private val nullableDimmingAdapter: JsonAdapter<Dimming?> =
      moshi.adapter(Dimming::class.java, emptySet(), "dimming")

  private val nullableHueColorAdapter: JsonAdapter<HueColor?> =
      moshi.adapter(HueColor::class.java, emptySet(), "color")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "duration")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HueStateBody").append(')') }

  override fun fromJson(reader: JsonReader): HueStateBody {
    // All bits start set, and each key that is read clears its own bit, so a bit still set marks
    // an absent property.
    var mask0 = -1
    var on: LightStatus? = null
    var dimming: Dimming? = null
    var color: HueColor? = null
    var duration: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          on = nullableLightStatusAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          dimming = nullableDimmingAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          color = nullableHueColorAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          duration = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -16 is -1 with the low four bits cleared, so all four keys were present; for example, a body
    // with only "on" leaves -2 and takes the reflective path.
    if (mask0 == -16) {
      // Every defaulted property was read, so the primary constructor is enough.
      return HueStateBody(
          on = on,
          dimming = dimming,
          color = color,
          duration = duration
      )
    }
    // Some properties were absent: go through the synthetic defaults constructor.
    var localConstructor = this.constructorRef
    if (localConstructor == null) {
      localConstructor = HueStateBody::class.java.getDeclaredConstructor(LightStatus::class.java,
          Dimming::class.java, HueColor::class.java, Long::class.javaObjectType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // The mask tells the defaults constructor which arguments to replace with their declared
    // defaults, and the trailing null fills the marker parameter.
    return localConstructor!!.newInstance(on, dimming, color, duration, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: HueStateBody?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("on")
    nullableLightStatusAdapter.toJson(writer, value.on)
    writer.name("dimming")
    nullableDimmingAdapter.toJson(writer, value.dimming)
    writer.name("color")
    nullableHueColorAdapter.toJson(writer, value.color)
    // The Kotlin property duration goes out under the JSON name "transitiontime", matching the
    // read side.
    writer.name("transitiontime")
    nullableLongAdapter.toJson(writer, value.duration)
    writer.endObject()
  }
}
