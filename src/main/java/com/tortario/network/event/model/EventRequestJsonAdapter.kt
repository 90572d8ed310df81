/*
 * Converts EventRequest to and from a JSON object with the keys user, get and set. user must be a
 * non-null string. get and set are sets of strings that may be null. fromJson skips unknown keys.
 * It tracks whether get and set were present in mask0: if both were present, it builds the object
 * directly; if not, it uses a cached reflective constructor so that the missing fields take their
 * declared defaults. toJson always emits the keys in the fixed order user, get, set.
 */
package com.tortario.network.event.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@OptIn(ExperimentalStdlibApi::class)
internal class EventRequestJsonAdapter(moshi: Moshi) : JsonAdapter<EventRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("user", "get", "set")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "user")

  /**
   * Requested as MutableSet<String>; the resulting adapter serves the read-only Set<String>
   * fields.
   */
  private val nullableSetOfStringAdapter: JsonAdapter<Set<String>?> =
      moshi.adapter(Types.newParameterizedType(MutableSet::class.java, String::class.java),
      emptySet(), "get")

  @Volatile
  private var constructorRef: Constructor<EventRequest>? = null

  /**
   * 34 is the length of "GeneratedJsonAdapter(EventRequest)": 20 + 1 + 12 + 1.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("EventRequest").append(')')
      }

  override fun fromJson(reader: JsonReader): EventRequest {
    var user: String? = null
    var get: Set<String>? = null
    var set: Set<String>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> user = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user",
            reader)
        1 -> {
          // Unlike user, a JSON null is accepted here, and the bit is still cleared because the
          // key was present.
          get = nullableSetOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          set = nullableSetOfStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // For example, if only get arrives, mask0 is 0xfffffffd and does not match, so set falls back
    // to its default. That default is null, the same as an explicit null.
    if (mask0 == 0xfffffff9.toInt()) {
      return EventRequest(
        user = user ?: throw Util.missingProperty("user", "user", reader),
        get = get,
        set = set
      )
    } else {
      val localConstructorRef = constructorRef
      // The trailing Int and marker parameters select the defaults constructor instead of the
      // three-argument primary one.
      val constructorToUse =
          localConstructorRef ?: EventRequest::class.java.getDeclaredConstructor(String::class.java, Set::class.java,
          Set::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          constructorRef = it }
      // The mask tells the constructor which of get and set to replace with defaults. The final
      // null fills the marker parameter.
      return constructorToUse.newInstance(
          user ?: throw Util.missingProperty("user", "user", reader),
          get, 
          set, 
          mask0,
          null
        )
    }
  }

  override fun toJson(writer: JsonWriter, value_: EventRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("user")
    stringAdapter.toJson(writer, value_.user)
    writer.name("get")
    nullableSetOfStringAdapter.toJson(writer, value_.get)
    writer.name("set")
    nullableSetOfStringAdapter.toJson(writer, value_.set)
    writer.endObject()
  }
}
