/*
 * Converts HueChildren to and from JSON with Moshi. rid and rtype reject a JSON null, while
 * groupId and groupName accept it. fromJson tracks which keys appeared in a bit mask and builds
 * the object through the plain constructor when all four did, or through the cached
 * default-argument constructor otherwise.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class HueChildrenJsonAdapter(moshi: Moshi) : JsonAdapter<HueChildren>() {
    /**
     * Looked up on the first use of the default path and reused after that.
     */
    @Volatile
    private var constructorRef: Constructor<HueChildren>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("rid", "rtype", "groupId", "groupName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "rid")

    /**
     * A separate nullable adapter, so an explicit null for groupId or groupName is kept as null
     * instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "groupId")

    override fun fromJson(reader: JsonReader): HueChildren {
        var rid: String? = null
        var rtype: String? = null
        var groupId: String? = null
        var groupName: String? = null
        // Bits 0 to 3 stand for rid, rtype, groupId and groupName; a set bit means the value is
        // absent and its default applies.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    rid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rid", "rid", reader)
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    rtype = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("rtype", "rtype", reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    // An explicit null still clears the bit, so the object gets null here, whereas
                    // a missing key gives an empty string.
                    groupId = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    groupName = nullableStringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For an object with only rid and rtype, only bits 0 and 1 are cleared, giving 0xfffffffc,
        // so the reflective constructor fills both group fields with empty strings.
        if (mask == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            // Short circuit trying to load the constructor
            return HueChildren(
                rid = rid!!,
                rtype = rtype!!,
                groupId = groupId,
                groupName = groupName
            )
        }
        var constructorRef: Constructor<HueChildren>? = this.constructorRef
        if (constructorRef == null) {
            constructorRef = HueChildren::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = constructorRef
        }
        // The trailing null fills the marker parameter, which carries no data.
        return constructorRef.newInstance(
            rid,
            rtype,
            groupId,
            groupName,
            mask,
            null
        )
    }

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("HueChildren").append(')')
    }

    override fun toJson(writer: JsonWriter, value: HueChildren?) {
        // A null object throws; callers that need null output must wrap the adapter with nullSafe.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

        writer.beginObject()
        writer.name("rid")
        stringAdapter.toJson(writer, value.rid)
        writer.name("rtype")
        stringAdapter.toJson(writer, value.rtype)
        writer.name("groupId")
        nullableStringAdapter.toJson(writer, value.groupId)
        writer.name("groupName")
        nullableStringAdapter.toJson(writer, value.groupName)
        writer.endObject()
    }
}
