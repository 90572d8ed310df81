/*
 * Converts between JSON objects and DataItem values for Moshi. Each key is matched by its position
 * in a fixed name table, its value goes to the child adapter for that property's type, and a
 * bitmask records which keys appeared. After the object closes, the mask picks either the plain
 * constructor or a cached reflective one that lets DataItem's defaults fill absent properties.
 * Writing runs the other way, emitting all thirteen names in one fixed order.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Child adapters are built once from the Moshi instance passed in, one per property type, with a
 * single String adapter shared by idV1, type, mode and id.
 */
class DataItemJsonAdapter(moshi: Moshi) : JsonAdapter<DataItem>() {
    @Volatile private var constructorRef: Constructor<DataItem>? = null

    /**
     * The position of each name here is the index selectName returns, so this order must stay in
     * step with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("owner", "metadata",
            "color", "color_temperature", "id_v1", "type", "mode", "dimming", "dynamics", "alert", "id", "on",
            "effects")

    private val nullableOwnerAdapter: JsonAdapter<Owner?> = moshi.adapter(Owner::class.java, emptySet(),
            "owner")

    private val nullableHueMetadataAdapter: JsonAdapter<HueMetadata?> =
            moshi.adapter(HueMetadata::class.java, emptySet(), "metadata")

    private val nullableHueColorAdapter: JsonAdapter<HueColor?> = moshi.adapter(HueColor::class.java,
            emptySet(), "color")

    private val nullableColorTemperatureAdapter: JsonAdapter<ColorTemperature?> =
            moshi.adapter(ColorTemperature::class.java, emptySet(), "colorTemperature")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "idV1")

    private val nullableDimmingAdapter: JsonAdapter<Dimming?> = moshi.adapter(Dimming::class.java,
            emptySet(), "dimming")

    private val nullableDynamicsAdapter: JsonAdapter<Dynamics?> =
            moshi.adapter(Dynamics::class.java, emptySet(), "dynamics")

    private val nullableAlertAdapter: JsonAdapter<Alert?> = moshi.adapter(Alert::class.java,
            emptySet(), "alert")

    private val nullableOnAdapter: JsonAdapter<On?> = moshi.adapter(On::class.java, emptySet(), "on")

    private val nullableEffectsAdapter: JsonAdapter<Effects?> =
            moshi.adapter(Effects::class.java, emptySet(), "effects")

    override fun fromJson(reader: JsonReader): DataItem? {
        reader.beginObject()
        // Starts with every bit set, and each property read clears its own bit, from owner at bit
        // 0 through effects at bit 12. A key given as explicit JSON null still clears its bit, so
        // null is passed rather than the default.
        var mask0 = -1
        var owner: Owner? = null
        var metadata: HueMetadata? = null
        var color: HueColor? = null
        var colorTemperature: ColorTemperature? = null
        var idV1: String? = null
        var type: String? = null
        var mode: String? = null
        var dimming: Dimming? = null
        var dynamics: Dynamics? = null
        var alert: Alert? = null
        var id: String? = null
        var on: On? = null
        var effects: Effects? = null
        while (reader.hasNext()) {
            // Gives the key's index in options, or -1 for a name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed name then value so the reader lands on the next
                    // key; a repeated known key simply overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    owner = nullableOwnerAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    metadata = nullableHueMetadataAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    color = nullableHueColorAdapter.fromJson(reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    colorTemperature = nullableColorTemperatureAdapter.fromJson(reader)
                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    idV1 = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    type = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    mode = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    dimming = nullableDimmingAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    dynamics = nullableDynamicsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    alert = nullableAlertAdapter.fromJson(reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    on = nullableOnAdapter.fromJson(reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    effects = nullableEffectsAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1000.inv()
                }
            }
        }
        reader.endObject()
        // Every property was read: call the primary constructor, otherwise let defaults fill the gaps
        if (mask0 == 0xffffe000.toInt()) {
            return DataItem(owner, metadata, color, colorTemperature, idV1, type, mode, dimming, dynamics,
                    alert, id, on, effects)
        } else {
            // Looks up the constructor taking the thirteen properties plus Kotlin's int default
            // mask and marker, then caches it.
            val localConstructor = constructorRef ?:
            DataItem::class.java.getDeclaredConstructor(Owner::class.java, HueMetadata::class.java,
                    HueColor::class.java, ColorTemperature::class.java, String::class.java, String::class.java,
                    String::class.java, Dimming::class.java, Dynamics::class.java, Alert::class.java,
                    String::class.java, On::class.java, Effects::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Each parameter whose bit is still set in mask0 takes DataItem's declared default,
            // and the trailing null fills the marker slot.
            return localConstructor.newInstance(owner, metadata, color, colorTemperature, idV1, type, mode,
                    dimming, dynamics, alert, id, on, effects, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: DataItem?) {
        if (value_ == null) {
            // Only non-null values are written; callers needing null must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written even when its value is null; the writer's serializeNulls setting
        // decides whether those pairs appear.
        writer.beginObject()
        writer.name("owner")
        nullableOwnerAdapter.toJson(writer, value_.owner)
        writer.name("metadata")
        nullableHueMetadataAdapter.toJson(writer, value_.metadata)
        writer.name("color")
        nullableHueColorAdapter.toJson(writer, value_.color)
        writer.name("color_temperature")
        nullableColorTemperatureAdapter.toJson(writer, value_.colorTemperature)
        writer.name("id_v1")
        nullableStringAdapter.toJson(writer, value_.idV1)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.name("mode")
        nullableStringAdapter.toJson(writer, value_.mode)
        writer.name("dimming")
        nullableDimmingAdapter.toJson(writer, value_.dimming)
        writer.name("dynamics")
        nullableDynamicsAdapter.toJson(writer, value_.dynamics)
        writer.name("alert")
        nullableAlertAdapter.toJson(writer, value_.alert)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("on")
        nullableOnAdapter.toJson(writer, value_.on)
        writer.name("effects")
        nullableEffectsAdapter.toJson(writer, value_.effects)
        writer.endObject()
    }

    /**
     * A capacity of 30 is the exact length: 21 characters of prefix, 8 for DataItem and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("DataItem").append(')')
    }
}
