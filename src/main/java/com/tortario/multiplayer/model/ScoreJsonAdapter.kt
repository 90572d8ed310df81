/*
 * Maps Score to and from a JSON object whose "host" and "opponent" keys hold the server and client
 * string lists. fromJson clears one bit of a mask for each key it reads. It then uses the plain
 * constructor when both keys appeared, and otherwise a defaults constructor found by reflection
 * and cached in constructorRef. toJson always writes both keys, host first.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ScoreJsonAdapter(moshi: Moshi) : JsonAdapter<Score>() {
  /**
   * Index 0 is "host" and 1 is "opponent"; the when branches in fromJson depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("host", "opponent")

  private val mutableListOfStringAdapter: JsonAdapter<MutableList<String>> =
      moshi.adapter(Types.newParameterizedType(MutableList::class.java, String::class.java),
      emptySet(), "server")

  /**
   * Caches the defaults constructor, so the reflective lookup runs only on the first read with a
   * missing key.
   */
  @Volatile
  private var constructorRef: Constructor<Score>? = null

  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("Score").append(')') }

  public override fun fromJson(reader: JsonReader): Score {
    var server: MutableList<String>? = null
    var client: MutableList<String>? = null
    // A cleared bit marks a property that was read; set bits fall back to constructor defaults
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          server = mutableListOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("server", "host", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> {
          client = mutableListOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("client", "opponent", reader)
          mask0 = mask0 and 2.inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both bits cleared: -1 with bits 0 and 1 turned off is -4. If only host was read the mask is
    // -2, so the else path runs.
    if (mask0 == -4) {
      return Score(
          server = server as MutableList<String>,
          client = client as MutableList<String>
      )
    } else {
      val localConstructor: Constructor<Score> = this.constructorRef
          ?: Score::class.java.getDeclaredConstructor(MutableList::class.java, MutableList::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the constructor which parameters to default; the trailing null fills the
      // marker parameter slot.
      return localConstructor.newInstance(server, client, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value: Score?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("host")
    mutableListOfStringAdapter.toJson(writer, value.server)
    writer.name("opponent")
    mutableListOfStringAdapter.toJson(writer, value.client)
    writer.endObject()
  }
}
