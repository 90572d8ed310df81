/*
 * Converts Gamut values to and from JSON objects with the keys red, green and blue, each handled
 * by a single nullable XYColor adapter from the given Moshi instance. fromJson clears one bit of a
 * mask for each key it reads and skips unknown names. When all three keys were seen it builds the
 * Gamut directly; otherwise it goes through a reflected defaults constructor that is cached in
 * constructorRef. toJson writes the keys back in the same order.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GamutJsonAdapter(moshi: Moshi) : JsonAdapter<Gamut>() {
    private val options: JsonReader.Options = JsonReader.Options.of("red", "green", "blue")

    /**
     * One XYColor adapter is reused for all three keys.
     */
    private val nullableXYColorAdapter: JsonAdapter<XYColor?> = moshi.adapter(XYColor::class.java, emptySet(), "red")

    @Volatile
    private var constructorRef: Constructor<Gamut>? = null

    override fun toString(): String {
        val sb = StringBuilder(27)
        sb.append("GeneratedJsonAdapter(").append("Gamut").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Gamut {
        var red: com.tortario.network.hue.model.XYColor? = null
        var green: com.tortario.network.hue.model.XYColor? = null
        var blue: com.tortario.network.hue.model.XYColor? = null
        // Bit 0 is red, bit 1 is green and bit 2 is blue. A repeated key overwrites the earlier
        // value, and its bit is already cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    red = nullableXYColorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    green = nullableXYColorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    blue = nullableXYColorAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: JSON with only red and blue leaves mask0 at 0xfffffffd, which is not
        // 0xfffffff8, so the reflected path runs and green takes its default.
        if (mask0 == 0xfffffff8.toInt()) {
            return Gamut(
                    red,
                    green,
                    blue
            )
        } else {
            // The constructor is found once and reused. Its Int parameter receives mask0, and each
            // set bit makes that parameter use its default.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Gamut> =
                    this.constructorRef ?:
                    Gamut::class.java.getDeclaredConstructor(XYColor::class.java, XYColor::class.java,
                    XYColor::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    red,
                    green,
                    blue,
                    mask0,
                    null
            )
        }
    }

    /**
     * Throws on null. Otherwise it writes red, green and blue in order through the shared XYColor
     * adapter.
     */
    override fun toJson(writer: JsonWriter, value_: Gamut?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("red")
        nullableXYColorAdapter.toJson(writer, value_.red)
        writer.name("green")
        nullableXYColorAdapter.toJson(writer, value_.green)
        writer.name("blue")
        nullableXYColorAdapter.toJson(writer, value_.blue)
        writer.endObject()
    }
}
