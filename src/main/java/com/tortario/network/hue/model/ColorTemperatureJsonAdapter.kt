/*
 * Converts ColorTemperature to and from a JSON object with Moshi, mapping the keys mirek_schema,
 * mirek_valid and mirek to its three properties through one delegate adapter per property.
 * fromJson records in a bitmask which keys appeared. It uses that mask to choose between the plain
 * constructor and Kotlin's default-arguments constructor, which is found reflectively and cached
 * in constructorRef. toJson writes all three keys in a fixed order.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

/**
 * Generated [JsonAdapter] that reads and writes [ColorTemperature] as a JSON object when using the [Moshi] library.
 * @param moshi Moshi instance used to look up the adapters of the properties.
 */
class ColorTemperatureJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ColorTemperature>() {
  /**
   * selectName returns the index of a matched key in this list, so the order here must match the
   * when branches in fromJson; an unmatched key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("mirek_schema", "mirek_valid",
      "mirek")

  private val nullableMirekSchemaAdapter: JsonAdapter<MirekSchema?> =
      moshi.adapter(MirekSchema::class.java, emptySet(), "mirekSchema")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "mirekValid")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "mirek")

  /**
   * Looked up on first need and then kept; two threads arriving together may each look it up and
   * store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ColorTemperature>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ColorTemperature").append(')')
  }

  override fun fromJson(reader: JsonReader): ColorTemperature {
    var mirekSchema: MirekSchema? = null
    var mirekValid: Boolean? = null
    var mirek: Int? = null
    // All bits start set, and each recognised key clears its own bit: bit 0 for mirek_schema, bit
    // 1 for mirek_valid, bit 2 for mirek.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
      0 -> {
            mirekSchema = nullableMirekSchemaAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
      1 -> {
            mirekValid = nullableBooleanAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
      2 -> {
            mirek = nullableIntAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
            }
      }
    }
    reader.endObject()
    // 0xfffffff8 means the low three bits are all cleared, so every key was seen. For {"mirek":
    // 300} only bit 2 clears, mask0 is 0xfffffffb, and the else branch runs.
    if (mask0 == 0xfffffff8.toInt()) {
        // All parameters with defaults are present.
        return ColorTemperature(mirekSchema, mirekValid, mirek)
    } else {
        // The default-arguments constructor takes the three values, then the mask, whose set bits
        // mark parameters to replace with their defaults, then a marker argument passed as null.
        @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ColorTemperature> =
        this.constructorRef ?: ColorTemperature::class.java.getDeclaredConstructor(MirekSchema::class.java,
                Boolean::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(
            mirekSchema,
            mirekValid,
            mirek,
            mask0,
            null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ColorTemperature?) {
    // A null value is rejected with an exception rather than written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("mirek_schema")
    // Null properties are still handed to the delegate adapters; whether the key and null then
    // appear depends on the writer's serializeNulls setting.
    nullableMirekSchemaAdapter.toJson(writer, value_.mirekSchema)
    writer.name("mirek_valid")
    nullableBooleanAdapter.toJson(writer, value_.mirekValid)
    writer.name("mirek")
    nullableIntAdapter.toJson(writer, value_.mirek)
    writer.endObject()
  }
}
