/*
 * Converts Message.AcceptRematch to and from JSON as an object with no fields. Reading accepts any
 * object, skipping every name and value in it, and writing always emits an empty object.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Message_AcceptRematchJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message.AcceptRematch>() {

    /**
     * With no names listed, selectName returns -1 for every key, so the loop only ever skips.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("Message.AcceptRematch")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Message.AcceptRematch {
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
        return Message.AcceptRematch()
    }

    override fun toJson(writer: JsonWriter, value_: Message.AcceptRematch?) {
        // Nulls are refused here; wrapping this adapter with nullSafe() lets them be written as
        // JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
