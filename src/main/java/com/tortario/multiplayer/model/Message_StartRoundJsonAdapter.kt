/*
 * Turns Message.StartRound into a JSON object with keys "round" and "score" and back. Reading
 * gathers both fields into nullable locals in any key order and skips unknown keys. It builds the
 * message once the object closes, while writing emits both keys in a fixed order. The Int and
 * Score values are handled by adapters taken from the Moshi instance at construction.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Класс [JsonAdapter], генерируемый Moshi для
 * [Message.StartRound].
 */
public class Message_StartRoundJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Message.StartRound>() {
  /**
   * selectName returns the index in this list, so branch 0 means "round" and branch 1 means
   * "score"; reordering the names breaks that mapping.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("round", "score")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "round")

  private val scoreAdapter: JsonAdapter<Score> = moshi.adapter(Score::class.java, emptySet(),
      "score")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Message.StartRound").append(')')
  }

  override fun fromJson(reader: JsonReader): Message.StartRound {
    var round: Int? = null
    var score: Score? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key overwrites the earlier value, and a null from a delegate throws
      // unexpectedNull.
      when (reader.selectName(options)) {
        0 -> {
          round =
              intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("round", "round", reader)
        }
        1 -> {
          score =
              scoreAdapter.fromJson(reader) ?: throw Util.unexpectedNull("score", "score", reader)
        }
        -1 -> {
          // Неизвестное имя; пропускаем его.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absent keys are caught only here, after endObject: {"round":3} parses fully, then throws
    // missingProperty for score.
    return Message.StartRound(
        round = round ?: throw Util.missingProperty("round", "round", reader),
        score = score ?: throw Util.missingProperty("score", "score", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: Message.StartRound?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("round")
    intAdapter.toJson(writer, value_.round)
    writer.name("score")
    scoreAdapter.toJson(writer, value_.score)
    writer.endObject()
  }
}
