/*
 * Holds one smart lamp command with color, command and group strings, a float duration and a loop
 * count. Moshi reads and writes it as JSON through a generated adapter, and Android passes it
 * between components as a Parcel, written and read back field by field in one fixed order.
 */
package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CommandSmartlamp(
        @param:Json(name = "color") val color: String = "",
        @param:Json(name = "command") val command: String = "",
        @param:Json(name = "group") val group: String = "",
        @param:Json(name = "duration") val duration: Float = 0f,
        @param:Json(name = "loops") val loops: Int = 0
) : Parcelable {

    /**
     * Field order here must match createFromParcel exactly, because a Parcel carries no names;
     * swapping two writes of the same type would silently swap their values.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(color)
        out.writeString(command)
        out.writeString(group)
        out.writeFloat(duration)
        out.writeInt(loops)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CommandSmartlamp> {
        override fun createFromParcel(parcel: Parcel): CommandSmartlamp {
            return CommandSmartlamp(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readFloat(),
                    parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CommandSmartlamp?> {
            return arrayOfNulls(size)
        }
    }
}
