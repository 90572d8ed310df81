/*
 * Maps CommandEnchantedObject to and from a JSON object holding color, command, group and
 * duration. Parsing tracks the keys it has seen in mask0, throws on any explicit null and ignores
 * unknown names. It picks the direct constructor only when no key is missing; otherwise it invokes
 * the defaults constructor through reflection and caches it in constructorRef on first use.
 * Serialization emits every key on each call.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommandEnchantedObjectJsonAdapter(moshi: Moshi) : JsonAdapter<CommandEnchantedObject>() {
    /**
     * Positions in this list are what selectName returns: 0 is color, 1 is command, 2 is group and
     * 3 is duration.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("color", "command", "group",
        "duration")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "color")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "duration")

    @Volatile
    private var constructorRef: Constructor<CommandEnchantedObject>? = null

    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("CommandEnchantedObject").append(')')
        }

    override fun fromJson(reader: JsonReader): CommandEnchantedObject {
        var color: String? = null
        var command: String? = null
        var group: String? = null
        // Starts at 0.0F rather than null, but an absent duration is still reported through bit 3
        // of mask0.
        var duration: Float? = 0.0F
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color", "color",
                            reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    // A repeated command key overwrites the earlier value, and clearing bit 1
                    // again changes nothing.
                    command = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("command",
                            "command", reader)
                    mask0 = mask0 and (2.inv())
                }

                2 -> {
                    group = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group",
                            "group", reader)
                    mask0 = mask0 and (4.inv())
                }

                3 -> {
                    duration = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("duration",
                            "duration", reader)
                    mask0 = mask0 and (8.inv())
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only -16 has all of bits 0 to 3 cleared. JSON holding just group leaves mask0 at -5, so
        // color, command and duration come from the defaults constructor.
        if (mask0 == -16) {
            @Suppress("UNCHECKED_CAST")
            return CommandEnchantedObject(
                color = color!!,
                command = command!!,
                group = group!!,
                duration = duration!!
            )
        } else {
            // The signature is the four field types, then the int mask, then the marker type from
            // Util, which matches the constructor Kotlin generates for default arguments.
            val localConstructor: Constructor<CommandEnchantedObject> = this.constructorRef ?:
            CommandEnchantedObject::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Float::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(color, command, group, duration, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CommandEnchantedObject?) {
        // Writing a null value directly throws, so callers that may hold null need the nullSafe
        // wrapper.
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
        writer.endObject()
    }
}
