/*
 * Maps ConfigSmartlamp to and from a JSON object holding just macros_payoff, whose nested lists of
 * CommandSmartlamp go through an adapter obtained from Moshi when this adapter is built. Reading
 * clears a mask bit when the key is seen. That mask picks between the ordinary constructor and the
 * Kotlin defaults constructor, which is resolved by reflection on first need and reused
 * afterwards. Writing emits the key unconditionally, even for an empty list.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigSmartlampJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigSmartlamp>() {
  @Volatile
  private var constructorRef: Constructor<ConfigSmartlamp>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("macros_payoff")

  /**
   * Builds the List<List<CommandSmartlamp>> type with no qualifier annotations; the property name
   * is passed for Moshi's error messages.
   */
  private val listOfListOfCommandSmartlampAdapter: JsonAdapter<List<List<CommandSmartlamp>>> =
      moshi.adapter(
          Types.newParameterizedType(
              List::class.java,
              Types.newParameterizedType(List::class.java, CommandSmartlamp::class.java)
          ),
          emptySet(),
          "macrosPayoff"
      )

  /**
   * 37 = 21 for the prefix + 15 for ConfigSmartlamp + 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("ConfigSmartlamp").append(')')
  }

  override fun fromJson(reader: JsonReader): ConfigSmartlamp {
    var macrosPayoff: List<List<CommandSmartlamp>>? = null
    // Bit 0 is cleared once macros_payoff has been read; a set bit makes the constructor use its default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          macrosPayoff = listOfListOfCommandSmartlampAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("macrosPayoff", "macros_payoff", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, including nested arrays or objects, so unknown
          // keys never reach the constructor.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      return ConfigSmartlamp(
          macrosPayoff = macrosPayoff as List<List<CommandSmartlamp>>
      )
    } else {
      val localConstructor: Constructor<ConfigSmartlamp> = this.constructorRef
          ?: ConfigSmartlamp::class.java.getDeclaredConstructor(
              List::class.java,
              Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER
          ).also { this.constructorRef = it }
      // With the key absent, mask -1 leaves bit 0 set, so the defaults constructor ignores the
      // null argument and uses emptyList().
      return localConstructor.newInstance(
          macrosPayoff,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConfigSmartlamp?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("macros_payoff")
    listOfListOfCommandSmartlampAdapter.toJson(writer, value_.macrosPayoff)
    writer.endObject()
  }
}
