/*
 * Converts the JoinRequest message to and from a JSON object whose only property is "participant".
 * The participant itself goes through Moshi's adapter for Participant. Unknown names are skipped,
 * and a null or missing participant fails the read. toJson writes the single property.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Message_JoinRequestJsonAdapter(moshi: Moshi) : JsonAdapter<Message.JoinRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("participant")

    private val participantAdapter: JsonAdapter<Participant> = moshi.adapter(Participant::class.java,
        emptySet(), "participant")

    /**
     * The capacity 41 is 21 for the prefix, 19 for "Message.JoinRequest" and 1 for ")".
     */
    override fun toString(): String = buildString (41) {
        append("GeneratedJsonAdapter(").append("Message.JoinRequest").append(')') }

    override fun fromJson(reader: JsonReader): Message.JoinRequest {
        reader.beginObject()
        var participant: Participant? = null
        while (reader.hasNext()) {
            // Only index 0 exists; every other name gives -1 and is skipped.
            when (reader.selectName(options)) {
                0 -> participant = participantAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("participant", "participant", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An object with no participant, even one with other names in it, throws here.
        return Message.JoinRequest(
            participant = participant ?: throw Util.missingProperty("participant", "participant", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Message.JoinRequest?) {
        // Null is never written by this adapter; callers wrap it in nullSafe() for that.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participant")
        participantAdapter.toJson(writer, value.participant)
        writer.endObject()
    }
}
