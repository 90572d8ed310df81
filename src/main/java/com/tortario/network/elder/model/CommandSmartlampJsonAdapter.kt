/*
 * Converts CommandSmartlamp to and from JSON objects keyed color, command, group, duration and
 * loops. Reading collects each key that is present into a local and tracks which ones were seen in
 * a bitmask. When all five appear the plain constructor is called; otherwise a cached reflective
 * constructor fills the missing ones with the data class defaults. Writing always emits all five
 * keys.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class CommandSmartlampJsonAdapter(moshi: Moshi) : JsonAdapter<CommandSmartlamp>() {
    /**
     * Key order here fixes the indexes 0 to 4 that selectName returns and that fromJson switches
     * on.
     */
    private val options = JsonReader.Options.of("color", "command", "group", "duration", "loops")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "color")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "duration")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "loops")

    /**
     * Cached after the first object built with missing keys; volatile so other threads see it, and
     * a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<CommandSmartlamp>? = null

    override fun toString(): String {
        // Capacity 38 is the exact length: 21 for the prefix, 16 for the class name and 1 for the
        // closing parenthesis.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append(CommandSmartlamp::class.simpleName).append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CommandSmartlamp {
        // Every bit starts set, and bit i is cleared when key i is read, so a bit still set later
        // means use the default. Example: JSON with only color and loops leaves mask 0xffffffee,
        // so command, group and duration take "", "" and 0f.
        var mask = -1
        var color: String? = null
        var command: String? = null
        var group: String? = null
        var duration: Float? = 0f
        var loops: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are dropped together with their values, so extra fields in the
                    // input do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws instead of falling back to the default, because the
                    // property type is non-null.
                    color = stringAdapter.fromJson(reader) ?: throw unexpectedNull("color", "color", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    command = stringAdapter.fromJson(reader) ?: throw unexpectedNull("command", "command", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    group = stringAdapter.fromJson(reader) ?: throw unexpectedNull("group", "group", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    duration = floatAdapter.fromJson(reader) ?: throw unexpectedNull("duration", "duration", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    loops = intAdapter.fromJson(reader) ?: throw unexpectedNull("loops", "loops", reader)
                    mask = mask and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 has the low five bits clear, which happens only when all five keys were read.
        return if (mask == 0xffffffe0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            CommandSmartlamp(
                    color as String,
                    command as String,
                    group as String,
                    duration!!,
                    loops!!
            )
        } else {
            val localConstructor =
                    constructorRef ?: CommandSmartlamp::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            String::class.java,
                            Float::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // The trailing mask tells the constructor which arguments to replace with defaults;
            // the null fills the marker parameter.
            localConstructor.newInstance(color, command, group, duration, loops, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CommandSmartlamp?) {
        // Only a nullSafe wrapper can turn a null value into JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("command")
        stringAdapter.toJson(writer, value.command)
        writer.name("group")
        stringAdapter.toJson(writer, value.group)
        writer.name("duration")
        floatAdapter.toJson(writer, value.duration)
        writer.name("loops")
        intAdapter.toJson(writer, value.loops)
        writer.endObject()
    }
}
