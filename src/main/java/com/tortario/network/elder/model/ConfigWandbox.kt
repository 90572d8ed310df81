package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parcel layout is the outer size, then for every inner list its size and then its commands, in
 * order.
 */
@JsonClass(generateAdapter = true)
data class ConfigWandbox(
    @Json(name = "macros_payoff")
    val macrosPayoff: List<List<CommandWandbox>> = emptyList()
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Write the size of the outer list
        dest.writeInt(macrosPayoff.size)

        // Write each inner list
        for (innerList in macrosPayoff) {
            // Write the size of the inner list
            dest.writeInt(innerList.size)

            // Write each CommandWandbox object in the inner list
            for (command in innerList) {
                // Commands carry no type tag, so createFromParcel has to read them with
                // CommandWandbox.CREATOR in the same sequence.
                command.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ConfigWandbox> {
        override fun createFromParcel(parcel: Parcel): ConfigWandbox {
            // Must read sizes and commands in exactly the order writeToParcel wrote them. An empty
            // outer list is just a 0 and comes back empty.
            val outerSize = parcel.readInt()
            val macrosPayoff = mutableListOf<List<CommandWandbox>>()

            // Read each inner list
            for (i in 0 until outerSize) {
                val innerSize = parcel.readInt()
                val innerList = mutableListOf<CommandWandbox>()

                // Read each CommandWandbox object in the inner list
                for (j in 0 until innerSize) {
                    val command = CommandWandbox.CREATOR.createFromParcel(parcel)
                    innerList.add(command)
                }

                macrosPayoff.add(innerList)
            }

            return ConfigWandbox(macrosPayoff)
        }

        override fun newArray(size: Int): Array<ConfigWandbox?> {
            return arrayOfNulls(size)
        }
    }
}
