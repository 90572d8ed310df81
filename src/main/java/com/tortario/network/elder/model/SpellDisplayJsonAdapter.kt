/*
 * Converts SpellDisplay objects to and from JSON objects with Moshi, mapping thirteen snake_case
 * keys to the Kotlin properties. fromJson reads the object in one pass. It matches each key by its
 * index in options and decodes the value through the delegate adapter built for that type in the
 * constructor, while a bitmask records which properties with defaults were seen. After the object
 * closes, it calls the primary constructor directly when every one of those properties arrived,
 * and otherwise invokes a defaults constructor found by reflection and cached in constructorRef.
 * toJson writes the same keys back in a fixed order.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/*
 * Generated JsonAdapter for SpellDisplay
 */
class SpellDisplayJsonAdapter(moshi: Moshi) : JsonAdapter<SpellDisplay>() {

    /**
     * Index order here must match the when branches in fromJson: selectName returns 0 for "id" up
     * to 12 for "image_backgrounds" and -1 for any key not listed, so inserting or reordering a
     * name shifts every branch below it.
     */
    private val options = JsonReader.Options.of(
        "id", "spell_name", "description", "incantation_name", "spell_active",
        "spell_type", "compatible_devices", "difficulty", "image_gesture",
        "image_pretty", "images_pell_path", "image_thumbnail", "image_backgrounds"
    )
    /**
     * One String adapter serves all nine string properties, for both reading and writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet<Annotation>(), "id")
    /**
     * Looked up by primitive class, like the Int adapter for difficulty, because these two
     * properties are non-null primitives.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "isActive")
    private val listOfDeviceAdapter: JsonAdapter<List<Device>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Device::class.java),
        emptySet(), "compatibleDevices"
    )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "difficulty")
    private val listOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(), "imageBackgrounds"
    )

    @Volatile
    private var constructorRef: Constructor<SpellDisplay>? = null

    override fun toString(): String = "GeneratedJsonAdapter(SpellDisplay)"

    /**
     * Locals start as null, false or 0, but the mask decides whether a property counts as present,
     * so a JSON false or 0 is still kept apart from a missing key.
     */
    override fun fromJson(reader: JsonReader): SpellDisplay {
        var id: String? = null
        var spellName: String? = null
        var description: String? = null
        var incantationName: String? = null
        var isActive = false
        var spellType: String? = null
        var compatibleDevices: List<Device>? = null
        var difficulty = 0
        var imageGesture: String? = null
        var imagePretty: String? = null
        var imageSpellPath: String? = null
        var imageThumbnail: String? = null
        var imageBackgrounds: List<String>? = null
        // Each cleared bit marks a defaulted property that was present in the JSON
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value and clears the same bit again, so the
            // last occurrence wins.
            when (reader.selectName(options)) {
                // The id, spell_name and spell_type branches leave the mask alone, because these
                // three have no default and are checked with missingProperty after the object
                // ends. Every branch rejects an explicit JSON null with unexpectedNull, naming
                // both the property and the JSON key.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> spellName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("spellName", "spell_name", reader)
                // Each defaultable branch clears the bit for its constructor position: description
                // is parameter 2, so it clears 0x4, and difficulty is parameter 7, so it clears
                // 0x80.
                2 -> { description = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("description", "description", reader)
                    mask = mask and 0x4.inv() }
                3 -> { incantationName = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("incantationName", "incantation_name", reader)
                    mask = mask and 0x8.inv() }
                4 -> { isActive = booleanAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("isActive", "spell_active", reader)
                    mask = mask and 0x10.inv() }
                5 -> spellType = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("spellType", "spell_type", reader)
                6 -> { compatibleDevices = listOfDeviceAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("compatibleDevices", "compatible_devices", reader)
                    mask = mask and 0x40.inv() }
                7 -> { difficulty = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("difficulty", "difficulty", reader)
                    mask = mask and 0x80.inv() }
                8 -> { imageGesture = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageGesture", "image_gesture", reader)
                    mask = mask and 0x100.inv() }
                9 -> { imagePretty = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imagePretty", "image_pretty", reader)
                    mask = mask and 0x200.inv() }
                10 -> { imageSpellPath = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageSpellPath", "images_pell_path", reader)
                    mask = mask and 0x400.inv() }
                11 -> { imageThumbnail = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageThumbnail", "image_thumbnail", reader)
                    mask = mask and 0x800.inv() }
                12 -> { imageBackgrounds = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("imageBackgrounds", "image_backgrounds", reader)
                    mask = mask and 0x1000.inv() }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // 0x1fdc is the OR of the ten bits cleared above (0x4, 0x8, 0x10, 0x40, 0x80, 0x100,
        // 0x200, 0x400, 0x800 and 0x1000), so equality means every defaultable key was present and
        // no default is needed. If only difficulty was missing, bit 0x80 stays set, the test
        // fails, and the reflective path runs.
        if (mask == 0x1fdc.inv()) {
            // The casts hold because each cleared bit means its local was assigned a non-null
            // value.
            return SpellDisplay(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                spellName = spellName ?: throw Util.missingProperty("spellName", "spell_name", reader),
                description = description as String,
                incantationName = incantationName as String,
                isActive = isActive,
                spellType = spellType ?: throw Util.missingProperty("spellType", "spell_type", reader),
                compatibleDevices = compatibleDevices as List<Device>,
                difficulty = difficulty,
                imageGesture = imageGesture as String,
                imagePretty = imagePretty as String,
                imageSpellPath = imageSpellPath as String,
                imageThumbnail = imageThumbnail as String,
                imageBackgrounds = imageBackgrounds as List<String>
            )
        }
        // The signature lists the thirteen property types in order, then an Int for the mask and
        // the marker type of Kotlin's defaults constructor. Any change to the order or types of
        // SpellDisplay's parameters must be mirrored here, or getDeclaredConstructor throws.
        val ctorRef = constructorRef
            ?: SpellDisplay::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                Boolean::class.javaPrimitiveType!!, String::class.java,
                List::class.java, Int::class.javaPrimitiveType!!,
                String::class.java, String::class.java, String::class.java,
                String::class.java, List::class.java, Int::class.javaPrimitiveType!!,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
        // Passes the raw mask, so the constructor substitutes defaults wherever bits are still
        // set, and the null, false or 0 passed for those properties is not used. The trailing null
        // fills the marker slot.
        return ctorRef.newInstance(
            id ?: throw Util.missingProperty("id", "id", reader),
            spellName ?: throw Util.missingProperty("spellName", "spell_name", reader),
            description, incantationName, isActive,
            spellType ?: throw Util.missingProperty("spellType", "spell_type", reader),
            compatibleDevices, difficulty, imageGesture, imagePretty,
            imageSpellPath, imageThumbnail, imageBackgrounds, mask, null
        )
    }

    /**
     * Every property is written, including the defaulted ones, in the same order as options, so
     * the output always carries all thirteen keys.
     */
    override fun toJson(writer: JsonWriter, value_: SpellDisplay?) {
        if (value_ == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("id"); stringAdapter.toJson(writer, value_.id)
        writer.name("spell_name"); stringAdapter.toJson(writer, value_.spellName)
        writer.name("description"); stringAdapter.toJson(writer, value_.description)
        writer.name("incantation_name"); stringAdapter.toJson(writer, value_.incantationName)
        writer.name("spell_active"); booleanAdapter.toJson(writer, value_.isActive)
        writer.name("spell_type"); stringAdapter.toJson(writer, value_.spellType)
        writer.name("compatible_devices"); listOfDeviceAdapter.toJson(writer, value_.compatibleDevices)
        writer.name("difficulty"); intAdapter.toJson(writer, value_.difficulty)
        writer.name("image_gesture"); stringAdapter.toJson(writer, value_.imageGesture)
        writer.name("image_pretty"); stringAdapter.toJson(writer, value_.imagePretty)
        writer.name("images_pell_path"); stringAdapter.toJson(writer, value_.imageSpellPath)
        writer.name("image_thumbnail"); stringAdapter.toJson(writer, value_.imageThumbnail)
        writer.name("image_backgrounds"); listOfStringAdapter.toJson(writer, value_.imageBackgrounds)
        writer.endObject()
    }
}
