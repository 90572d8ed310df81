/*
 * Reads and writes ServiceLocationsItem as a JSON object. The nested service object and the
 * positions array go to adapters taken from the shared Moshi instance when this adapter is built.
 * fromJson collects both values in nullable locals while it walks the keys, then builds the item
 * only after the object is closed, so the order of keys in the input does not matter.
 */
package com.tortario.network.hue.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class ServiceLocationsItemJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceLocationsItem>() {
    private val options: JsonReader.Options = JsonReader.Options.of("service", "positions")

    private val serviceAdapter: JsonAdapter<Service> = moshi.adapter(Service::class.java,
            emptySet(), "service")

    /**
     * A parameterized List<PositionsItem> type is built so that Moshi returns an adapter that
     * decodes each array element as a PositionsItem.
     */
    private val listOfPositionsItemAdapter: JsonAdapter<List<PositionsItem>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, PositionsItem::class.java),
                emptySet(), "positions")

    override fun fromJson(reader: JsonReader): ServiceLocationsItem {
        var service: Service? = null
        var positions1: List<PositionsItem>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> service = serviceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("service",
                    "service", reader)
                // An explicit null for positions throws here; an empty array is accepted and
                // yields an empty list.
                1 -> positions1 = listOfPositionsItemAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("positions", "positions", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServiceLocationsItem(
                service = service ?: throw Util.missingProperty("service", "service", reader),
                positions = positions1 ?: throw Util.missingProperty("positions", "positions", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ServiceLocationsItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable"
                + " values.")
        }
        writer.beginObject()
        writer.name("service")
        serviceAdapter.toJson(writer, value.service)
        writer.name("positions")
        listOfPositionsItemAdapter.toJson(writer, value.positions)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(ServiceLocationsItem)"
    }
}
