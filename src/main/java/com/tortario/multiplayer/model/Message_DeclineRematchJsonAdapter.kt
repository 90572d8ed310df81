/*
 * Maps Message.DeclineRematch to and from a JSON object with no members. Reading accepts any
 * object and discards its contents, and writing always emits {}.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class Message_DeclineRematchJsonAdapter(moshi: Moshi) : JsonAdapter<Message.DeclineRematch>() {
    /**
     * This list is empty, so selectName returns -1 for every name and each member falls to the
     * skip branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    /**
     * Capacity 44 is 21 for "GeneratedJsonAdapter(", 22 for the type name and 1 for ")".
     */
    override fun toString(): String = buildString (44) {
        append("GeneratedJsonAdapter(").append("Message.DeclineRematch").append(')') }

    override fun fromJson(reader: JsonReader): Message.DeclineRematch {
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
        return Message.DeclineRematch()
    }

    override fun toJson(writer: JsonWriter, value: Message.DeclineRematch?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
