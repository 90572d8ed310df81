package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConfigWand(
    @Json(name = "macros_payoff")
    val macrosPayoff: List<List<CommandWand>> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the outer size, then each inner size followed by that list's commands.
     * createFromParcel depends on this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write the size of the outer list
        dest.writeInt(macrosPayoff.size)

        // Write each inner list
        for (innerList in macrosPayoff) {
            // Write the size of the inner list
            dest.writeInt(innerList.size)

            // Write each CommandWand object in the inner list
            for (command in innerList) {
                // No type tag is written, so the reader must use CommandWand.CREATOR and consume
                // exactly what this call writes.
                command.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ConfigWand> {
        override fun createFromParcel(parcel: Parcel): ConfigWand {
            // Mirrors writeToParcel. An empty macrosPayoff round-trips as a single 0 and an empty
            // list.
            val outerSize = parcel.readInt()
            val macrosPayoff = mutableListOf<List<CommandWand>>()

            // Read each inner list
            for (i in 0 until outerSize) {
                val innerSize = parcel.readInt()
                val innerList = mutableListOf<CommandWand>()

                // Read each CommandWand object in the inner list
                for (j in 0 until innerSize) {
                    val command = CommandWand.CREATOR.createFromParcel(parcel)
                    innerList.add(command)
                }

                macrosPayoff.add(innerList)
            }

            return ConfigWand(macrosPayoff)
        }

        override fun newArray(size: Int): Array<ConfigWand?> {
            return arrayOfNulls(size)
        }
    }

}
