/*
 * Wraps an optional xy colour and writes it to an Android Parcel as a presence flag followed by
 * the XYColor's own parcel data.
 */
package com.tortario.network.hue.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class HueColor(
    @Json(name = "xy") val xy: XYColor? = null
):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 and then the nested data when xy is present, otherwise writes only 0.
        xy?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel,flags);
        }?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<HueColor> {
        override fun createFromParcel(parcel: Parcel): HueColor {
            // Reads the flag first: 0 gives a null xy, and any other value reads an XYColor
            // through its Parcelable creator.
            return HueColor(
                (if(parcel.readInt()==0) null else parcelableCreator<XYColor>().createFromParcel(parcel)))
        }

        override fun newArray(size: Int): Array<HueColor?> {
            return arrayOfNulls(size)
        }
    }


}
