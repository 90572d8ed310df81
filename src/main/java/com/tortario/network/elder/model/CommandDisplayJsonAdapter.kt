/*
 * Reads and writes CommandDisplay as a JSON object of three strings and one float. fromJson clears
 * a bit in mask0 for each key it finds, rejects explicit nulls and skips unknown keys. It uses the
 * plain constructor only when all four keys were present. Otherwise it uses the Kotlin defaults
 * constructor, found by reflection once and cached, so that missing fields take their declared
 * defaults. toJson always writes all four keys.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommandDisplayJsonAdapter(moshi: Moshi) : JsonAdapter<CommandDisplay>() {
    private val options: JsonReader.Options = JsonReader.Options.of("color", "command", "group",
        "duration")

    /**
     * One String adapter serves color, command and group.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "color")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java,
        emptySet(), "duration")

    @Volatile
    private var constructorRef: Constructor<CommandDisplay>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("CommandDisplay").append(')')
        }

    override fun fromJson(reader: JsonReader): CommandDisplay {
        var color: String? = null
        var command: String? = null
        var group: String? = null
        var duration: Float? = 0.0F
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null is an error rather than a missing key, because the field is
                    // non-null.
                    color = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("color",
                            "color", reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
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
        // -16 means bits 0 to 3 are all cleared. With only color and duration present, mask0 is
        // -10, so the else branch runs and command and group get their defaults of empty text.
        if (mask0 == -16) {
            @Suppress("UNCHECKED_CAST")
            return CommandDisplay(
                color = color!!,
                command = command!!,
                group = group!!,
                duration = duration!!
            )
        } else {
            val localConstructor: Constructor<CommandDisplay> =
                this.constructorRef ?: CommandDisplay::class.java.getDeclaredConstructor(
                        String::class.java, String::class.java, String::class.java,
                        Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                        .also { this.constructorRef = it }
            // The arguments follow the lookup order, and the trailing null fills the marker
            // parameter. Fields that were never read are passed as null or 0.0F, and their set
            // bits tell the constructor to use the defaults instead.
            return localConstructor.newInstance(color, command, group, duration, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: CommandDisplay?) {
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
