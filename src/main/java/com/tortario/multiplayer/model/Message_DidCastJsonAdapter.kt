/*
 * Converts the DidCast message to and from a JSON object with a string "spell" and a boolean
 * "success". fromJson matches each name against options by index. It rejects explicit nulls as
 * soon as they are read and missing properties after the object ends. toJson always writes both
 * fields in that fixed order.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class Message_DidCastJsonAdapter(moshi: Moshi) : JsonAdapter<Message.DidCast>() {
    /**
     * Each name's index here picks the branch in fromJson: 0 is spell, 1 is success.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("spell", "success")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "spell")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "success")

    /**
     * The capacity 37 is the exact length: 21 characters for "GeneratedJsonAdapter(", 15 for
     * "Message.DidCast" and 1 for ")".
     */
    override fun toString(): String = buildString (37) {
        append("GeneratedJsonAdapter(").append("Message.DidCast").append(')') }

    override fun fromJson(reader: JsonReader): Message.DidCast {
        reader.beginObject()
        var spell: String? = null
        var success: Boolean? = null
        while (reader.hasNext()) {
            // selectName returns -1 for any name not in options.
            when (reader.selectName(options)) {
                0 -> spell = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("spell", "spell", reader)
                1 -> success = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("success", "success", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value is skipped as well so the reader lands on the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If a name repeats, the last value wins; a property that never appeared throws here,
        // after the whole object has been read.
        return Message.DidCast(
            spell = spell ?: throw Util.missingProperty("spell", "spell", reader),
            success = success ?: throw Util.missingProperty("success", "success", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Message.DidCast?) {
        // The adapter itself never accepts null; nullSafe() is the wrapper that writes JSON null
        // instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Both names are written even when the values are defaults.
        writer.name("spell")
        stringAdapter.toJson(writer, value.spell)
        writer.name("success")
        booleanAdapter.toJson(writer, value.success)
        writer.endObject()
    }
}
