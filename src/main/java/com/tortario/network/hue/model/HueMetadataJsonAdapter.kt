/*
 * Converts HueMetadata to and from a JSON object with optional keys archetype and name; when
 * present, each must be a non-null string. fromJson clears one mask bit per key it sees. If both
 * keys appeared it calls the primary constructor. Otherwise it calls the cached default-argument
 * constructor with the mask, so the empty-string defaults fill any missing key.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HueMetadataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HueMetadata>() {
  private val options: JsonReader.Options = JsonReader.Options.of("archetype", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "archetype")

  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("HueMetadata").append(')') }

  @Volatile
  private var constructorRef: Constructor<HueMetadata>? = null

  override fun fromJson(reader: JsonReader): HueMetadata {
    var archetype: String? = null
    var name: String? = null
    reader.beginObject()
    // Bit 0 stands for archetype and bit 1 for name, and a bit that is still set asks the
    // constructor for that parameter's default.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          archetype = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("archetype", "archetype", reader)
          mask0 = mask0 and 0x0000001.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          mask0 = mask0 and 0x0000002.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc is -1 with bits 0 and 1 cleared, so both keys were read and the !! below cannot
    // fail. For example, input with only name gives mask 0xfffffffd, which takes the reflective
    // path with archetype defaulted to empty.
    return if (mask0 == 0xfffffffc.toInt()) {
      HueMetadata(
          archetype = archetype!!,
          name = name!!
      )
    } else {
      val localConstructor = this.constructorRef ?:
          HueMetadata::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      .also { this.constructorRef = it }
      // A null passed here for a missing key is ignored because its mask bit is still set. The
      // trailing null fills the marker parameter.
      localConstructor.newInstance(
          archetype,
          name,
          mask0,
          null
      )
    }
  }

  /**
   * Both keys are always written, so a defaulted empty string comes back as an explicit empty
   * value.
   */
  override fun toJson(writer: JsonWriter, hueMetadata: HueMetadata?) {
    if (hueMetadata == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("archetype")
    stringAdapter.toJson(writer, hueMetadata.archetype)
    writer.name("name")
    stringAdapter.toJson(writer, hueMetadata.name)
    writer.endObject()
  }
}
