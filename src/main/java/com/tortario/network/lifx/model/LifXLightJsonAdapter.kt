/*
 * Turns a JSON object into a LifXLight and back, one property at a time. fromJson matches each key
 * by its index in options, reads the value with the adapter for that type, and clears a bit in a
 * mask for each defaulted property it sees. If all eight defaulted properties were present, it
 * calls the normal constructor. If not, it calls the Kotlin default-argument constructor, found by
 * reflection and cached in constructorRef, so missing properties get their declared defaults.
 * toJson always writes all nine keys in a fixed order.
 */
package com.tortario.network.lifx.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.tortario.network.Group
import java.lang.reflect.Constructor

class LifXLightJsonAdapter(moshi: Moshi) : JsonAdapter<LifXLight>() {
    private val options: JsonReader.Options
    private val nullableStringAdapter: JsonAdapter<String?>
    private val booleanAdapter: JsonAdapter<Boolean>
    private val nullableLightColorAdapter: JsonAdapter<LightColor?>
    private val nullableGroupAdapter: JsonAdapter<Group?>
    private val nullableFloatAdapter: JsonAdapter<Float?>
    /**
     * Cache for the reflected default-argument constructor, filled on first use. Concurrent first
     * calls may each look it up, and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<LifXLight>? = null

    init {
        // The position of each name here is the index selectName returns, so this order must match
        // the when branches in fromJson.
        options = JsonReader.Options.of("id", "uuid", "label", "connected", "power", "color", "group", "brightness", "enterprise")
        nullableStringAdapter = moshi.adapter(String::class.java, emptySet<Annotation>(), "id")
        // The primitive boolean adapter returns null for a JSON null, which fromJson then rejects.
        booleanAdapter = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet<Annotation>(), "connected")
        nullableLightColorAdapter = moshi.adapter(LightColor::class.java, emptySet<Annotation>(), "color")
        nullableGroupAdapter = moshi.adapter(Group::class.java, emptySet<Annotation>(), "group")
        // The boxed Float type is used because brightness is nullable.
        nullableFloatAdapter = moshi.adapter(Float::class.javaObjectType, emptySet<Annotation>(), "brightness")
    }

    override fun toString(): String {
        return StringBuilder(31).apply {
            append("GeneratedJsonAdapter(").append("LifXLight").append(')')
        }.toString()
    }

    override fun fromJson(reader: JsonReader): LifXLight {
        var id: String? = null
        var uuid: String? = null
        var label: String? = null
        var connected: Boolean = false
        var power: String? = null
        var color: LightColor? = null
        var group: Group? = null
        var brightness: Float? = null
        var enterprise: String? = null

        reader.beginObject()
        // Starts with every bit set. Bit n is cleared when the property at index n is read, and
        // group at bit 6 is never cleared.
        var mask = -1
        // Local copy, so the volatile field is read only once per call.
        var constructorRef = constructorRef
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000001.inv()
                }
                1 -> {
                    uuid = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000002.inv()
                }
                2 -> {
                    label = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000004.inv()
                }
                3 -> {
                    // A JSON null for connected throws, because the property is a non-null
                    // Boolean.
                    connected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connected", "connected", reader)
                    mask = mask and 0x00000008.inv()
                }
                4 -> {
                    power = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000010.inv()
                }
                5 -> {
                    color = nullableLightColorAdapter.fromJson(reader)
                    mask = mask and 0x00000020.inv()
                }
                6 -> {
                    group = nullableGroupAdapter.fromJson(reader)
                    // group has no default value, so the mask is left unchanged
                }
                7 -> {
                    brightness = nullableFloatAdapter.fromJson(reader)
                    mask = mask and 0x00000080.inv()
                }
                8 -> {
                    enterprise = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x00000100.inv()
                }
            }
        }
        reader.endObject()

        // 0xfffffe40 is -1 with bits 0 to 5, 7 and 8 cleared. Example: JSON with only id and
        // connected leaves 0xfffffff6, so the else branch runs and uuid, label, power, color,
        // brightness and enterprise take their defaults.
        if (mask == 0xfffffe40.toInt()) {
            return LifXLight(
                id = id,
                uuid = uuid,
                label = label,
                connected = connected,
                power = power,
                color = color,
                group = group,
                brightness = brightness,
                enterprise = enterprise,
            )
        } else {
            // Some properties were absent; use the synthetic constructor so their default values apply
            if (constructorRef == null) {
                // The lookup is by exact parameter types: the nine properties in declared order,
                // then the Int mask and the marker. Adding, removing or reordering a property in
                // LifXLight without changing this list makes the lookup fail at runtime.
                constructorRef = LifXLight::class.java.getDeclaredConstructor(
                    String::class.java, // id
                    String::class.java, // uuid
                    String::class.java, // label
                    Boolean::class.javaPrimitiveType!!, // connected
                    String::class.java, // power
                    LightColor::class.java, // color
                    Group::class.java,
                    Float::class.javaObjectType, // brightness
                    String::class.java, // enterprise
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            }
            // Values stay null for properties marked in the mask, and the constructor replaces
            // them with defaults. The final null fills the marker parameter.
            return constructorRef.newInstance(
                id,
                uuid,
                label,
                connected,
                power,
                color,
                group,
                brightness,
                enterprise,
                mask, // bitmask of the parameters that take their default value
                null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: LifXLight?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null values are handed to the writer, which by default drops them unless it is set to
        // serialize nulls.
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("uuid")
        nullableStringAdapter.toJson(writer, value.uuid)
        writer.name("label")
        nullableStringAdapter.toJson(writer, value.label)
        writer.name("connected")
        booleanAdapter.toJson(writer, value.connected)
        writer.name("power")
        nullableStringAdapter.toJson(writer, value.power)
        writer.name("color")
        nullableLightColorAdapter.toJson(writer, value.color)
        writer.name("group")
        nullableGroupAdapter.toJson(writer, value.group)
        writer.name("brightness")
        nullableFloatAdapter.toJson(writer, value.brightness)
        writer.name("enterprise")
        nullableStringAdapter.toJson(writer, value.enterprise)
        writer.endObject()
    }


}
