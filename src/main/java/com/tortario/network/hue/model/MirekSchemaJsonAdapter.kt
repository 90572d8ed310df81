/*
 * Reads and writes MirekSchema as JSON, using one nullable Int adapter for both keys. While
 * reading, fromJson clears one bit of a mask for each known key it sees. If both keys appeared, it
 * calls the constructor directly. Otherwise it calls the defaults-aware constructor by reflection
 * and passes the mask, so absent properties take their declared defaults. That constructor is
 * looked up once and cached in constructorRef.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MirekSchemaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MirekSchema>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mirek_maximum", "mirek_minimum")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "mirekMaximum")

    @Volatile
    private var constructorRef: Constructor<MirekSchema>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("MirekSchema").append(')')
    }

    override fun fromJson(reader: JsonReader): MirekSchema {
        var mirekMaximum: Int? = null
        var mirekMinimum: Int? = null
        // Starts as all ones; each set bit tells the defaults constructor to use the default for
        // that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    mirekMaximum = nullableIntAdapter.fromJson(reader)
                    // An explicit JSON null still counts as present, so it clears the bit and
                    // passes null.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mirekMinimum = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFFC means bits 0 and 1 are both cleared. For example, with both keys present, -1
        // and not 1 and not 2 gives that value. With only mirek_maximum present, the mask stays
        // ...FFFE and the code falls through to the reflective path.
        if (mask0 == 0xFFFFFFFC.toInt()) {
            return MirekSchema(
                mirekMaximum = mirekMaximum,
                mirekMinimum = mirekMinimum
            )
        }
        // The parameter types must match the synthetic constructor exactly: two boxed Ints, the
        // primitive int mask, and the marker class.
        val localConstructor: Constructor<MirekSchema> = constructorRef ?: MirekSchema::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            constructorRef = it
        }
        // The trailing null fills the marker parameter, which only tells this constructor apart
        // from the normal one.
        return localConstructor.newInstance(
            mirekMaximum,
            mirekMinimum,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: MirekSchema?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("mirek_maximum")
        nullableIntAdapter.toJson(writer, value.mirekMaximum)
        writer.name("mirek_minimum")
        nullableIntAdapter.toJson(writer, value.mirekMinimum)
        writer.endObject()
    }
}
