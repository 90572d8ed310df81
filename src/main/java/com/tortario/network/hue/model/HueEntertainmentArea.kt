/*
 * Models an entertainment area parsed from JSON through Moshi and made Parcelable by hand. Every
 * field is non-null, so writeToParcel writes the three nested objects and then the two strings
 * back to back, with no presence flags. createFromParcel reads them in that same order.
 */
package com.tortario.network.hue.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

/*
    Entertainment Areas: { metadata, stream_proxy, locations, type, configuration_type }
 */
@JsonClass(generateAdapter = true)
data class HueEntertainmentArea(
    @Json(name = "metadata")
    val metadata: HueMetadata,
    @Json(name = "stream_proxy")
    val streamProxy: StreamProxy,
    @Json(name = "locations")
    val locations: Locations,
    @Json(name = "type")
    val type: String,
    @Json(name = "configuration_type")
    val configurationType: String
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nested object writes itself inline into the same parcel. Its reader below must
        // consume exactly what it wrote, or the fields that follow will not line up.
        metadata.writeToParcel(out, flags)
        streamProxy.writeToParcel(out, flags)
        locations.writeToParcel(out, flags)
        out.writeString(type)
        out.writeString(configurationType)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HueEntertainmentArea> {
        override fun createFromParcel(source: Parcel): HueEntertainmentArea {
            // The !! on each readString makes a null string in the parcel throw, instead of
            // producing an area with a null type or configuration type.
            return HueEntertainmentArea(
                HueMetadata.CREATOR.createFromParcel(source),
                parcelableCreator<StreamProxy>().createFromParcel(source),
                parcelableCreator<Locations>().createFromParcel(source),
                source.readString()!!,
                source.readString()!!)
        }

        /**
         * Supplies a correctly typed array, filled with nulls, for Parcel's array-reading methods.
         */
        override fun newArray(size: Int): Array<HueEntertainmentArea?> {
            return arrayOfNulls<HueEntertainmentArea?>(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HueEntertainmentArea> = HueEntertainmentArea.Creator()
    }
}
