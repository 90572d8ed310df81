/*
 * Converts ConfigEnchantedObject to and from a JSON object whose only recognized key is
 * macros_payoff, and hands the nested lists of CommandEnchantedObject to an adapter taken from the
 * supplied Moshi. fromJson reads the object in one pass and tracks in a bit mask whether the key
 * appeared. It then calls either the primary constructor or a reflected defaults constructor, so
 * an absent key yields the declared default. toJson writes that same single key.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigEnchantedObjectJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfigEnchantedObject>() {
  @Volatile
  private var constructorRef: Constructor<ConfigEnchantedObject>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("macros_payoff")

  private val listOfListOfCommandEnchantedObjectAdapter: JsonAdapter<List<List<CommandEnchantedObject>>> =
      moshi.adapter(
          Types.newParameterizedType(
              List::class.java,
              Types.newParameterizedType(List::class.java, CommandEnchantedObject::class.java)
          ),
          emptySet(),
          "macrosPayoff"
      )

  /**
   * Capacity 43 is the exact length: 21 for "GeneratedJsonAdapter(", 21 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("ConfigEnchantedObject").append(')')
  }

  override fun fromJson(reader: JsonReader): ConfigEnchantedObject {
    var macrosPayoff: List<List<CommandEnchantedObject>>? = null
    // Bit 0 is cleared once macros_payoff has been read; a set bit makes the constructor use its default
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default, and a
          // repeated key overwrites the earlier value.
          macrosPayoff = listOfListOfCommandEnchantedObjectAdapter.fromJson(reader)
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
    // Example: with the key present, -1 and 0xfffffffe gives -2, which matches here. For {} the
    // mask stays -1 and the else branch runs.
    if (mask0 == 0xfffffffe.toInt()) {
      return ConfigEnchantedObject(
          macrosPayoff = macrosPayoff as List<List<CommandEnchantedObject>>
      )
    } else {
      // Kotlin's synthetic defaults constructor takes the argument, the mask and a marker; it is
      // looked up once and cached in the volatile field.
      val localConstructor: Constructor<ConfigEnchantedObject> = this.constructorRef
          ?: ConfigEnchantedObject::class.java.getDeclaredConstructor(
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

  override fun toJson(writer: JsonWriter, value_: ConfigEnchantedObject?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("macros_payoff")
    listOfListOfCommandEnchantedObjectAdapter.toJson(writer, value_.macrosPayoff)
    writer.endObject()
  }
}
