/*
 * Moshi adapter that converts Area to and from a JSON object with rtype and rid keys. Reading
 * fails on an explicit null or a missing key for either field and skips unknown keys. If a key
 * repeats, its last value wins. Writing emits both keys in a fixed order.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@SuppressWarnings("ConstructorCallsOverridable")
class AreaJsonAdapter(moshi: Moshi) : JsonAdapter<Area>() {
    /**
     * selectName returns 0 for rtype and 1 for rid, matching the branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rtype",
        "rid")

    /**
     * A single String adapter serves both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "rtype")

    /**
     * The capacity of 26 matches "GeneratedJsonAdapter(" (21) plus "Area" (4) plus ")" (1).
     */
    override fun toString(): String = buildString(26) {
        append("GeneratedJsonAdapter(").append("Area").append(')')
    }

    override fun fromJson(reader: JsonReader): Area {
        var rtype: String? = null
        var rid: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rtype = stringAdapter.fromJson(reader)
                    // An explicit JSON null for rtype throws at once and names the field and the
                    // reader's path.
                    if (rtype == null) {
                        throw Util.unexpectedNull("rtype",
                            "rtype", reader)
                    }
                }
                1 -> {
                    rid = stringAdapter.fromJson(reader)
                    if (rid == null) {
                        throw Util.unexpectedNull("rid",
                            "rid", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only when the key never appeared, because a present null already threw inside
        // the loop.
        if (rtype == null) {
            throw Util.missingProperty("rtype", "rtype", reader)
        }
        if (rid == null) {
            throw Util.missingProperty("rid", "rid", reader)
        }
        // No defaults are declared, so the constructor is called directly without a mask.
        return Area(
            rtype = rtype,
            rid = rid
        )
    }

    override fun toJson(writer: JsonWriter, value_: Area?) {
        // Null input throws; wrap with nullSafe() to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("rtype")
        stringAdapter.toJson(writer, value_.rtype)
        writer.name("rid")
        stringAdapter.toJson(writer, value_.rid)
        writer.endObject()
    }
}
