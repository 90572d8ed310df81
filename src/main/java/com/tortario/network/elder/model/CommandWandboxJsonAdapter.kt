/*
 * Converts CommandWandbox to and from JSON objects. fromJson accepts keys in any order and records
 * each key it sees as a cleared bit in a mask. If every key was present it calls the primary
 * constructor; otherwise it calls a synthetic defaults constructor cached in constructorRef.
 * toJson always writes all five fields in a fixed order.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CommandWandboxJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CommandWandbox>() {
  /**
   * The index of each name here is the branch number selectName returns below, so this order must
   * match the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("color", "command", "group",
      "duration", "loops")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "color")

  /**
   * Shared by group and loops, since both are primitive ints.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "group")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.javaPrimitiveType,
      emptySet(), "duration")

  /**
   * Volatile so a constructor looked up on one thread is seen by others; threads that race here
   * may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<CommandWandbox>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CommandWandbox").append(')') }

  override fun fromJson(reader: JsonReader): CommandWandbox {
    var color: String? = null
    var command: String? = null
    // These starting values are placeholders: when a key is absent its bit stays set and the
    // constructor uses the declared default instead, for example -1 for group.
    var group: Int = 0
    var duration: Double = 0.0
    var loops: Int = 0
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null is rejected rather than falling back to the default.
          color = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("color", "color", reader)
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          command = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("command", "command", reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          group = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("group", "group", reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          duration = doubleAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("duration", "duration", reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          loops = intAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("loops", "loops", reader)
          mask0 = mask0 and 0x00000010.inv()
        }
        -1 -> {
          // Unknown keys are skipped, so extra fields in the JSON do not fail parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe0 is the mask with its five low bits cleared, meaning every key was seen; JSON
    // holding only command gives 0xfffffffd and goes to the else branch.
    if (mask0 == 0xffffffe0.toInt()) {
      return CommandWandbox(
        color = color as String,
        command = command as String,
        group = group,
        duration = duration,
        loops = loops
      )
    } else {
      // Missing properties take their defaults through the synthetic constructor
      val localConstructor = constructorRef ?:
          CommandWandbox::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { constructorRef = it }
      return localConstructor.newInstance(
          color,
          command,
          group,
          duration,
          loops,
          mask0,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: CommandWandbox?) {
    // Null is refused here; wrapping the adapter with nullSafe() writes JSON null instead of
    // calling this.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("color")
    stringAdapter.toJson(writer, value_.color)
    writer.name("command")
    stringAdapter.toJson(writer, value_.command)
    writer.name("group")
    intAdapter.toJson(writer, value_.group)
    writer.name("duration")
    doubleAdapter.toJson(writer, value_.duration)
    writer.name("loops")
    intAdapter.toJson(writer, value_.loops)
    writer.endObject()
  }
}
