/*
 * Maps StreamProxy to and from a one-key JSON object using Moshi's streaming API. fromJson scans
 * the keys, keeps the last mode value seen and ignores all other keys. It builds the object once
 * the closing brace is consumed.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class StreamProxyJsonAdapter(moshi: Moshi) : JsonAdapter<StreamProxy>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mode")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "mode")

    override fun fromJson(reader: JsonReader): StreamProxy {
        var mode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If mode appears twice, the later string replaces the earlier one; a JSON null
                // throws immediately.
                0 -> mode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mode", "mode",
                    reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamProxy(
                mode = mode ?: throw Util.missingProperty("mode", "mode", reader)
        )
    }

    /**
     * Writing a null StreamProxy throws, so callers holding nullable values must wrap the adapter
     * with nullSafe first.
     */
    override fun toJson(writer: JsonWriter, value: StreamProxy?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable"
                + " values.")
        }
        writer.beginObject()
        writer.name("mode")
        stringAdapter.toJson(writer, value.mode)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(StreamProxy)"
    }
}
