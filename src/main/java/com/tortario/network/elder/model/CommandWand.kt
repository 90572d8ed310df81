/*
 * Holds one wand command made of color and command strings, an integer group that defaults to -1,
 * a double duration and a loop count. A generated Moshi adapter turns it into JSON, and the
 * hand-written Parcelable methods turn it into Android Parcels.
 */
package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandWand(
        @param:Json(name = "color") val color: String = "",
        @param:Json(name = "command") val command: String = "",
        @param:Json(name = "group") val group: Int = -1,
        @param:Json(name = "duration") val duration: Double = 0.0,
        @param:Json(name = "loops") val loops: Int = 0
) : Parcelable {

    /**
     * Writes must stay in the order createFromParcel reads them: string, string, int, double, int;
     * a Parcel carries no names that would catch a mismatch.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(color)
        out.writeString(command)
        out.writeInt(group)
        out.writeDouble(duration)
        out.writeInt(loops)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommandWand> {
        override fun createFromParcel(parcel: Parcel): CommandWand {
            return CommandWand(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readDouble(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CommandWand?> {
            return arrayOfNulls(size)
        }
    }
}
