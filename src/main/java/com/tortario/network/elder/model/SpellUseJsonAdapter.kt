/*
 * Converts SpellUse to and from a JSON object with the string keys id, name and icon, all handled
 * by one shared String adapter. fromJson collects each known key into a local and ignores unknown
 * keys. It records which of name and icon were seen by clearing bits in mask0. If both were seen,
 * it calls the constructor directly. Otherwise it uses the reflective defaults constructor, which
 * is looked up once and cached in constructorRef. id is always required.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
internal class SpellUseJsonAdapter(moshi: Moshi) : JsonAdapter<SpellUse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "icon")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  @Volatile
  private var constructorRef: Constructor<SpellUse>? = null

  /**
   * The capacity of 30 is exactly the length of "GeneratedJsonAdapter(SpellUse)": 20 + 1 + 8 + 1.
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("SpellUse").append(')') }

  override fun fromJson(reader: JsonReader): SpellUse {
    var id: String? = null
    var name: String? = null
    var icon: String? = null
    // Starts at -1, so every bit is set. A set bit at a parameter's position tells the defaults
    // constructor to use that parameter's default value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for id fails here, while an absent id fails later with missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
          // Clears bit 1 (value 2), marking name as supplied.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
          // Clears bit 2 (value 4), marking icon as supplied.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // For example, -1 with bits 2 and 4 cleared is 0xfffffff9. Matching it means name and icon are
    // both non-null, so the casts below cannot fail.
    if (mask0 == 0xfffffff9.toInt()) {
      return SpellUse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name as String,
        icon = icon as String
      )
    } else {
      // The field is volatile, so a concurrent first call can at worst look the constructor up
      // twice.
      val localConstructorRef = constructorRef
      val constructorToUse =
          localConstructorRef ?: SpellUse::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      // A null name or icon is passed only when its mask bit is still set, and the constructor
      // then substitutes the default.
      return constructorToUse.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          name, 
          icon, 
          mask0,
          null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: SpellUse?) {
    if (value_ == null) {
      // Null values are rejected here; callers must wrap the adapter with nullSafe() to write
      // them.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.endObject()
  }
}
