/*
 * Converts between JSON objects and UserProfileResponseValues, handling only the attributes key.
 * The value of that key is passed to the adapter Moshi returns for ProfileAttributeValues.
 * fromJson tracks in mask0 whether attributes appeared and skips every other key. It then calls
 * either the constructor directly or the reflective defaults constructor held in constructorRef.
 * toJson writes attributes, null or not, through the same delegate.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProfileResponseValuesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserProfileResponseValues>() {
  private val options: JsonReader.Options = JsonReader.Options.of("attributes")

  private val nullableProfileAttributeValuesAdapter: JsonAdapter<ProfileAttributeValues?> =
      moshi.adapter(ProfileAttributeValues::class.java, emptySet(), "attributes")

  @Volatile
  private var constructorRef: Constructor<UserProfileResponseValues>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserProfileResponseValues)"

  override fun fromJson(reader: JsonReader): UserProfileResponseValues {
    var attributes: ProfileAttributeValues? = null
    // Bit 0 stands for attributes; it stays set, asking for the default, unless the key is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          attributes = nullableProfileAttributeValuesAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means attributes was present, even as JSON null. An object such as {"other":1} skips that
    // key, keeps -1 and goes reflective.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UserProfileResponseValues(
          attributes = attributes
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<UserProfileResponseValues> = this.constructorRef ?:
          UserProfileResponseValues::class.java.getDeclaredConstructor(ProfileAttributeValues::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // The first reflective build stores the constructor so later calls skip
        // getDeclaredConstructor.
        this.constructorRef = it
      }
      localConstructor.newInstance(
          attributes,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UserProfileResponseValues?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("attributes")
    nullableProfileAttributeValuesAdapter.toJson(writer, value.attributes)
    writer.endObject()
  }
}
