/*
 * Reads and writes Owner as JSON, sharing one nullable String adapter for rtype and rid. During
 * fromJson, a mask bit for each key is cleared as that key is read. Unknown keys are skipped. When
 * both keys were present, the plain constructor is used. Otherwise the defaults constructor is
 * found by reflection, cached in constructorRef, and given the mask.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OwnerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Owner>() {
    private val options: JsonReader.Options = JsonReader.Options.of("rtype", "rid")
    /**
     * Both properties are nullable Strings, so this one adapter serves both keys.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "rtype")

    @Volatile
    private var constructorRef: Constructor<Owner>? = null

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Owner").append(')')
    }

    override fun fromJson(reader: JsonReader): Owner {
        var rtype: String? = null
        var rid: String? = null
        // Bit 0 tracks rtype and bit 1 tracks rid; -1 sets every bit, so every parameter starts as
        // using its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rtype = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A repeated rid key overwrites the earlier value; the mask bit is already
                    // cleared.
                    rid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If only rtype was seen, the mask is ...FFFD and the reflective path runs, with rid
        // taking its default.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return Owner(
                rtype = rtype,
                rid = rid
            )
        }
        // The types are String, String, the int mask, and the marker class, matching the
        // constructor Kotlin generates for default arguments.
        val localConstructor: Constructor<Owner> = constructorRef ?: Owner::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        return localConstructor.newInstance(
            rtype,
            rid,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: Owner?) {
        // A null Owner cannot be written directly and throws here.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("rtype")
        nullableStringAdapter.toJson(writer, value.rtype)
        writer.name("rid")
        nullableStringAdapter.toJson(writer, value.rid)
        writer.endObject()
    }
}
