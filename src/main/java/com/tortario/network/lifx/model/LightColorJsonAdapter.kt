/*
 * Converts LightColor to and from a JSON object with the keys hue, saturation and kelvin, and
 * reads and writes each through one nullable Float adapter. While reading, it records in a bit
 * mask which keys appeared. It then builds the object directly when all three came, or otherwise
 * through a cached defaults constructor. Writing puts out all three keys.
 */
package com.tortario.network.lifx.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LightColorJsonAdapter(moshi: Moshi) : JsonAdapter<LightColor>() {
    /**
     * selectName returns index 0, 1 or 2 for hue, saturation and kelvin, and the same index is the
     * mask bit that fromJson clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hue", "saturation", "kelvin")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "hue")

    /**
     * Caches the reflective handle for the defaults constructor. It is volatile so that a value
     * stored by one thread is seen by others, and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<LightColor>? = null

    override fun toString(): String {
        val sb = StringBuilder(32)
        sb.append("GeneratedJsonAdapter(").append("LightColor").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): LightColor {
        var __hue: Float? = null
        var __saturation: Float? = null
        var __kelvin: Float? = null
        // All bits start set, and each key found clears its bit, so a bit still set means that
        // parameter was absent and must take its default; for example, {"hue":120} leaves mask0 =
        // 0xfffffffe.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null also clears the bit, so null is passed instead of the
                    // default, and a repeated key overwrites the earlier value.
                    __hue = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffe).toInt()
                }

                1 -> {
                    __saturation = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffd).toInt()
                }

                2 -> {
                    __kelvin = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffb).toInt()
                }

                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 were all cleared, so every key was present; the {"hue":120}
        // example does not match and takes the defaults path.
        return if (mask0 == (0xfffffff8).toInt()) {
            LightColor(__hue, __saturation, __kelvin)
        } else {
            // The defaults constructor is looked up once and cached
            val localConstructor: Constructor<LightColor> = this.constructorRef
                    ?: LightColor::class.java.getDeclaredConstructor(Float::class.javaObjectType,
                            Float::class.javaObjectType, Float::class.javaObjectType, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with their defaults, and
            // the trailing null fills the marker parameter.
            localConstructor.newInstance(
                    __hue,
                    __saturation,
                    __kelvin,
                    mask0,
                    null)
        }
    }

    /**
     * Null input is refused, and null fields are handed to the writer as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: LightColor?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("hue")
            nullableFloatAdapter.toJson(writer, value.hue)
            name("saturation")
            nullableFloatAdapter.toJson(writer, value.saturation)
            name("kelvin")
            nullableFloatAdapter.toJson(writer, value.kelvin)
            endObject()
        }
    }
}
