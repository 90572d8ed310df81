/*
 * Reads and writes Dimming as a JSON object through Moshi, in the same scheme as
 * DataItemJsonAdapter. Keys are matched by table position, and their values go to a Float, String
 * or nested Dimming adapter. A four-bit mask of seen keys then chooses between the plain
 * constructor and a cached default-argument one. The dimming key makes both directions recurse
 * into the Dimming adapter Moshi supplies.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DimmingJsonAdapter(moshi: Moshi) : JsonAdapter<Dimming>() {
    @Volatile private var constructorRef: Constructor<Dimming>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("brightness", "min_dim_level", "mode", "dimming")

    /**
     * One boxed Float adapter serves both brightness and minDimLevel, so JSON null comes back as
     * null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "brightness")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "mode")

    private val nullableDimmingAdapter: JsonAdapter<Dimming?> = moshi.adapter(Dimming::class.java, emptySet(), "dimming")

    override fun fromJson(reader: JsonReader): Dimming? {
        reader.beginObject()
        // Bits 0 to 3 are cleared for brightness, min_dim_level, mode and dimming in that order.
        var mask0 = -1
        var brightness: Float? = null
        var minDimLevel: Float? = null
        var mode: String? = null
        var dimming: Dimming? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    brightness = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    minDimLevel = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    dimming = nullableDimmingAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read: call the primary constructor, otherwise let defaults fill the gaps
        if (mask0 == 0xfffffff0.toInt()) {
            return Dimming(brightness, minDimLevel, mode, dimming)
        } else {
            val localConstructor = constructorRef ?:
            Dimming::class.java.getDeclaredConstructor(Float::class.javaObjectType, Float::class.javaObjectType, String::class.java,
                    Dimming::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Bits still set in mask0 select defaults, and the null fills the marker parameter.
            return localConstructor.newInstance(brightness, minDimLevel, mode, dimming, mask0, null)
        }
    }

    /**
     * Non-null only: a null value throws unless this adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Dimming?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("brightness")
        nullableFloatAdapter.toJson(writer, value_.brightness)
        writer.name("min_dim_level")
        nullableFloatAdapter.toJson(writer, value_.minDimLevel)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value_.mode)
        writer.name("dimming")
        nullableDimmingAdapter.toJson(writer, value_.dimming)
        writer.endObject()
    }

    /**
     * 29 is 21 characters of prefix, 7 for Dimming and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("Dimming").append(')')
    }
}
