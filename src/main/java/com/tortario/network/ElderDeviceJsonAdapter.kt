/*
 * Reads and writes ElderDevice as a JSON object with thirteen named keys, handing each value to an
 * adapter obtained from the Moshi instance passed in. fromJson keeps each value in a local
 * variable and tracks which keys appeared in a bitmask. If every key appeared it calls the full
 * constructor; otherwise it calls a cached, reflectively found constructor that fills in the
 * missing values with Kotlin defaults. toJson writes all thirteen keys in the same fixed order.
 */
package com.tortario.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.tortario.network.lifx.model.LightColor
import com.tortario.network.model.Enterprise
import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker

class ElderDeviceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ElderDevice>() {
  /**
   * selectName returns a key's position in this list, so this order must match the when branches
   * in fromJson and the bit given to each field; a key that is not listed yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "deviceId", "uuid", "label",
      "connected", "power", "color", "group", "grouped_light", "brightness", "enterprise", "ip",
      "available")

  /**
   * One adapter serves all seven nullable String properties (id, deviceId, uuid, label, power,
   * grouped_light, ip), not only id.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  /**
   * Used for the two non-null properties, connected and available; fromJson turns a JSON null for
   * either into an error rather than a null value.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "connected")

  private val nullableLightColorAdapter: JsonAdapter<LightColor?> =
      moshi.adapter(LightColor::class.java, emptySet(), "color")

  private val nullableGroupAdapter: JsonAdapter<Group?> = moshi.adapter(Group::class.java,
      emptySet(), "group")

  private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.java,
      emptySet(), "brightness")

  private val nullableEnterpriseAdapter: JsonAdapter<Enterprise?> =
      moshi.adapter(Enterprise::class.java, emptySet(), "enterprise")

  @Volatile
  private var constructorRef: Constructor<ElderDevice>? = null

  /**
   * The capacity of 33 is exactly the length of GeneratedJsonAdapter(ElderDevice).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ElderDevice").append(')')
  }

  override fun fromJson(reader: JsonReader): ElderDevice {
    var result0: String? = null
    var result1: String? = null
    var result2: String? = null
    var result3: String? = null
    // The two Boolean slots start at false rather than null, and a JSON null throws, so they are
    // never null when passed on below.
    var result4: Boolean? = false
    var result5: String? = null
    var result6: LightColor? = null
    var result7: Group? = null
    var result8: String? = null
    var result9: Float? = null
    var result10: Enterprise? = null
    var result11: String? = null
    var result12: Boolean? = false
    // Starts with all 32 bits set; reading a field clears its own bit (id is bit 0x1, up to
    // available at 0x1000), so any bit still set means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          result0 = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (1.inv())
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          result1 = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (2.inv())
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          result2 = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (4.inv())
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          result3 = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (8.inv())
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          // connected is non-null, so an explicit JSON null fails here with an error naming the
          // key and the reader's path instead of being stored.
          result4 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connected", "connected", reader)
          // $mask = $mask and (0x10.inv())
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          result5 = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (0x20.inv())
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          result6 = nullableLightColorAdapter.fromJson(reader)
          // $mask = $mask and (0x40.inv())
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          result7 = nullableGroupAdapter.fromJson(reader)
          // $mask = $mask and (0x80.inv())
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          result8 = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (0x100.inv())
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          result9 = nullableFloatAdapter.fromJson(reader)
          // $mask = $mask and (0x200.inv())
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          result10 = nullableEnterpriseAdapter.fromJson(reader)
          // $mask = $mask and (0x400.inv())
          mask0 = mask0 and 0x400.inv()
        }
        11 -> {
          result11 = nullableStringAdapter.fromJson(reader)
          // $mask = $mask and (0x800.inv())
          mask0 = mask0 and 0x800.inv()
        }
        12 -> {
          result12 = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("available",
              "available", reader)
          // $mask = $mask and (0x1000.inv())
          mask0 = mask0 and 0x1000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its whole value, including any nested object or array,
          // leaves the reader at the next key so the loop can continue.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 is -1 with its low 13 bits cleared, which happens only when all thirteen keys
    // appeared; for example, reading only id and connected leaves 0xffffffee, which does not
    // match, so the else branch runs.
    if (mask0 == 0xffffe000.toInt()) {
      // All parameters were read, invoke the constructor directly.
      return ElderDevice(
          result0,
          result1,
          result2,
          result3,
          result4!!,
          result5,
          result6,
          result7,
          result8,
          result9,
          result10,
          result11,
          result12!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      val localConstructor: Constructor<ElderDevice> = this.constructorRef ?:
           ElderDevice::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType,
          String::class.java, LightColor::class.java, Group::class.java, String::class.java,
          Float::class.javaObjectType, Enterprise::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
        // The parameter types must match the declared constructor exactly: primitive boolean for
        // the non-null flags, boxed Float for the nullable brightness, then the Int mask and
        // DefaultConstructorMarker that Kotlin appends for default arguments. Any mismatch makes
        // getDeclaredConstructor throw NoSuchMethodException.
        this.constructorRef = it
      }
      // Each bit still set in mask0 makes the constructor use that parameter's default instead of
      // the value passed, so result4's placeholder false is ignored when 0x10 is set; the marker
      // slot takes null.
      return localConstructor.newInstance(
          result0,
          result1,
          result2,
          result3,
          result4,
          result5,
          result6,
          result7,
          result8,
          result9,
          result10,
          result11,
          result12,
          mask0,
          null
      )
    }
  }

  /**
   * Writes every property under the same keys that fromJson reads, so this adapter can read its
   * own output back. A null ElderDevice is rejected, so callers that need null must wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value: ElderDevice?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    nullableStringAdapter.toJson(writer, value.id)
    writer.name("deviceId")
    nullableStringAdapter.toJson(writer, value.deviceId)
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
    writer.name("grouped_light")
    nullableStringAdapter.toJson(writer, value.grouped_light)
    writer.name("brightness")
    nullableFloatAdapter.toJson(writer, value.brightness)
    writer.name("enterprise")
    nullableEnterpriseAdapter.toJson(writer, value.enterprise)
    writer.name("ip")
    nullableStringAdapter.toJson(writer, value.ip)
    writer.name("available")
    booleanAdapter.toJson(writer, value.available)
    writer.endObject()
  }
}
