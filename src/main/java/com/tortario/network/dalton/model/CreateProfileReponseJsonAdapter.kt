/*
 * Converts between a JSON object with the keys "authToken" and "user" and a CreateProfileReponse,
 * where both keys are required and neither may be null. fromJson reads the object's names in any
 * order and matches each one by its index in options. It hands each value to the String or User
 * adapter that was taken from the Moshi instance at construction. toJson writes the two fields
 * back in a fixed order.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

class CreateProfileReponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateProfileReponse>() {
  /**
   * The index order here fixes the when branches in fromJson: 0 is authToken, 1 is user, and any
   * other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("authToken", "user")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "authToken")

  private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(), "user")

  /**
   * The capacity 42 is the exact length of the result: 21 characters for the prefix, 20 for the
   * class name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CreateProfileReponse").append(')') }

  override fun fromJson(reader: JsonReader): CreateProfileReponse {
    var authToken: String? = null
    var user: User? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          authToken = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("authToken", "authToken", reader)
        }
        1 -> {
          user = userAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("user", "user", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This runs only after the whole object is read. A key that never appeared is reported here,
    // while a key holding an explicit JSON null was already rejected inside the loop.
    return CreateProfileReponse(
        authToken = authToken ?: throw Util.missingProperty("authToken", "authToken", reader),
        user = user ?: throw Util.missingProperty("user", "user", reader)
    )
  }

  override fun toJson(writer: JsonWriter, reponse: CreateProfileReponse?) {
    if (reponse == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("authToken")
    stringAdapter.toJson(writer, reponse.authToken)
    writer.name("user")
    userAdapter.toJson(writer, reponse.user)
    writer.endObject()
  }
}
