/*
 * Converts Message.ClientCancelled to and from JSON as an object with no fields. Any names and
 * values in the input are skipped, and writing always produces an empty object.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class Message_ClientCancelledJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message.ClientCancelled>() {

    /**
     * An empty option list makes selectName return -1 for every key, so each one is skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of()

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(")
        append("Message.ClientCancelled")
        append(')')
    }

    override fun fromJson(reader: JsonReader): Message.ClientCancelled {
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
        return Message.ClientCancelled()
    }

    override fun toJson(writer: JsonWriter, value_: Message.ClientCancelled?) {
        // A null value throws here instead of writing JSON null; nullSafe() is needed to allow
        // nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.endObject()
    }
}
