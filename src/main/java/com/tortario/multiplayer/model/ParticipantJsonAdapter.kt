/*
 * Maps Participant to and from a JSON object with six keys. Reading fills nullable locals in any
 * key order and ignores unknown keys. It then requires firstName, fullName, level and avatar,
 * while house and wandType may be null or absent. Writing emits all six keys in a fixed order,
 * delegating each value to a String, nullable String or Int adapter built once from the Moshi
 * instance.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Класс [JsonAdapter], генерируемый Moshi для
 * [Participant].
 */
public class ParticipantJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Participant>() {
  /**
   * selectName returns the index into this list, so 0..5 in the when below must stay aligned with
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "fullName", "level", "house", "avatar", "wandType")

  /**
   * Used for firstname, name and avatar, whose values may not be null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstname")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "level")

  /**
   * Used for house and wandType, whose nulls are passed through unchanged.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "house")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Participant").append(')')
  }

  override fun fromJson(reader: JsonReader): Participant {
    var firstname: String? = null
    var name: String? = null
    var level: Int? = null
    var house: String? = null
    var avatar: String? = null
    var wandType: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key replaces the earlier value, and a JSON null in any required field throws
      // unexpectedNull at once.
      when (reader.selectName(options)) {
        0 -> {
          firstname =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstname",
                      "firstName", reader)
        }
        1 -> {
          name =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "fullName",
                      reader)
        }
        2 -> {
          level = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("level", "level", reader)
        }
        3 -> {
          // An explicit null and an absent key both leave house as null.
          house = nullableStringAdapter.fromJson(reader)
        }
        4 -> {
          avatar =
              stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar", reader)
        }
        5 -> {
          wandType = nullableStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Неизвестное имя; пропускаем его.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"firstName":"A","fullName":"A B","level":2,"avatar":"x"} this returns a Participant
    // with house and wandType null. Dropping "level" instead throws missingProperty.
    return Participant(
        firstname = firstname ?: throw Util.missingProperty("firstname", "firstName", reader),
        name = name ?: throw Util.missingProperty("name", "fullName", reader),
        level = level ?: throw Util.missingProperty("level", "level", reader),
        house = house,
        avatar = avatar ?: throw Util.missingProperty("avatar", "avatar", reader),
        wandType = wandType
    )
  }

  override fun toJson(writer: JsonWriter, value_: Participant?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, value_.firstname)
    writer.name("fullName")
    stringAdapter.toJson(writer, value_.name)
    writer.name("level")
    intAdapter.toJson(writer, value_.level)
    // The key is written even when house is null; whether it shows up in the output depends on the
    // writer's serializeNulls setting.
    writer.name("house")
    nullableStringAdapter.toJson(writer, value_.house)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("wandType")
    nullableStringAdapter.toJson(writer, value_.wandType)
    writer.endObject()
  }
}
