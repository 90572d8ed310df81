/*
 * Reads and writes Powerup as a JSON object with keys configured, dimming, color, preset and on,
 * handing each value to an adapter from Moshi for its type. fromJson collects values in locals and
 * records in a bit mask which keys appeared. When every key appeared it calls the constructor
 * directly; otherwise it calls, through reflection, a constructor that takes the mask and fills in
 * defaults for the missing ones. That reflected constructor is looked up once and kept in a
 * volatile field.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PowerupJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Powerup>() {
  private val options: JsonReader.Options =
      JsonReader.Options.of("configured", "dimming", "color", "preset", "on")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "configured")

  private val nullableDimmingAdapter: JsonAdapter<Dimming?> =
      moshi.adapter(Dimming::class.java, emptySet(), "dimming")

  private val nullableHueColorAdapter: JsonAdapter<HueColor?> =
      moshi.adapter(HueColor::class.java, emptySet(), "color")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "preset")

  private val nullableOnAdapter: JsonAdapter<On?> =
      moshi.adapter(On::class.java, emptySet(), "on")

  /**
   * Volatile so a constructor cached by one thread is seen by others; if two threads look it up at
   * the same time, each stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Powerup>? = null

  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Powerup").append(')')
    }

  public override fun fromJson(reader: JsonReader): Powerup {
    var configured: Boolean? = null
    var dimming: Dimming? = null
    var color: HueColor? = null
    var preset: String? = null
    var on: On? = null
    // Starts with every bit set; reading the key at options index i clears bit i, so bit 0 stands
    // for configured and bit 4 for on. Example: reading only dimming and on leaves 0xffffffed.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is accepted here and stored as null, and the key still counts as present
          // in the mask.
          configured = nullableBooleanAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          dimming = nullableDimmingAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          color = nullableHueColorAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          preset = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          on = nullableOnAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 means all five low bits were cleared, so every key appeared at least once,
    // explicit nulls included, and no default is needed.
    if (mask0 == 0xffffffe0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Powerup(
          configured = configured,
          dimming = dimming,
          color = color,
          preset = preset,
          on = on
      )
    }
    // Looks up the constructor taking the five values, an Int mask and a marker parameter; mask
    // bits that are still set tell it which parameters get their defaults.
    val localConstructor: Constructor<Powerup> = this.constructorRef ?:
        Powerup::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Dimming::class.java,
        HueColor::class.java, String::class.java, On::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
    // mask0 fills the Int parameter and the trailing null fills the marker parameter.
    return localConstructor.newInstance(
      configured,
      dimming,
      color,
      preset,
      on,
      mask0,
      null
    )
  }

  /**
   * Names all five keys in a fixed order; whether a null value shows up as JSON null depends on
   * the writer's null settings.
   */
  public override fun toJson(writer: JsonWriter, value_: Powerup?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("configured")
    nullableBooleanAdapter.toJson(writer, value_.configured)
    writer.name("dimming")
    nullableDimmingAdapter.toJson(writer, value_.dimming)
    writer.name("color")
    nullableHueColorAdapter.toJson(writer, value_.color)
    writer.name("preset")
    nullableStringAdapter.toJson(writer, value_.preset)
    writer.name("on")
    nullableOnAdapter.toJson(writer, value_.on)
    writer.endObject()
  }
}
