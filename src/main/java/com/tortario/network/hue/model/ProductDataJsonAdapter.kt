/*
 * Reads and writes ProductData as a JSON object with the single key product_archetype. fromJson
 * tracks in a one-bit mask whether the key appeared: if it did, the constructor is called
 * directly; if not, a cached reflected constructor receives the mask so the empty-string default
 * is used.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProductDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ProductData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("product_archetype")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "product_archetype")

  @Volatile
  private var constructorRef: Constructor<ProductData>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ProductData").append(')')
    }

  public override fun fromJson(reader: JsonReader): ProductData {
    var product_archetype: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // The key may be absent, but an explicit JSON null throws instead of falling back to the
          // default.
          product_archetype = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("product_archetype", "product_archetype", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so the key was read and product_archetype is non-null,
    // which makes the !! below hold.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ProductData(
          product_archetype = product_archetype!!
      )
    }
    // An object without the key, for example {}, leaves mask0 at -1 and comes here; the
    // constructor is looked up only the first time and then reused from constructorRef.
    val localConstructor: Constructor<ProductData> = this.constructorRef ?:
        ProductData::class.java.getDeclaredConstructor(String::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also{ this.constructorRef = it }
    return localConstructor.newInstance(
      product_archetype,
      mask0,
      null
    )
  }

  /**
   * Always writes the key, even when it holds the empty default, so reading the output back takes
   * the value as present.
   */
  public override fun toJson(writer: JsonWriter, value_: ProductData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("product_archetype")
    stringAdapter.toJson(writer, value_.product_archetype)
    writer.endObject()
  }
}
