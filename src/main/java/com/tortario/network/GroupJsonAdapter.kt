/*
 * Converts a Group to and from a JSON object with Moshi, using one delegate adapter per property
 * type. fromJson reads keys in any order and records in a bit mask which of the eight properties
 * appeared. It then calls the Group constructor directly when all eight were present, or otherwise
 * a cached reflective constructor that lets Kotlin fill in defaults. toJson names all eight keys
 * in a fixed order.
 */
package com.tortario.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.tortario.network.hue.model.HueColor
import java.lang.reflect.Constructor

class GroupJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Group>() {
  /**
   * Each name's position here is the index selectName returns, so this order must match the
   * branches in fromJson and the bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "deviceType",
      "isGroupActive", "isGroupEnable", "hueEntertainmentId", "hueColor", "isAddedToHueGroup")

  /**
   * Shared by id and name; a JSON null comes back as null and is kept.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val nullableDeviceTypeAdapter: JsonAdapter<DeviceType?> =
      moshi.adapter(DeviceType::class.java, emptySet(), "deviceType")

  /**
   * Shared by the three Boolean properties; fromJson turns a null from it into an error instead of
   * a default.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isGroupActive")

  /**
   * Same lookup as nullableStringAdapter but typed non-null, so fromJson can reject a null
   * hueEntertainmentId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "hueEntertainmentId")

  private val nullableHueColorAdapter: JsonAdapter<HueColor?> =
      moshi.adapter(HueColor::class.java, emptySet(), "hueColor")

  @Volatile
  private var constructorRef: Constructor<Group>? = null

  /**
   * 27 is the length of GeneratedJsonAdapter(Group).
   */
  override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Group").append(')')
  }

  override fun fromJson(reader: JsonReader): Group {
    var id: String? = null
    var name: String? = null
    var deviceType: DeviceType? = null
    var isGroupActive: Boolean = false
    var isGroupEnable: Boolean = false
    var hueEntertainmentId: String? = null
    var hueColor: HueColor? = null
    var isAddedToHueGroup: Boolean = false
    // Starts with every bit set; reading option n clears bit n, so a bit still set at the end
    // marks a property absent from the JSON. A key sent as JSON null still clears its bit, so that
    // null wins over any default.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown keys are skipped together with their values so the reader stays on the next
          // name.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = this.nullableStringAdapter.fromJson(reader)
          mask = mask and (1.inv())
        }
        1 -> {
          name = this.nullableStringAdapter.fromJson(reader)
          mask = mask and (2.inv())
        }
        2 -> {
          deviceType = this.nullableDeviceTypeAdapter.fromJson(reader)
          mask = mask and (4.inv())
        }
        3 -> {
          // An explicit null for a non-null property fails with a JsonDataException naming the
          // field; a later duplicate key simply overwrites the earlier value.
          isGroupActive = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isGroupActive", "isGroupActive", reader)
          mask = mask and (8.inv())
        }
        4 -> {
          isGroupEnable = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isGroupEnable", "isGroupEnable", reader)
          mask = mask and (16.inv())
        }
        5 -> {
          hueEntertainmentId = this.stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hueEntertainmentId", "hueEntertainmentId", reader)
          mask = mask and (32.inv())
        }
        6 -> {
          hueColor = this.nullableHueColorAdapter.fromJson(reader)
          mask = mask and (64.inv())
        }
        7 -> {
          isAddedToHueGroup = this.booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isAddedToHueGroup", "isAddedToHueGroup", reader)
          mask = mask and (128.inv())
        }
      }
    }
    reader.endObject()
    // Clearing all eight low bits of -1 leaves 0xFFFFFF00, meaning every key was present. For
    // example, JSON missing only hueColor leaves bit 64 set, so mask is 0xFFFFFF40 and the
    // defaults path below is taken. The cast cannot see null because bit 32 is cleared only after
    // a non-null read.
    if (mask == 0xFFFFFF00.toInt()) {
      return Group(
        id = id,
        name = name,
        deviceType = deviceType,
        isGroupActive = isGroupActive,
        isGroupEnable = isGroupEnable,
        hueEntertainmentId = hueEntertainmentId as String,
        hueColor = hueColor,
        isAddedToHueGroup = isAddedToHueGroup,
      )
    }
    // Kotlin's synthetic defaults constructor takes the eight properties, with Booleans as
    // primitive boolean, then the Int mask, then the marker type.
    val localConstructor: Constructor<Group> = this.constructorRef ?:
        Group::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        DeviceType::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        String::class.java, HueColor::class.java, Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
    // Set bits in mask tell the constructor which parameters get their declared defaults, so the
    // false or null placeholders passed for them are ignored. The final null fills the marker
    // slot.
    return localConstructor.newInstance(
      id,
      name,
      deviceType,
      isGroupActive,
      isGroupEnable,
      hueEntertainmentId,
      hueColor,
      isAddedToHueGroup,
      mask,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: Group?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys go out in the same order as options; whether null-valued keys appear depends on the
    // writer's serializeNulls setting.
    writer.beginObject()
    writer.name("id")
    this.nullableStringAdapter.toJson(writer, value_.id)
    writer.name("name")
    this.nullableStringAdapter.toJson(writer, value_.name)
    writer.name("deviceType")
    this.nullableDeviceTypeAdapter.toJson(writer, value_.deviceType)
    writer.name("isGroupActive")
    this.booleanAdapter.toJson(writer, value_.isGroupActive)
    writer.name("isGroupEnable")
    this.booleanAdapter.toJson(writer, value_.isGroupEnable)
    writer.name("hueEntertainmentId")
    this.stringAdapter.toJson(writer, value_.hueEntertainmentId)
    writer.name("hueColor")
    this.nullableHueColorAdapter.toJson(writer, value_.hueColor)
    writer.name("isAddedToHueGroup")
    this.booleanAdapter.toJson(writer, value_.isAddedToHueGroup)
    writer.endObject()
  }
}
