/*
 * Maps Message.StartCasting to and from a JSON object carrying an integer "round" and a string
 * "spell". fromJson accepts the names in any order, routes each by its options index to the
 * matching delegate and ignores other names. toJson always emits round first, then spell. Null
 * values or absent members throw rather than yielding a partial message.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Message_StartCastingJsonAdapter(moshi: Moshi) : JsonAdapter<Message.StartCasting>() {
    /**
     * Index 0 is "round" and 1 is "spell", and the when branches depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("round", "spell")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "round")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "spell")

    /**
     * Capacity 42 covers 21 characters of prefix, 20 of type name and the closing parenthesis.
     */
    override fun toString(): String = buildString (42) {
        append("GeneratedJsonAdapter(").append("Message.StartCasting").append(')') }

    override fun fromJson(reader: JsonReader): Message.StartCasting {
        reader.beginObject()
        var round: Int? = null
        var spell: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> round = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("round", "round", reader)
                1 -> spell = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("spell", "spell", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With {"round":1,"spell":"a","round":2} the later value wins, giving round 2.
        return Message.StartCasting(
            round = round ?: throw Util.missingProperty("round", "round", reader),
            spell = spell ?: throw Util.missingProperty("spell", "spell", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Message.StartCasting?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("round")
        intAdapter.toJson(writer, value.round)
        writer.name("spell")
        stringAdapter.toJson(writer, value.spell)
        writer.endObject()
    }
}
