/*
 * Converts the DuelEnded message to and from a JSON object with a nested "score" and a boolean
 * "isHostWinner". The score's own JSON form is left to whatever adapter Moshi supplies for Score.
 * fromJson rejects explicit nulls as soon as they are read and missing properties once the object
 * ends. toJson writes score first, then isHostWinner.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Message_DuelEndedJsonAdapter(moshi: Moshi) : JsonAdapter<Message.DuelEnded>() {
    private val options: JsonReader.Options = JsonReader.Options.of("score", "isHostWinner")

    /**
     * Obtained from Moshi once when this adapter is built, and then reused for every read and
     * write of the score.
     */
    private val scoreAdapter: JsonAdapter<Score> = moshi.adapter(Score::class.java, emptySet(), "score")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isHostWinner")

    /**
     * The capacity 39 is 21 for the prefix, 17 for "Message.DuelEnded" and 1 for ")".
     */
    override fun toString(): String = buildString (39) {
        append("GeneratedJsonAdapter(").append("Message.DuelEnded").append(')') }

    override fun fromJson(reader: JsonReader): Message.DuelEnded {
        reader.beginObject()
        var score: Score? = null
        var isHostWinner: Boolean? = null
        while (reader.hasNext()) {
            // Index 0 is score and index 1 is isHostWinner, as listed in options; any other name
            // gives -1.
            when (reader.selectName(options)) {
                0 -> score = scoreAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("score", "score", reader)
                1 -> isHostWinner = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isHostWinner", "isHostWinner", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The whole value is skipped, so a nested object under an unknown name is
                    // passed over.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Each property must have appeared at least once; if a name repeats, the last value wins.
        return Message.DuelEnded(
            score = score ?: throw Util.missingProperty("score", "score", reader),
            isHostWinner = isHostWinner ?: throw Util.missingProperty("isHostWinner", "isHostWinner",
                    reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Message.DuelEnded?) {
        // Null is never written by this adapter; callers wrap it in nullSafe() for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("score")
        scoreAdapter.toJson(writer, value.score)
        writer.name("isHostWinner")
        booleanAdapter.toJson(writer, value.isHostWinner)
        writer.endObject()
    }
}
