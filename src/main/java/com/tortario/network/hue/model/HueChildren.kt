/*
 * Holds one child resource reference, with rid and rtype from JSON plus an optional groupId and
 * groupName, and can be passed through an Android Parcel.
 */
package com.tortario.network.hue.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HueChildren(
    @Json(name = "rid") val rid: String = "",
    @Json(name = "rtype") val rtype: String = "",
    var groupId:String? = "",
    var groupName:String? = "",
):Parcelable{
    /**
     * The write order must match the read order in createFromParcel, which reads rid and rtype
     * back with non-null assertions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rid)
        parcel.writeString(rtype)
        parcel.writeString(groupId)
        parcel.writeString(groupName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HueChildren> {
        override fun createFromParcel(parcel: Parcel): HueChildren {
            // groupId and groupName can come back null from the parcel, even though their defaults
            // are empty strings.
            return HueChildren(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<HueChildren?> {
            return arrayOfNulls(size)
        }
    }
}
