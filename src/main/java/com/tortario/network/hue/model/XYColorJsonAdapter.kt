/*
 * Reads and writes XYColor, whose two coordinates are optional floats. fromJson records in a bit
 * mask which keys were present. It then picks between the plain constructor and Kotlin's synthetic
 * defaults constructor, which it finds by reflection once and caches.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class XYColorJsonAdapter(moshi: Moshi) : JsonAdapter<XYColor>() {
    private val options: JsonReader.Options = JsonReader.Options.of("x", "y")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "x")

    /**
     * Volatile so that a constructor cached by one thread is seen by the others; two threads may
     * both look it up, which only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<XYColor>? = null
    override fun fromJson(reader: JsonReader): XYColor {
        var x: Float? = null
        var y: Float? = null
        // All bits start set. Bit 0 is cleared when x is read and bit 1 when y is read, so a bit
        // still set tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    x = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    y = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and -3
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both low bits are cleared, so both keys appeared. With only x present, mask0 is
        // -1 and -2 = -2, so the reflective path runs and y takes its default.
        return if (mask0 == -4) {
            XYColor(x, y)
        } else {
            val localConstructor: Constructor<XYColor> = this.constructorRef ?:
                    XYColor::class.java.getDeclaredConstructor(Float::class.javaObjectType,
                            Float::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            localConstructor.newInstance(x, y, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: XYColor?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable"
                + " values.")
        }
        writer.beginObject()
        writer.name("x")
        nullableFloatAdapter.toJson(writer, value.x)
        writer.name("y")
        nullableFloatAdapter.toJson(writer, value.y)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(XYColor)"
    }
}
