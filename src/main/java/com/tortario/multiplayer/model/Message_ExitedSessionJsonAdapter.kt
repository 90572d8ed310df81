/*
 * Maps Message.ExitedSession to and from a memberless JSON object. fromJson consumes and ignores
 * whatever members arrive, and toJson writes an empty object.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Message_ExitedSessionJsonAdapter(moshi: Moshi) : JsonAdapter<Message.ExitedSession>() {
    /**
     * With no names listed, every member read in fromJson takes the -1 branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    /**
     * Capacity 43 is 21 for the prefix, 21 for the type name and 1 for ")".
     */
    override fun toString(): String = buildString (43) {
        append("GeneratedJsonAdapter(").append("Message.ExitedSession").append(')') }

    override fun fromJson(reader: JsonReader): Message.ExitedSession {
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue passes over nested objects or arrays too, so {"a":{"b":1}} still
                    // yields ExitedSession().
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Message.ExitedSession()
    }

    override fun toJson(writer: JsonWriter, value: Message.ExitedSession?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
