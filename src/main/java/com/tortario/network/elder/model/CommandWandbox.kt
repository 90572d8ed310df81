/*
 * Holds one command entry with a color, command text, group, duration and loop count. A generated
 * Moshi adapter reads it from JSON, and it is passed between Android components as a Parcelable.
 * writeToParcel and CREATOR must handle the five fields in the same order.
 */
package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandWandbox(
    @Json(name = "color")
    val color: String = "",

    @Json(name = "command")
    val command: String = "",

    @Json(name = "group")
    val group: Int = -1,

    @Json(name = "duration")
    val duration: Double = .0,

    @Json(name = "loops")
    val loops: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(color)
        out.writeString(command)
        out.writeInt(group)
        out.writeDouble(duration)
        out.writeInt(loops)
    }

    companion object CREATOR : Parcelable.Creator<CommandWandbox> {
        /**
         * The !! on each readString holds because writeToParcel only ever writes the two non-null
         * string properties.
         */
        override fun createFromParcel(source: Parcel): CommandWandbox = CommandWandbox(
            source.readString()!!,
            source.readString()!!,
            source.readInt(),
            source.readDouble(),
            source.readInt()
        )

        override fun newArray(size: Int): Array<CommandWandbox?> = arrayOfNulls(size)
    }
}
