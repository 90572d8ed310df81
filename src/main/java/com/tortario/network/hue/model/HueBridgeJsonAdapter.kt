/*
 * Converts HueBridge to and from JSON with Moshi, reading seven string fields by key. fromJson
 * records which keys appeared in a bit mask. When all seven appear it calls the normal
 * constructor; otherwise it passes the mask to the Kotlin default-argument constructor, which is
 * found by reflection and cached, so absent fields get their empty-string defaults. toJson always
 * writes all seven keys in a fixed order.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class HueBridgeJsonAdapter(moshi: Moshi) : JsonAdapter<HueBridge>() {
  /**
   * Cached reflective constructor, volatile so a lookup done on one thread is seen by others; if
   * two threads race, both only repeat the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<HueBridge>? = null

  /**
   * The index of each name here is the case number selectName returns in fromJson, so this order
   * must match the when branches and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "internalipaddress",
        "macaddress", "port", "name", "username", "clientKey")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("HueBridge").append(')')
  }

  override fun fromJson(reader: JsonReader): HueBridge {
    var id: String? = null
    var internalIPAddress: String? = null
    var macAddress: String? = null
    var port: String? = null
    var name: String? = null
    var username: String? = null
    var clientKey: String? = null
    // All bits start set and each field read clears its own bit, so a bit that is still set means
    // that parameter takes its default.
    var mask: Int = -1

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default; only an absent
          // key uses the default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
              reader)
          mask = mask and 1.inv()
        }
        1 -> {
          internalIPAddress = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("internalIPAddress", "internalipaddress", reader)
          mask = mask and 0x2.inv()
        }
        2 -> {
          macAddress = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("macAddress", "macaddress", reader)
          mask = mask and 0x4.inv()
        }
        3 -> {
          port = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("port",
              "port", reader)
          mask = mask and 0x8.inv()
        }
        4 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
              "name", reader)
          mask = mask and 0x10.inv()
        }
        5 -> {
          username = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("username",
              "username", reader)
          mask = mask and 0x20.inv()
        }
        6 -> {
          clientKey = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("clientKey", "clientKey", reader)
          mask = mask and 0x40.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reading all seven fields clears bits 0 to 6, leaving 0xffffff80. If username and clientKey
    // were missing, the mask is 0xffffffe0 and the reflective path runs instead.
    if (mask == 0xffffff80.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      // Short circuit trying to load the constructor
      return HueBridge(
          id = id!!,
          internalIPAddress = internalIPAddress!!,
          macAddress = macAddress!!,
          port = port!!,
          name = name!!,
          username = username!!,
          clientKey = clientKey!!
      )
    }
    var constructorRef: Constructor<HueBridge>? = this.constructorRef
    if (constructorRef == null) {
      // The signature is the seven strings, then the int mask, then the marker type that tells
      // this synthetic constructor apart from the public one.
      constructorRef = HueBridge::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Integer.TYPE,
          Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructorRef
    }
    return constructorRef.newInstance(
        id,
        internalIPAddress,
        macAddress,
        port,
        name,
        username,
        clientKey,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: HueBridge?) {
    if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("internalipaddress")
    stringAdapter.toJson(writer, value.internalIPAddress)
    writer.name("macaddress")
    stringAdapter.toJson(writer, value.macAddress)
    writer.name("port")
    stringAdapter.toJson(writer, value.port)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    // username and clientKey have no Json annotation, so they are written and read under their
    // property names.
    writer.name("username")
    stringAdapter.toJson(writer, value.username)
    writer.name("clientKey")
    stringAdapter.toJson(writer, value.clientKey)
    writer.endObject()
  }
}
