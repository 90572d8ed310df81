/*
 * Maps Message.Countdown to and from a JSON object holding two integers, "round" and "countdown".
 * fromJson matches each name against options, decodes both values through the one intAdapter, and
 * builds the message only after the object closes. toJson writes the two names in that order and
 * rejects a null message.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Message_CountdownJsonAdapter(moshi: Moshi) : JsonAdapter<Message.Countdown>() {
    /**
     * The indexes must match the when branches in fromJson: 0 is "round" and 1 is "countdown".
     */
    private val options: JsonReader.Options = JsonReader.Options.of("round", "countdown")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "round")

    /**
     * Capacity 39 is the exact label length: 21 for "GeneratedJsonAdapter(", 17 for the type name
     * and 1 for ")".
     */
    override fun toString(): String = buildString (39) {
        append("GeneratedJsonAdapter(").append("Message.Countdown").append(')') }

    override fun fromJson(reader: JsonReader): Message.Countdown {
        reader.beginObject()
        var round: Int? = null
        var countdown: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated name overwrites the earlier value, and a JSON null throws rather than
                // being stored.
                0 -> round = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("round", "round", reader)
                1 -> countdown = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("countdown", "countdown", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent members are caught only here. {"round":2} throws for "countdown", while
        // {"round":2,"countdown":3,"x":1} gives round 2 and countdown 3.
        return Message.Countdown(
            round = round ?: throw Util.missingProperty("round", "round", reader),
            countdown = countdown ?: throw Util.missingProperty("countdown", "countdown", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Message.Countdown?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("round")
        intAdapter.toJson(writer, value.round)
        writer.name("countdown")
        intAdapter.toJson(writer, value.countdown)
        writer.endObject()
    }
}
