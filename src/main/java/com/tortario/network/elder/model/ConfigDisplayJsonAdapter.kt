/*
 * Converts ConfigDisplay to and from a JSON object with the single key macros_payoff. It hands the
 * nested lists to an adapter that Moshi builds for List<List<CommandDisplay>>. fromJson records in
 * a one-bit mask whether the key appeared, then picks the primary constructor or the cached
 * synthetic defaults constructor.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigDisplayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigDisplay>() {
  private val options: JsonReader.Options = JsonReader.Options.of("macros_payoff")

  /**
   * Types.newParameterizedType keeps the element types, so Moshi can find the CommandDisplay
   * adapter for the inner lists.
   */
  private val listOfListOfCommandDisplayAdapter: JsonAdapter<List<List<CommandDisplay>>> =
      moshi.adapter<List<List<CommandDisplay>>>(Types.newParameterizedType(List::class.java,
      Types.newParameterizedType(List::class.java, CommandDisplay::class.java)), emptySet(),
      "macrosPayoff")

  @Volatile
  private var constructorRef: Constructor<ConfigDisplay>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ConfigDisplay").append(')') }

  override fun fromJson(reader: JsonReader): ConfigDisplay {
    var macrosPayoff: List<List<CommandDisplay>>? = null
    // A cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for the list throws, naming both the Kotlin property and the JSON key.
          macrosPayoff = listOfListOfCommandDisplayAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("macrosPayoff", "macros_payoff", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means bit 0 was cleared, so the key was present; an object without it, such as
    // {}, goes to the else branch and gets an empty list.
    if (mask0 == 0xfffffffe.toInt()) {
      return ConfigDisplay(
        macrosPayoff = macrosPayoff as List<List<CommandDisplay>>
      )
    } else {
      // A missing property takes its default through the synthetic constructor
      val localConstructor = constructorRef ?:
          ConfigDisplay::class.java.getDeclaredConstructor(List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      return localConstructor.newInstance(
          macrosPayoff,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConfigDisplay?) {
    // Nullable values must go through nullSafe(), which writes JSON null instead of calling this.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("macros_payoff")
    listOfListOfCommandDisplayAdapter.toJson(writer, value_.macrosPayoff)
    writer.endObject()
  }
}
