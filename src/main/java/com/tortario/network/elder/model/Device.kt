/*
 * Device holds four fields that Moshi maps to JSON keys and that are written to an Android Parcel
 * by hand, with enabled stored as an int.
 */
package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Device(
    @Json(name = "device_name")
    val deviceName: String,
    @Json(name = "enabled")
    val enabled: Boolean,
    @Json(name = "icon")
    val icon: String,
    @Json(name = "id")
    val id: String,
):Parcelable{
    override fun describeContents(): Int = 0

    /**
     * Fields are written in the order name, enabled, icon, id, and createFromParcel reads them
     * back in that same order. Any nonzero int is read as true, and a null string fails on !!.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.deviceName)
        dest.writeInt(if (this.enabled) 1 else 0)
        dest.writeString(this.icon)
        dest.writeString(this.id)

    }
    companion object CREATOR :Parcelable.Creator<Device>{
        override fun createFromParcel(source: Parcel): Device = Device(
            source.readString()!!,
            source.readInt()!=0,
            source.readString()!!,
            source.readString()!!
            )
        override fun newArray(size: Int): Array<Device?> = arrayOfNulls(size)

    }
}
