/*
 * Reads and writes LifXChangeResponse JSON for Moshi and hands the results array to a list adapter
 * for LifXStateResponse. fromJson walks the object once, keeps only the results field and skips
 * any other names. It fails if results is null or missing. toJson writes an object with the single
 * results field.
 */
package com.tortario.network.lifx.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LifXChangeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LifXChangeResponse>() {
    /**
     * Matching names through Options lets selectName return index 0 for results and -1 for any
     * other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("results")

    private val listOfLifXStateResponseAdapter: JsonAdapter<List<LifXStateResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            LifXStateResponse::class.java),
        emptySet(), "results")

    public override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("LifXChangeResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): LifXChangeResponse {
        var results: List<LifXStateResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for results throws here instead of being stored.
                0 -> results = this.listOfLifXStateResponseAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("results", "results", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If results never appeared, missingProperty throws, so {} fails while {"results":[]}
        // gives an empty list.
        return LifXChangeResponse(
            results = results ?: throw Util.missingProperty("results", "results", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, response: LifXChangeResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("results")
        this.listOfLifXStateResponseAdapter.toJson(writer, response.results)
        writer.endObject()
    }
}
