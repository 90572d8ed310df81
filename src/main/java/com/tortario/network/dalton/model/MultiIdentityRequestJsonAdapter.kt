/*
 * Reads and writes MultiIdentityRequest as a JSON object with one required key, identityRequests,
 * whose array is handled by a Moshi list adapter. The property has no default, so fromJson needs
 * no bitmask and no reflective constructor.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class MultiIdentityRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MultiIdentityRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("identityRequests")

    /**
     * The type List<IdentityRequest> is built with Types.newParameterizedType so that Moshi picks
     * a collection adapter that parses each element as an IdentityRequest.
     */
    private val listOfIdentityRequestAdapter: JsonAdapter<List<IdentityRequest>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, IdentityRequest::class.java),
        emptySet(), "identityRequests")

    public override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("MultiIdentityRequest").append(')')
    }

    public override fun fromJson(reader: JsonReader): MultiIdentityRequest {
        var identityRequests: List<IdentityRequest>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws unexpectedNull, and a repeated key overwrites the
                // earlier list.
                0 -> identityRequests =
                    listOfIdentityRequestAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("identityRequests", "identityRequests", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key never appeared, the variable is still null and missingProperty is thrown, so
        // an empty JSON object fails while an empty array succeeds.
        return MultiIdentityRequest(
            identityRequests = identityRequests ?: throw Util.missingProperty("identityRequests",
                    "identityRequests", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: MultiIdentityRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("identityRequests")
        listOfIdentityRequestAdapter.toJson(writer, value_.identityRequests)
        writer.endObject()
    }
}
