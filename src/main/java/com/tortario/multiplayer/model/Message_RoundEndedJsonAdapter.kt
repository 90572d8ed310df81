/*
 * Maps Message.RoundEnded to and from a JSON object with four members: integer "round", a Score
 * under "score", boolean "isHostWinner" and string "spell". Each member type gets its own delegate
 * adapter from Moshi at construction. fromJson collects values into nullable locals, and the
 * constructor call after endObject turns any still-null local into a missing-property error.
 * toJson writes the four names in options order.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Message_RoundEndedJsonAdapter(moshi: Moshi) : JsonAdapter<Message.RoundEnded>() {
    /**
     * Positions 0 to 3 here are the when keys in fromJson, so inserting a name shifts every later
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("round", "score",
            "isHostWinner", "spell")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "round")

    /**
     * This class only delegates to the adapter Moshi returns for Score, so that adapter decides
     * the JSON shape of "score".
     */
    private val scoreAdapter: JsonAdapter<Score> = moshi.adapter(Score::class.java, emptySet(), "score")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isHostWinner")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "spell")

    /**
     * Capacity 40 is 21 for the prefix, 18 for the type name and 1 for ")".
     */
    override fun toString(): String = buildString (40) {
        append("GeneratedJsonAdapter(").append("Message.RoundEnded").append(')') }

    override fun fromJson(reader: JsonReader): Message.RoundEnded {
        reader.beginObject()
        var round: Int? = null
        var score: Score? = null
        var isHostWinner: Boolean? = null
        var spell: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> round = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("round", "round", reader)
                1 -> score = scoreAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("score", "score", reader)
                // A JSON null here throws at once and names isHostWinner, rather than leaving the
                // local null.
                2 -> isHostWinner = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isHostWinner", "isHostWinner", reader)
                3 -> spell = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("spell", "spell", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in argument order, so an object missing both "score" and "spell" reports
        // "score".
        return Message.RoundEnded(
            round = round ?: throw Util.missingProperty("round", "round", reader),
            score = score ?: throw Util.missingProperty("score", "score", reader),
            isHostWinner = isHostWinner ?: throw Util.missingProperty("isHostWinner", "isHostWinner",
                    reader),
            spell = spell ?: throw Util.missingProperty("spell", "spell", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Message.RoundEnded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("round")
        intAdapter.toJson(writer, value.round)
        writer.name("score")
        scoreAdapter.toJson(writer, value.score)
        writer.name("isHostWinner")
        booleanAdapter.toJson(writer, value.isHostWinner)
        writer.name("spell")
        stringAdapter.toJson(writer, value.spell)
        writer.endObject()
    }
}
