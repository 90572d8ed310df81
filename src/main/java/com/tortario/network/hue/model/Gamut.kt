/*
 * Holds three optional XYColor points, red, green and blue, mapped from JSON keys of the same
 * names. Its hand-written Parcelable code puts an int flag before each point, so that null points
 * come back as null.
 */
package com.tortario.network.hue.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class Gamut(
    @Json(name = "red") val red: XYColor? = null,
    @Json(name = "green") val green: XYColor? = null,
    @Json(name = "blue") val blue: XYColor? = null
) : Parcelable {
    /**
     * Each color is written as 0 when null, or as 1 followed by that XYColor's own fields. No
     * class name is written, so createFromParcel must read with the XYColor creator, in the same
     * red, green, blue order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (red == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            red.writeToParcel(out, flags)
        }
        if (green == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            green.writeToParcel(out, flags)
        }
        if (blue == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            blue.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<Gamut> = Creator()
    }

    class Creator : Parcelable.Creator<Gamut> {
        override fun createFromParcel(parcel: Parcel): Gamut {
            // Each readInt consumes the flag written before one color. A 0 yields null and reads
            // nothing more for that color.
            return Gamut(
                    if (parcel.readInt() == 0) null else parcelableCreator<XYColor>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<XYColor>().createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcelableCreator<XYColor>().createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<Gamut?> {
            return arrayOfNulls(size)
        }
    }
}
