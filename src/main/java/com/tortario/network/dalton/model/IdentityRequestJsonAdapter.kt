/*
 * Converts an IdentityRequest to and from a JSON object whose three string keys are all required.
 * fromJson reads the names in any order, maps each by its index in options to a local variable,
 * skips unknown names, and throws if a key holds null or never appears. toJson writes the keys
 * back in a fixed order through one shared String adapter.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class IdentityRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<IdentityRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("principal", "credential",
      "identityType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "principal")

  /**
   * 37 is the exact length of the result: 21 for the prefix, 15 for the class name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("IdentityRequest").append(')') }

  override fun fromJson(reader: JsonReader): IdentityRequest {
    var principal: String? = null
    var credential: String? = null
    var identityType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          principal = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("principal", "principal", reader)
        }
        1 -> {
          credential = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("credential", "credential", reader)
        }
        2 -> {
          identityType = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("identityType", "identityType", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed. skipName consumes the unknown key and skipValue consumes its
          // whole value, nested objects included, so the next hasNext sees the following name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return IdentityRequest(
        principal = principal ?: throw Util.missingProperty("principal", "principal", reader),
        credential = credential ?: throw Util.missingProperty("credential", "credential", reader),
        identityType = identityType ?: throw Util.missingProperty("identityType", "identityType",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, request: IdentityRequest?) {
    // A null request is refused rather than written as a JSON null. The message points callers to
    // nullSafe() for that case.
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("principal")
    stringAdapter.toJson(writer, request.principal)
    writer.name("credential")
    stringAdapter.toJson(writer, request.credential)
    writer.name("identityType")
    stringAdapter.toJson(writer, request.identityType)
    writer.endObject()
  }
}
