/*
 * Converts ProfileAttributeValues to and from a JSON object whose three optional string keys all
 * share one nullable string adapter. fromJson clears one mask bit for each key it reads. It calls
 * the primary constructor when all three keys appeared; otherwise it uses the defaults
 * constructor, found by reflection the first time it is needed and cached in constructorRef.
 * toJson writes all three keys in declaration order.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ProfileAttributeValuesJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ProfileAttributeValues>() {
    private val options: JsonReader.Options = JsonReader.Options.of("dateOfMaturity", "parentEmail",
            "consentGranted")

    /**
     * One adapter serves all three fields because each is a String?; explicit JSON nulls come back
     * as null instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "dateOfMaturity")

    @Volatile
    private var constructorRef: Constructor<ProfileAttributeValues>? = null

    public override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ProfileAttributeValues").append(')')
    }

    public override fun fromJson(reader: JsonReader): ProfileAttributeValues {
        var dateOfMaturity: String? = null
        var parentEmail: String? = null
        var consentGranted: String? = null
        // Bit 0 tracks dateOfMaturity, bit 1 parentEmail and bit 2 consentGranted; a bit still set
        // at the end means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // dateOfMaturity
                    dateOfMaturity = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // parentEmail
                    parentEmail = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    // consentGranted
                    consentGranted = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -8, the value left after clearing bits 0 through 2 of -1.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are provided, so invoke the primary constructor directly.
            return ProfileAttributeValues(
                    dateOfMaturity = dateOfMaturity,
                    parentEmail = parentEmail,
                    consentGranted = consentGranted
            )
        } else {
            // Look up the defaults constructor once and cache it for later calls.
            val localConstructorRef = this.constructorRef
            // For example, if only parentEmail is sent the mask is 0xfffffffd, so bits 0 and 2
            // stay set and the defaults constructor uses null for dateOfMaturity and
            // consentGranted.
            val finalConstructor = if (localConstructorRef == null) {
                val tmp = ProfileAttributeValues::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = tmp
                tmp
            } else {
                localConstructorRef
            }
            // The final null fills the DefaultConstructorMarker slot of the synthetic constructor.
            return finalConstructor.newInstance(
                    dateOfMaturity,
                    parentEmail,
                    consentGranted,
                    mask0,
                    null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: ProfileAttributeValues?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null fields are handed to the writer as JSON null; whether they appear in the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("dateOfMaturity")
        nullableStringAdapter.toJson(writer, value_.dateOfMaturity)
        writer.name("parentEmail")
        nullableStringAdapter.toJson(writer, value_.parentEmail)
        writer.name("consentGranted")
        nullableStringAdapter.toJson(writer, value_.consentGranted)
        writer.endObject()
    }
}
