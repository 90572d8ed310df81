/*
 * Converts Message.WaitingForRematch to and from a JSON object holding two booleans,
 * "waitingForHost" and "waitingForClient". fromJson accepts the keys in any order, drops unknown
 * ones and refuses null values. It constructs the message after the closing brace, once both flags
 * were seen. toJson writes the two keys in declaration order, host first.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Класс [JsonAdapter], генерируемый Moshi для
 * [Message.WaitingForRematch].
 */
public class Message_WaitingForRematchJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Message.WaitingForRematch>() {
  /**
   * Index 0 is waitingForHost and index 1 is waitingForClient in the when below, so this order
   * must match the branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waitingForHost",
      "waitingForClient")

  /**
   * One Boolean adapter serves both fields, since they share a type and annotations.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "waitingForHost")

  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("Message.WaitingForRematch").append(')')
  }

  override fun fromJson(reader: JsonReader): Message.WaitingForRematch {
    var waitingForHost: Boolean? = null
    var waitingForClient: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value replaces the earlier one.
      when (reader.selectName(options)) {
        0 -> {
          waitingForHost =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitingForHost",
              "waitingForHost", reader)
        }
        1 -> {
          waitingForClient =
              booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("waitingForClient",
              "waitingForClient", reader)
        }
        -1 -> {
          // Неизвестное имя; пропускаем его.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing flag throws missingProperty: {"waitingForHost":true} ends here with an error for
    // waitingForClient.
    return Message.WaitingForRematch(
        waitingForHost = waitingForHost ?: throw Util.missingProperty("waitingForHost",
            "waitingForHost", reader),
        waitingForClient = waitingForClient ?: throw Util.missingProperty("waitingForClient",
            "waitingForClient", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Message.WaitingForRematch?) {
    // Null input is rejected instead of being written as a JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("waitingForHost")
    booleanAdapter.toJson(writer, value_.waitingForHost)
    writer.name("waitingForClient")
    booleanAdapter.toJson(writer, value_.waitingForClient)
    writer.endObject()
  }
}
