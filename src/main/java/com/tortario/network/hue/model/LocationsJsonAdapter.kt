/*
 * Converts between a JSON object and a Locations value with Moshi. The one known key,
 * "service_locations", is read and written through a list adapter for ServiceLocationsItem.
 * fromJson matches each name against the prebuilt options table and skips any other key. The list
 * is required: a missing key or a JSON null both throw.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LocationsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Locations>() {
    /**
     * Index 0 of this table is "service_locations"; selectName returns -1 for any name not in it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("service_locations")
    private val listOfServiceLocationsItemAdapter: JsonAdapter<List<ServiceLocationsItem>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ServiceLocationsItem::class.java), emptySet(), "serviceLocations")

    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("Locations").append(')')
    }

    override fun fromJson(reader: JsonReader): Locations {
        var serviceLocations: List<ServiceLocationsItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here rather than being stored. If the key appears twice, the
                // later value wins.
                0 -> serviceLocations = listOfServiceLocationsItemAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("serviceLocations", "service_locations", reader)
                -1 -> {
                    // Unknown keys are dropped, so extra fields in the payload never fail the
                    // parse.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // Reaching here with null means the key never appeared, which is reported as a missing
        // property.
        return Locations(
            serviceLocations = serviceLocations ?: throw Util.missingProperty("serviceLocations", "service_locations", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Locations?) {
        // Only a non-null value can be written; nullable values must go through a nullSafe()
        // wrapper.
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("service_locations")
        listOfServiceLocationsItemAdapter.toJson(writer, value.serviceLocations)
        writer.endObject()
    }
}
