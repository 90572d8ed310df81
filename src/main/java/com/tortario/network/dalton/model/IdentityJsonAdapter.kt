/*
 * Converts an Identity to and from a JSON object with the required string keys "id" and
 * "identityType". One String adapter serves both fields. fromJson matches names by their index in
 * options, skips unknown names, and builds the Identity once the object closes.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class IdentityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Identity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "identityType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * The capacity 30 equals the result's length: 21 characters for the prefix, 8 for the name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Identity").append(')') }

  override fun fromJson(reader: JsonReader): Identity {
    var id: String? = null
    var identityType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A key that is present with a JSON null fails here at once. A key that is absent fails
          // only after the loop, in the constructor call.
          id = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          identityType = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("identityType", "identityType", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Identity(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        identityType = identityType ?: throw Util.missingProperty("identityType", "identityType",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, identity: Identity?) {
    if (identity == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, identity.id)
    writer.name("identityType")
    stringAdapter.toJson(writer, identity.identityType)
    writer.endObject()
  }
}
