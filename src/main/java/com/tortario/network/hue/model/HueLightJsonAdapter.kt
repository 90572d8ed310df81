/*
 * Maps HueLight to and from a JSON object whose only key, data, may be missing, null or an array
 * with null entries. fromJson records in a bit mask whether data appeared. When it did not, the
 * object is built through Kotlin's default-argument constructor so the declared default applies.
 * That reflected constructor is cached across calls.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HueLightJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HueLight>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val nullableListOfNullableDataItemAdapter: JsonAdapter<List<DataItem?>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, DataItem::class.java),
      emptySet(), "data")

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("HueLight").append(')') }

  @Volatile
  private var constructorRef: Constructor<HueLight>? = null

  override fun fromJson(reader: JsonReader): HueLight {
    var data_: List<DataItem?>? = null
    reader.beginObject()
    // All bits set means every parameter still takes its default, and bit 0 stands for data.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // There is no null check, so JSON null is stored as null and still counts as present.
          data_ = nullableListOfNullableDataItemAdapter.fromJson(reader)
          mask0 = mask0 and 0x0000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe is -1 with bit 0 cleared, meaning data was seen, so the primary constructor is
    // called directly.
    return if (mask0 == 0xfffffffe.toInt()) {
      HueLight(
          data = data_
      )
    } else {
      // Looked up once by reflection with the signature (List, int, marker) and kept in the
      // volatile field. Two concurrent first calls may both look it up, which only repeats the
      // lookup.
      val localConstructor = this.constructorRef ?:
          HueLight::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      .also { this.constructorRef = it }
      localConstructor.newInstance(
          data_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, hueLight: HueLight?) {
    if (hueLight == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    nullableListOfNullableDataItemAdapter.toJson(writer, hueLight.data)
    writer.endObject()
  }
}
