/*
 * Reads and writes Message.WaitingToStartDuel as a JSON object with boolean keys "waitingForHost"
 * and "waitingForClient". While parsing, values land in nullable locals regardless of key order,
 * unknown keys are skipped and JSON nulls raise an error. The message is created only after
 * endObject, when both flags are present. Writing emits host before client.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Класс [JsonAdapter], генерируемый Moshi для
 * [Message.WaitingToStartDuel].
 */
public class Message_WaitingToStartDuelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Message.WaitingToStartDuel>() {
  /**
   * The position of each name here is the number matched in the when branches: 0 for host, 1 for
   * client.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("waitingForHost",
      "waitingForClient")

  /**
   * Shared by both boolean fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "waitingForHost")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("Message.WaitingToStartDuel").append(')')
  }

  override fun fromJson(reader: JsonReader): Message.WaitingToStartDuel {
    var waitingForHost: Boolean? = null
    var waitingForClient: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Duplicate keys are not rejected; the last value read is kept.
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
    // Each absent flag throws missingProperty, e.g. {} fails on waitingForHost, the first one
    // checked.
    return Message.WaitingToStartDuel(
        waitingForHost = waitingForHost ?: throw Util.missingProperty("waitingForHost",
            "waitingForHost", reader),
        waitingForClient = waitingForClient ?: throw Util.missingProperty("waitingForClient",
            "waitingForClient", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Message.WaitingToStartDuel?) {
    // Writing a null value throws; nullSafe() is the way to allow it.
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
