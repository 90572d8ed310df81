/*
 * Holds a device group's settings and can be converted by a Moshi-generated JSON adapter and by
 * hand-written Parcelable code. writeToParcel and Creator.createFromParcel go through the eight
 * properties in the same order, writing a 0/1 flag before each nullable object, so the two must
 * always change together.
 */
package com.tortario.network

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.tortario.network.hue.model.HueColor

@JsonClass(generateAdapter = true)
data class Group(
        @Json(name = "id")
        var id: String? = "",
        @Json(name = "name")
        var name: String? = "",
        var deviceType: DeviceType? = null,
        var isGroupActive: Boolean = false,
        var isGroupEnable: Boolean = true,
        var hueEntertainmentId: String = "",
        var hueColor: HueColor? = null,
        var isAddedToHueGroup: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        // deviceType is stored as its enum name after a presence flag; when read back, valueOf
        // throws if the name matches no DeviceType constant.
        if (deviceType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(deviceType?.name)
        }
        parcel.writeInt(if (isGroupActive) 1 else 0)
        parcel.writeInt(if (isGroupEnable) 1 else 0)
        parcel.writeString(hueEntertainmentId)
        if (hueColor == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // HueColor writes its own fields here, and the Creator reads them back through
            // HueColor.CREATOR, so both layouts must stay in step.
            hueColor?.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (isAddedToHueGroup) 1 else 0)
    }

    class Creator : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            // Arguments are read by position in constructor order, which equals the write order;
            // hueEntertainmentId is asserted non-null because it is written from a non-null
            // property.
            return Group(
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else DeviceType.valueOf(parcel.readString()!!),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    if (parcel.readInt() == 0) null else HueColor.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Group> = Creator()
    }
}
