/*
 * Reads and writes On as JSON with separate nullable Boolean and String adapters. fromJson tracks
 * which of the two keys it saw in a bit mask. If both were seen, it builds On directly. If either
 * is missing, it uses the cached reflective defaults constructor so that parameter keeps its
 * default. toJson writes both keys in a fixed order.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OnJsonAdapter(
    moshi: Moshi
) : JsonAdapter<On>() {
    /**
     * Index 0 is "on" and index 1 is "mode"; these indices select the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("on", "mode")
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "on")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mode")

    @Volatile
    private var constructorRef: Constructor<On>? = null

    override fun toString(): String = buildString(24) {
        append("GeneratedJsonAdapter(").append("On").append(')')
    }

    override fun fromJson(reader: JsonReader): On {
        var on: Boolean? = null
        var mode: String? = null
        // Bit 0 stands for on and bit 1 for mode; a bit still set after the loop means that key
        // was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    on = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Names outside the options table are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when both low bits were cleared, that is, both keys appeared, even if their
        // values were null.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return On(
                on = on,
                mode = mode
            )
        }
        // Reflection is needed only when at least one key was missing; the found constructor is
        // stored for later calls.
        val localConstructor: Constructor<On> = constructorRef ?: On::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            on,
            mode,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: On?) {
        // Writing a null On is rejected; callers need nullSafe() for nullable values.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("on")
        nullableBooleanAdapter.toJson(writer, value.on)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value.mode)
        writer.endObject()
    }
}
