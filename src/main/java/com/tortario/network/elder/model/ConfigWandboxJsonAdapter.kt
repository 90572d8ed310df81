/*
 * Converts between a JSON object with the key "macros_payoff" and ConfigWandbox, leaving the
 * nested list of lists of CommandWandbox to an adapter obtained from Moshi. fromJson tracks in a
 * bit mask whether the key was seen. If it was, the plain constructor is used. If not, a
 * constructor found by reflection is called with the mask that marks the value as absent, and that
 * constructor is cached in constructorRef.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigWandboxJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigWandbox>() {
  private val options: JsonReader.Options = JsonReader.Options.of("macros_payoff")

  /**
   * The same adapter is used for reading and writing, so both directions agree on the nested list
   * format.
   */
  private val listOfListOfCommandWandboxAdapter:
      JsonAdapter<List<List<CommandWandbox>>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(List::class.java, CommandWandbox::class.java)), emptySet(), "macrosPayoff")

  @Volatile
  private var constructorRef: Constructor<ConfigWandbox>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("ConfigWandbox").append(')') }

  override fun fromJson(reader: JsonReader): ConfigWandbox {
    var localWands: List<List<CommandWandbox>>? = null
    // Bit 0 is cleared once "macros_payoff" has been read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws here instead of leaving the value unset, and a repeated
            // key overwrites the earlier value.
            localWands = listOfListOfCommandWandboxAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("macrosPayoff", "macros_payoff", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with the key present, mask0 goes from -1 to -1 and -2, which is -2, so it matches
    // and the plain constructor is chosen. With the key absent, mask0 stays -1 and the code falls
    // through.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ConfigWandbox(
          macrosPayoff = localWands as List<List<CommandWandbox>>
      )
    }
    // Missing properties fall back to the defaults of the synthetic constructor.
    val localConstructor: Constructor<ConfigWandbox> = this.constructorRef
        ?: ConfigWandbox::class.java.getDeclaredConstructor(List::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
    // When the key was absent, localWands is still null here, and the trailing null fills the
    // marker parameter.
    return localConstructor.newInstance(localWands, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: ConfigWandbox?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("macros_payoff")
    listOfListOfCommandWandboxAdapter.toJson(writer, value.macrosPayoff)
    writer.endObject()
  }
}
