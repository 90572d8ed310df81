/*
 * Converts between JSON objects and UserProfileResponses, reading and writing only the ewa key.
 * The value of ewa goes through the adapter Moshi supplies for UserProfileResponseValues, so the
 * nested object is parsed by that adapter in turn. fromJson clears bit 0 of mask0 when ewa is read
 * and ignores other keys. It builds the result directly when the bit is clear, or otherwise
 * through the synthetic defaults constructor cached in constructorRef.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserProfileResponsesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserProfileResponses>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ewa")

  private val nullableUserProfileResponseValuesAdapter: JsonAdapter<UserProfileResponseValues?> =
      moshi.adapter(UserProfileResponseValues::class.java, emptySet(), "ewa")

  @Volatile
  private var constructorRef: Constructor<UserProfileResponses>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserProfileResponses)"

  override fun fromJson(reader: JsonReader): UserProfileResponses {
    var ewa: UserProfileResponseValues? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here still counts as present and clears the bit, so the value passed is
          // the read null rather than the default.
          ewa = nullableUserProfileResponseValuesAdapter.fromJson(reader)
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
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UserProfileResponses(
          ewa = ewa
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<UserProfileResponses> = this.constructorRef ?:
          UserProfileResponses::class.java.getDeclaredConstructor(UserProfileResponseValues::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // mask0 is -1 here, so every defaultable parameter, just ewa, takes its default and the
      // passed null for ewa is ignored.
      localConstructor.newInstance(
          ewa,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UserProfileResponses?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ewa")
    nullableUserProfileResponseValuesAdapter.toJson(writer, value.ewa)
    writer.endObject()
  }
}
