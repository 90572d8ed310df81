/*
 * Converts Service to and from a JSON object with Moshi's streaming reader and writer. fromJson
 * matches keys against a prebuilt option table and reads both fields through one shared String
 * adapter. It skips unknown keys and builds the Service only after endObject, once both values are
 * known. toJson writes the two keys in a fixed order.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ServiceJsonAdapter(moshi: Moshi) : JsonAdapter<Service>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rtype", "rid")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "rtype")

    override fun fromJson(reader: JsonReader): Service {
        var rtype: String? = null
        var rid: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for rtype, 1 for rid and -1 for any other key. A JSON null for a
            // known key throws here at once, before the missing-property check is reached.
            when (reader.selectName(options)) {
                0 -> rtype = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtype",
                    "rtype", reader)
                1 -> rid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rid",
                    "rid", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Service(
                rtype = rtype ?: throw Util.missingProperty("rtype", "rtype", reader),
                rid = rid ?: throw Util.missingProperty("rid", "rid", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Service?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable"
                + " values.")
        }
        writer.beginObject()
        writer.name("rtype")
        stringAdapter.toJson(writer, value.rtype)
        writer.name("rid")
        stringAdapter.toJson(writer, value.rid)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Service)"
    }
}
