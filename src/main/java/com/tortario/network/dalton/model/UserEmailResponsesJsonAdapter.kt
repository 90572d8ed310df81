/*
 * Converts between JSON objects and UserEmailResponses with Moshi, reading and writing only the
 * emailAddress key. fromJson walks the object's names and records in a bit mask which constructor
 * parameters were seen. It then builds the value either directly or through Kotlin's synthetic
 * defaults constructor, which is found by reflection and cached in constructorRef. toJson writes
 * the same key back through the shared nullable string adapter.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserEmailResponsesJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserEmailResponses>() {
  private val options: JsonReader.Options = JsonReader.Options.of("emailAddress")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "emailAddress")

  @Volatile
  private var constructorRef: Constructor<UserEmailResponses>? = null

  override fun toString(): String = "GeneratedJsonAdapter(UserEmailResponses)"

  override fun fromJson(reader: JsonReader): UserEmailResponses {
    var emailAddress: String? = null
    // Every bit starts set, meaning "use the default"; reading emailAddress clears bit 0.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          emailAddress = nullableStringAdapter.fromJson(reader)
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
    // -2 means bit 0 was cleared, so the key was present, even as JSON null; an empty object {}
    // leaves -1 and takes the reflective path, where the set bit makes the constructor fill in its
    // default.
    return if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      UserEmailResponses(
          emailAddress = emailAddress
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<UserEmailResponses> = this.constructorRef ?:
          UserEmailResponses::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Cached so later reads skip the reflective lookup; @Volatile makes the stored reference
        // visible to other threads.
        this.constructorRef = it
      }
      localConstructor.newInstance(
          emailAddress,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: UserEmailResponses?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("emailAddress")
    nullableStringAdapter.toJson(writer, value.emailAddress)
    writer.endObject()
  }
}
