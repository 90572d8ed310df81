/*
 * Maps Message.SessionEnded to and from a JSON object without members. Any members read are
 * ignored, and written output is always {}.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Message_SessionEndedJsonAdapter(moshi: Moshi) : JsonAdapter<Message.SessionEnded>() {
    /**
     * This list is empty, so no name ever matches and each is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    /**
     * Capacity 42 is 21 for the prefix, 20 for the type name and 1 for ")".
     */
    override fun toString(): String = buildString (42) {
        append("GeneratedJsonAdapter(").append("Message.SessionEnded").append(')') }

    override fun fromJson(reader: JsonReader): Message.SessionEnded {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Message.SessionEnded()
    }

    override fun toJson(writer: JsonWriter, value: Message.SessionEnded?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
