/*
 * Holds one Hue resource parsed from JSON by a Moshi-generated adapter, and passes it between
 * Android components through hand-written Parcelable code. writeToParcel and
 * Creator.createFromParcel are a pair: every field is written and read in the same fixed order.
 * Each nullable nested object or list is preceded by an int flag, 0 for null and 1 for present.
 * Changing the order, or adding a field on one side only, shifts every later read.
 */
package com.tortario.network.hue.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class HueData(
    @Json(name = "type")
    var type: String? = null,
    @Json(name = "id")
    var id: String? = null,
    @Json(name = "metadata")
    var metaData: HueMetadata? = null,
    @Json(name = "product_data")
    var productData: ProductData? = null,
    @Json(name = "color")
    var color: HueColor? = null,
    @Json(name = "services")
    var services: List<HueChildren>? = null
): Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(id)
        // A lone 0 marks a null metadata. A 1 is followed by that object's own parcel content,
        // which createFromParcel reads only after it sees the 1.
        if (metaData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            metaData!!.writeToParcel(out, flags)
        }
        if (productData == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            productData!!.writeToParcel(out, flags)
        }
        if (color == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            color!!.writeToParcel(out, flags)
        }
        // The list gets a flag and then its size. A two-element list is written as 1, 2, element,
        // element. An empty list writes 1, 0 and comes back as an empty list rather than null.
        if (services == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(services!!.size)
            for (elem in services!!) {
                elem.writeToParcel(out, flags)
            }
        }
    }

    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<HueData> {
        override fun createFromParcel(source: Parcel): HueData {
            // Arguments are evaluated in constructor order, which matches the write order, so each
            // readInt here consumes the flag written for that same field.
            return HueData(
                source.readString(),
                source.readString(),
                if (source.readInt() == 0) {
                    null
                } else {
                    HueMetadata.CREATOR.createFromParcel(source)
                },
                if (source.readInt() == 0) {
                    null
                } else {
                    parcelableCreator<ProductData>().createFromParcel(source)
                },
                if (source.readInt() == 0) {
                    null
                } else {
                    HueColor.CREATOR.createFromParcel(source)
                },
                if (source.readInt() == 0) {
                    null
                } else {
                    // The size is read before the elements and also serves as the list's initial
                    // capacity.
                    val size: Int = source.readInt()
                    val list: ArrayList<HueChildren> = ArrayList(size)
                    for (i in 0 until size) {
                        list.add(HueChildren.CREATOR.createFromParcel(source))
                    }
                    list
                }
            )
        }

        override fun newArray(size: Int): Array<HueData?> {
            return arrayOfNulls<HueData?>(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HueData> = HueData.Creator()
    }
}
