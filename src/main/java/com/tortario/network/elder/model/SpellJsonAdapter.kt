/*
 * Converts Spell objects to and from JSON objects with snake_case keys, using adapters built once
 * from the supplied Moshi for each property type. fromJson walks the object's names and looks each
 * one up in the options table. It decodes the value with the matching adapter and clears one bit
 * in mask0 for every defaulted parameter it sees. After the object ends, that mask decides whether
 * Spell's constructor is called directly or the defaults-filling constructor is called through
 * reflection, with the latter looked up once and kept in constructorRef. toJson writes every
 * property under the same keys, in the same order as the options table.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class SpellJsonAdapter(moshi: Moshi) : JsonAdapter<Spell>() {
  /**
   * Holds the defaults-filling constructor after the first fromJson that needs it. The volatile
   * write lets other threads see it, and threads that race before it is set each look it up and
   * store an equivalent result.
   */
  @Volatile
  private var constructorRef: Constructor<Spell>? = null

  /**
   * A name's position here is the index selectName returns, the when branch in fromJson that
   * handles it, and the bit in mask0 that branch clears. Inserting or reordering a name must shift
   * all three together, and the keys must stay in step with the ones toJson writes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("spell_name",
      "description",
      "spell_active",
      "difficulty",
      "id",
      "incantation_name",
      "pronunciation",
      "spell_type",
      "image_gesture",
      "image_pretty",
      "images_pell_path",
      "image_thumbnail",
      "video_payoff",
      "compatible_devices",
      "audio_bank_payoff",
      "image_backgrounds",
      "spell_uses",
      "config_display",
      "config_wand",
      "config_wandbox",
      "config_smartlamp",
      "config_enchanted_object",
      "model3d",
      "spell_background_color",
      "notable_uses",
      "required_level")

  /**
   * The string argument names the property for Moshi's error messages. This one instance serves
   * every non-null String property, and each branch passes its own names to Util.unexpectedNull
   * when a JSON null arrives.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "spellName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isActive")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "difficulty")

  /**
   * Same String type as stringAdapter but typed nullable, so the properties read through it keep a
   * JSON null instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "videoPayoff")

  /**
   * A JSON null for the list itself is rejected in fromJson, while an empty array is accepted as
   * an empty list.
   */
  private val listOfDeviceAdapter: JsonAdapter<List<Device>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Device::class.java), emptySet(),
      "compatibleDevices")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "audioBankPayoff")

  private val listOfSpellUseAdapter: JsonAdapter<List<SpellUse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SpellUse::class.java), emptySet(),
      "spellUses")

  private val nullableConfigDisplayAdapter: JsonAdapter<ConfigDisplay?> =
      moshi.adapter(ConfigDisplay::class.java, emptySet(), "configDisplay")

  private val nullableConfigWandAdapter: JsonAdapter<ConfigWand?> =
      moshi.adapter(ConfigWand::class.java, emptySet(), "configWand")

  private val nullableConfigWandboxAdapter: JsonAdapter<ConfigWandbox?> =
      moshi.adapter(ConfigWandbox::class.java, emptySet(), "configWandbox")

  private val nullableConfigSmartlampAdapter: JsonAdapter<ConfigSmartlamp?> =
      moshi.adapter(ConfigSmartlamp::class.java, emptySet(), "configSmartlamp")

  private val nullableConfigEnchantedObjectAdapter: JsonAdapter<ConfigEnchantedObject?> =
      moshi.adapter(ConfigEnchantedObject::class.java, emptySet(), "configEnchantedObject")

  override fun toString(): String = "GeneratedJsonAdapter(Spell)"

  /**
   * Each property starts as null or, for primitives, as false or 0. Those primitive starting
   * values are placeholders: a reflective call cannot pass null to a primitive parameter, and the
   * defaults constructor ignores any argument whose mask bit is still set. If a key repeats, the
   * later value overwrites the earlier one and clears the same bit again.
   */
  override fun fromJson(reader: JsonReader): Spell {
    var spellName: String? = null
    var description: String? = null
    var isActive: Boolean? = false
    var difficulty: Int? = 0
    var id: String? = null
    var incantationName: String? = null
    var pronunciation: String? = null
    var spellType: String? = null
    var imageGesture: String? = null
    var imagePretty: String? = null
    var imageSpellPath: String? = null
    var imageThumbnail: String? = null
    var videoPayoff: String? = null
    var compatibleDevices: List<Device>? = null
    var audioBankPayoff: List<String>? = null
    var imageBackgrounds: List<String>? = null
    var spellUses: List<SpellUse>? = null
    var configDisplay: ConfigDisplay? = null
    var configWand: ConfigWand? = null
    var configWandbox: ConfigWandbox? = null
    var configSmartlamp: ConfigSmartlamp? = null
    var configEnchantedObject: ConfigEnchantedObject? = null
    var model3d: String? = null
    var spellBackgroundColor: String? = null
    var notableUses: String? = null
    var requiredLevel: Int? = 0
    // A cleared bit means the parameter was read, so its default value is not used
    var mask0 = -1
    // mask0 starts at -1 with all 32 bits set, and only bits 1-3, 5, 6 and 8-25 can be cleared,
    // one for each defaulted parameter.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the index of the current name in options, or -1 for a name not in the
      // table.
      when (reader.selectName(options)) {
        // spell_name, id and spell_type clear no bit because they have no default. A JSON null is
        // rejected here, and a missing key is reported after the loop by Util.missingProperty.
        0 -> spellName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spellName",
            "spell_name", reader)
        1 -> {
          description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
              "description", reader)
          // The bit is cleared even when the decoded value equals the default, so whatever was
          // read always wins over the default.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          isActive = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isActive",
              "spell_active", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          // A JSON null here throws instead of becoming the placeholder 0, because intAdapter is
          // typed non-null.
          difficulty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("difficulty",
              "difficulty", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        5 -> {
          incantationName = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("incantationName", "incantation_name", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          pronunciation = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pronunciation", "pronunciation", reader)
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> spellType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("spellType",
            "spell_type", reader)
        8 -> {
          imageGesture = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imageGesture",
              "image_gesture", reader)
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          imagePretty = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("imagePretty",
              "image_pretty", reader)
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          imageSpellPath = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("imageSpellPath", "images_pell_path", reader)
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          imageThumbnail = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("imageThumbnail", "image_thumbnail", reader)
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          // A JSON null is kept and still clears bit 12, so an explicit null replaces whatever
          // default the constructor would supply; video_payoff, model3d, notable_uses and the five
          // config keys all behave this way.
          videoPayoff = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          compatibleDevices = listOfDeviceAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("compatibleDevices", "compatible_devices", reader)
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          audioBankPayoff = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("audioBankPayoff", "audio_bank_payoff", reader)
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          imageBackgrounds = listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("imageBackgrounds", "image_backgrounds", reader)
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          spellUses = listOfSpellUseAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("spellUses", "spell_uses", reader)
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          // Nested objects are decoded by their own adapters, and a JSON null simply leaves
          // configDisplay null while still marking it as read.
          configDisplay = nullableConfigDisplayAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          configWand = nullableConfigWandAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          configWandbox = nullableConfigWandboxAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          configSmartlamp = nullableConfigSmartlampAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          configEnchantedObject = nullableConfigEnchantedObjectAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          model3d = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          // Unlike the other three String properties read after video_payoff, this one is
          // non-null, so a JSON null throws with both its property and key names.
          spellBackgroundColor = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("spellBackgroundColor", "spell_background_color", reader)
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          notableUses = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          requiredLevel = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requiredLevel",
              "required_level", reader)
          mask0 = mask0 and (1 shl 25).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName then skipValue drops both the unknown key and its entire value, including any
          // nested object or array, so the reader stays aligned on the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfc000091 leaves set only bits 0, 4 and 7, which no branch clears, and bits 26-31, which
    // have no parameter. Any other set bit means a defaulted key was absent, so equality proves
    // every defaulted property was assigned, which is why the casts to non-null types below cannot
    // fail. Example: an object without video_payoff leaves bit 12 set, giving 0xfc001091, so the
    // defaults path is taken.
    if (mask0 == 0xfc000091.toInt()) {
      // All parameters with default values are present, invoke the constructor directly
      return Spell(
          spellName = spellName ?: throw Util.missingProperty("spellName", "spell_name", reader),
          description = description as String,
          isActive = isActive as Boolean,
          difficulty = difficulty as Int,
          id = id ?: throw Util.missingProperty("id", "id", reader),
          incantationName = incantationName as String,
          pronunciation = pronunciation as String,
          spellType = spellType ?: throw Util.missingProperty("spellType", "spell_type", reader),
          imageGesture = imageGesture as String,
          imagePretty = imagePretty as String,
          imageSpellPath = imageSpellPath as String,
          imageThumbnail = imageThumbnail as String,
          videoPayoff = videoPayoff,
          compatibleDevices = compatibleDevices as List<Device>,
          audioBankPayoff = audioBankPayoff as List<String>,
          imageBackgrounds = imageBackgrounds as List<String>,
          spellUses = spellUses as List<SpellUse>,
          configDisplay = configDisplay,
          configWand = configWand,
          configWandbox = configWandbox,
          configSmartlamp = configSmartlamp,
          configEnchantedObject = configEnchantedObject,
          model3d = model3d,
          spellBackgroundColor = spellBackgroundColor as String,
          notableUses = notableUses,
          requiredLevel = requiredLevel as Int
      )
    }
    // Otherwise use the synthetic constructor that fills in the defaults
    val localConstructor: Constructor<Spell> = this.constructorRef ?:
        Spell::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java,
        List::class.java, List::class.java, List::class.java, List::class.java,
        ConfigDisplay::class.java, ConfigWand::class.java, ConfigWandbox::class.java,
        ConfigSmartlamp::class.java, ConfigEnchantedObject::class.java, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // Arguments follow Spell's 26 parameters in declaration order, then mask0, whose set bits tell
    // the constructor which arguments to replace with defaults, then a null marker. The type list
    // in the lookup above must match this order, or getDeclaredConstructor throws
    // NoSuchMethodException. The three required properties are checked here as well, so a missing
    // one throws before the constructor runs.
    return localConstructor.newInstance(
        spellName ?: throw Util.missingProperty("spellName", "spell_name", reader),
        description,
        isActive,
        difficulty,
        id ?: throw Util.missingProperty("id", "id", reader),
        incantationName,
        pronunciation,
        spellType ?: throw Util.missingProperty("spellType", "spell_type", reader),
        imageGesture,
        imagePretty,
        imageSpellPath,
        imageThumbnail,
        videoPayoff,
        compatibleDevices,
        audioBankPayoff,
        imageBackgrounds,
        spellUses,
        configDisplay,
        configWand,
        configWandbox,
        configSmartlamp,
        configEnchantedObject,
        model3d,
        spellBackgroundColor,
        notableUses,
        requiredLevel,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  /**
   * Writes all 26 keys in the order of the options table. Nullable properties go to the nullable
   * adapters, which accept null values.
   */
  override fun toJson(writer: JsonWriter, value_: Spell?) {
    if (value_ == null) {
      // Only a null Spell is refused, and callers who need null written must wrap this adapter
      // with nullSafe.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("spell_name")
    stringAdapter.toJson(writer, value_.spellName)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("spell_active")
    booleanAdapter.toJson(writer, value_.isActive)
    writer.name("difficulty")
    intAdapter.toJson(writer, value_.difficulty)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("incantation_name")
    stringAdapter.toJson(writer, value_.incantationName)
    writer.name("pronunciation")
    stringAdapter.toJson(writer, value_.pronunciation)
    writer.name("spell_type")
    stringAdapter.toJson(writer, value_.spellType)
    writer.name("image_gesture")
    stringAdapter.toJson(writer, value_.imageGesture)
    writer.name("image_pretty")
    stringAdapter.toJson(writer, value_.imagePretty)
    writer.name("images_pell_path")
    stringAdapter.toJson(writer, value_.imageSpellPath)
    writer.name("image_thumbnail")
    stringAdapter.toJson(writer, value_.imageThumbnail)
    writer.name("video_payoff")
    nullableStringAdapter.toJson(writer, value_.videoPayoff)
    writer.name("compatible_devices")
    listOfDeviceAdapter.toJson(writer, value_.compatibleDevices)
    writer.name("audio_bank_payoff")
    listOfStringAdapter.toJson(writer, value_.audioBankPayoff)
    writer.name("image_backgrounds")
    listOfStringAdapter.toJson(writer, value_.imageBackgrounds)
    writer.name("spell_uses")
    listOfSpellUseAdapter.toJson(writer, value_.spellUses)
    writer.name("config_display")
    nullableConfigDisplayAdapter.toJson(writer, value_.configDisplay)
    writer.name("config_wand")
    nullableConfigWandAdapter.toJson(writer, value_.configWand)
    writer.name("config_wandbox")
    nullableConfigWandboxAdapter.toJson(writer, value_.configWandbox)
    writer.name("config_smartlamp")
    nullableConfigSmartlampAdapter.toJson(writer, value_.configSmartlamp)
    writer.name("config_enchanted_object")
    nullableConfigEnchantedObjectAdapter.toJson(writer, value_.configEnchantedObject)
    writer.name("model3d")
    nullableStringAdapter.toJson(writer, value_.model3d)
    writer.name("spell_background_color")
    stringAdapter.toJson(writer, value_.spellBackgroundColor)
    writer.name("notable_uses")
    nullableStringAdapter.toJson(writer, value_.notableUses)
    writer.name("required_level")
    intAdapter.toJson(writer, value_.requiredLevel)
    writer.endObject()
  }
}
