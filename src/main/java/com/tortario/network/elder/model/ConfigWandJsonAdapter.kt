/*
 * Serializes ConfigWand as a JSON object with the single key macros_payoff and parses it back,
 * delegating each nested list of CommandWand to an adapter built from the Moshi instance. Parsing
 * ignores unrecognized keys and chooses the constructor by whether macros_payoff was read. The
 * defaults constructor needed for a missing key is looked up lazily and kept in constructorRef.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigWandJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigWand>() {
  @Volatile
  private var constructorRef: Constructor<ConfigWand>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("macros_payoff")

  private val listOfListOfCommandWandAdapter: JsonAdapter<List<List<CommandWand>>> =
      moshi.adapter(
          Types.newParameterizedType(
              List::class.java,
              Types.newParameterizedType(List::class.java, CommandWand::class.java)
          ),
          emptySet(),
          "macrosPayoff"
      )

  /**
   * 32 characters: 21 for the prefix, 10 for ConfigWand and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("ConfigWand").append(')')
  }

  override fun fromJson(reader: JsonReader): ConfigWand {
    var macrosPayoff: List<List<CommandWand>>? = null
    // Bit 0 is cleared once macros_payoff has been read; a set bit makes the constructor use its default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          macrosPayoff = listOfListOfCommandWandAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("macrosPayoff", "macros_payoff", reader)
          // ANDing with 0xfffffffe clears only bit 0, so reading the key twice still leaves the
          // mask at -2.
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
    if (mask0 == 0xfffffffe.toInt()) {
      // The cast cannot fail, because reaching this branch means the non-null read above assigned
      // the value.
      return ConfigWand(
          macrosPayoff = macrosPayoff as List<List<CommandWand>>
      )
    } else {
      // The field is volatile so that a constructor cached by one thread is seen by others.
      val localConstructor: Constructor<ConfigWand> = this.constructorRef
          ?: ConfigWand::class.java.getDeclaredConstructor(
              List::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      return localConstructor.newInstance(
          macrosPayoff,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConfigWand?) {
    // Null values must go through nullSafe(), which writes JSON null instead of reaching this
    // adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("macros_payoff")
    listOfListOfCommandWandAdapter.toJson(writer, value_.macrosPayoff)
    writer.endObject()
  }
}
