/*
 * Moshi adapter that converts Alert to and from a JSON object. Reading walks the object's keys and
 * records in a bit mask which constructor parameters were seen. It then builds Alert either
 * directly or through the Kotlin default-arguments constructor, found by reflection and cached.
 * Writing always emits the single action_values key.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@SuppressWarnings("ConstructorCallsOverridable")
class AlertJsonAdapter(moshi: Moshi) : JsonAdapter<Alert>() {
    /**
     * The index that selectName returns follows this order, so 0 means action_values.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("action_values")

    /**
     * Reads action_values as a List<String> type; the declared nullable element and list types
     * accept JSON nulls.
     */
    private val nullableListOfNullableStringAdapter: JsonAdapter<List<String?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
        "actionValues")

    /**
     * Volatile so a constructor cached by one thread is seen by others; two threads may both look
     * it up, and the later write wins.
     */
    @Volatile
    private var constructorRef: Constructor<Alert>? = null

    /**
     * The capacity of 27 matches "GeneratedJsonAdapter(" (21) plus "Alert" (5) plus ")" (1).
     */
    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Alert").append(')')
    }

    override fun fromJson(reader: JsonReader): Alert {
        var actionValues: List<String?>? = null
        // All bits start set; bit 0 is cleared once action_values is read, including when its
        // value is null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    actionValues = nullableListOfNullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffffe means only bit 0 was cleared, so every parameter was present. For example,
        // {"action_values":[]} takes this branch, while {} keeps mask0 at -1 and falls through to
        // the default constructor.
        if (mask0 == 0xfffffffe.toInt()) {
            return Alert(
                actionValues = actionValues
            )
        } else {
            // Looks up the synthetic constructor (List, int mask, DefaultConstructorMarker) that
            // applies Kotlin defaults for parameters whose mask bit is set.
            val localConstructor: Constructor<Alert> = this.constructorRef ?:
                Alert::class.java.getDeclaredConstructor(
                        List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                            this.constructorRef = it
                        }

            return localConstructor.newInstance(
                actionValues,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: Alert?) {
        if (value_ == null) {
            // Rejects null directly; callers needing null support must use nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("action_values")
        nullableListOfNullableStringAdapter.toJson(writer, value_.actionValues)
        writer.endObject()
    }
}
