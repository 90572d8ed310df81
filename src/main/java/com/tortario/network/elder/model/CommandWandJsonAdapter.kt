/*
 * Reads and writes CommandWand as a JSON object with the keys color, command, group, duration and
 * loops. fromJson records which keys arrived in a bitmask. With all five present it calls the
 * plain constructor; otherwise it uses a constructor found by reflection and cached, which applies
 * the data class defaults for the rest. toJson emits every key, defaults included.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class CommandWandJsonAdapter(moshi: Moshi) : JsonAdapter<CommandWand>() {
    private val options = JsonReader.Options.of("color", "command", "group", "duration", "loops")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "color")

    /**
     * One int adapter serves both group and loops.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "group")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "duration")

    /**
     * Filled on the first read that lacks a key and reused after that; volatile so the cached
     * value is visible across threads.
     */
    @Volatile
    private var constructorRef: Constructor<CommandWand>? = null

    override fun toString(): String {
        // 33 is 21 for the prefix plus 11 for CommandWand plus 1 for the parenthesis.
        return buildString(33) {
            append("GeneratedJsonAdapter(").append(CommandWand::class.simpleName).append(')')
        }
    }

    override fun fromJson(reader: JsonReader): CommandWand {
        var mask = -1
        var color: String? = null
        var command: String? = null
        // This 0 is only a placeholder: when group is absent its mask bit stays set and the
        // constructor uses the declared default -1, so {"color":"red"} yields group -1, not 0.
        var group: Int? = 0
        var duration: Double? = 0.0
        var loops: Int? = 0
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options are skipped along with their values rather than failing
                    // the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    color = stringAdapter.fromJson(reader) ?: throw unexpectedNull("color", "color", reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    command = stringAdapter.fromJson(reader) ?: throw unexpectedNull("command", "command", reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    // An explicit null for a non-null property throws; only an absent key gets a
                    // default.
                    group = intAdapter.fromJson(reader) ?: throw unexpectedNull("group", "group", reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    duration = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("duration", "duration", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    loops = intAdapter.fromJson(reader) ?: throw unexpectedNull("loops", "loops", reader)
                    mask = mask and 0x00000010.inv()
                }
            }
        }
        reader.endObject()
        // Equal only when bits 0 to 4 were all cleared, meaning every key was read.
        return if (mask == 0xffffffe0.toInt()) {
            @Suppress("UNCHECKED_CAST")
            CommandWand(
                    color as String,
                    command as String,
                    group!!,
                    duration!!,
                    loops!!
            )
        } else {
            val localConstructor =
                    constructorRef ?: CommandWand::class.java.getDeclaredConstructor(
                            String::class.java,
                            String::class.java,
                            Int::class.javaPrimitiveType,
                            Double::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER
                    ).also { constructorRef = it }
            // Arguments whose bits are still set are ignored in favour of the defaults; the final
            // null fills the marker parameter.
            localConstructor.newInstance(color, command, group, duration, loops, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CommandWand?) {
        // Writing a null needs the adapter wrapped with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("color")
        stringAdapter.toJson(writer, value.color)
        writer.name("command")
        stringAdapter.toJson(writer, value.command)
        writer.name("group")
        intAdapter.toJson(writer, value.group)
        writer.name("duration")
        doubleAdapter.toJson(writer, value.duration)
        writer.name("loops")
        intAdapter.toJson(writer, value.loops)
        writer.endObject()
    }
}
