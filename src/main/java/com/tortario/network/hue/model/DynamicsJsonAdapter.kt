/*
 * Converts Dynamics values to and from JSON objects with the keys status_values, speed_valid,
 * speed and status, using one nullable adapter per value type taken from the Moshi instance passed
 * in. fromJson reads keys in any order, skips unknown ones and records in a bit mask which keys it
 * saw. If all four were seen it calls the constructor directly; otherwise it calls a constructor
 * found by reflection that takes the mask. That reflected constructor is cached in a field shared
 * by every call on the same adapter. toJson writes the four keys back in a fixed order.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DynamicsJsonAdapter(moshi: Moshi) : JsonAdapter<Dynamics>() {
    /**
     * Each name's position here is the index selectName returns, so this order must match the
     * branches 0 to 3 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status_values",
            "speed_valid", "speed", "status")

    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.javaObjectType),
            emptySet(), "statusValues")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
            emptySet(), "speedValid")

    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType,
            emptySet(), "speed")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "status")

    @Volatile
    private var constructorRef: Constructor<Dynamics>? = null

    override fun toString(): String {
        val sb = StringBuilder(30)
        sb.append("GeneratedJsonAdapter(").append("Dynamics").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): Dynamics {
        var statusValues: List<String?>? = null
        var speedValid: Boolean? = null
        var speed: Float? = null
        var status: String? = null
        // Starts with every bit set, and each key clears its own bit: status_values clears bit 0,
        // speed_valid bit 1, speed bit 2 and status bit 3. A JSON null still clears the bit, so
        // that field becomes null rather than its default, and a repeated key keeps its last
        // value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    statusValues = nullableListOfNullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    speedValid = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    speed = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    status = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 is -1 with the four low bits cleared, so this branch is taken only when all
        // four keys appeared.
        if (mask0 == 0xfffffff0.toInt()) {
            return Dynamics(
                    statusValues,
                    speedValid,
                    speed,
                    status
            )
        } else {
            // A constructor taking an Int mask and a marker parameter is Kotlin's defaults
            // constructor: for each set bit it ignores the passed value and uses that parameter's
            // default. For example, JSON holding only "speed" leaves mask0 at 0xfffffffb, so
            // status_values, speed_valid and status take their defaults.
            @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<Dynamics> =
                    this.constructorRef ?:
                    Dynamics::class.java.getDeclaredConstructor(List::class.java, Boolean::class.javaObjectType,
                            Float::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter, which is only there to tell this
            // constructor apart from the others.
            return localConstructor.newInstance(
                    statusValues,
                    speedValid,
                    speed,
                    status,
                    mask0,
                    null
            )
        }
    }

    /**
     * A null value throws instead of producing JSON null. Otherwise all four names are written in
     * the same order as options, each followed by its field through the matching adapter.
     */
    override fun toJson(writer: JsonWriter, value_: Dynamics?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("status_values")
        nullableListOfNullableStringAdapter.toJson(writer, value_.statusValues)
        writer.name("speed_valid")
        nullableBooleanAdapter.toJson(writer, value_.speedValid)
        writer.name("speed")
        nullableFloatAdapter.toJson(writer, value_.speed)
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
