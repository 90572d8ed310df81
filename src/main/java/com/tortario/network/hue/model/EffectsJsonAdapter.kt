/*
 * Converts Effects values to and from JSON objects with the keys status_values, effect_values and
 * status. fromJson reads the keys in any order, skips unknown names and clears one bit of a mask
 * for each key it meets. If all three keys appeared, the plain constructor is called. Otherwise a
 * reflected constructor that takes the mask supplies defaults, and it is cached in constructorRef
 * for later calls. toJson writes the three keys in a fixed order.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EffectsJsonAdapter(moshi: Moshi) : JsonAdapter<Effects>() {
    /**
     * Each name's index here must match the branches 0 to 2 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status_values", "effect_values", "status")

    /**
     * This one list adapter serves both status_values and effect_values, because both fields have
     * the same type.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.javaObjectType), emptySet(),
                    "statusValues")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<Effects>? = null

    override fun toString(): String {
        val sb = StringBuilder(29)
        sb.append("GeneratedJsonAdapter(").append("Effects").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Effects {
        var statusValues: List<String?>? = null
        var effectValues: List<String?>? = null
        var status: String? = null
        // Bit 0 stands for status_values, bit 1 for effect_values and bit 2 for status. A key
        // whose value is JSON null still counts as present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    statusValues = nullableListOfNullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    effectValues = nullableListOfNullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    status = nullableStringAdapter.fromJson(reader)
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
        // 0xfffffff8 is -1 with the three low bits cleared, so this matches only when every key
        // appeared.
        if (mask0 == 0xfffffff8.toInt()) {
            return Effects(
                    statusValues,
                    effectValues,
                    status
            )
        } else {
            // Example: {"status":"x"} leaves mask0 at 0xfffffffb, with bits 0 and 1 still set, so
            // both lists take their defaults and status becomes "x".
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Effects> =
                    this.constructorRef ?:
                    Effects::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            return localConstructor.newInstance(
                    statusValues,
                    effectValues,
                    status,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws, and callers needing JSON null must wrap the adapter with nullSafe.
     * Otherwise the three names are always written, each followed by its field.
     */
    override fun toJson(writer: JsonWriter, value_: Effects?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status_values")
        nullableListOfNullableStringAdapter.toJson(writer, value_.statusValues)
        writer.name("effect_values")
        nullableListOfNullableStringAdapter.toJson(writer, value_.effectValues)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
