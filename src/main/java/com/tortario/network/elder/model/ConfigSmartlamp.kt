package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parcel layout is the outer list size, then for each inner list its size followed by its
 * commands, in list order.
 */
@JsonClass(generateAdapter = true)
data class ConfigSmartlamp(
    @Json(name = "macros_payoff")
    val macrosPayoff: List<List<CommandSmartlamp>> = emptyList()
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

            // Write each CommandSmartlamp object in the inner list
            for (command in innerList) {
                // Commands go in with no type tag or per-item marker, so createFromParcel must
                // read each one back with CommandSmartlamp.CREATOR.
                command.writeToParcel(dest, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<ConfigSmartlamp> {
        override fun createFromParcel(parcel: Parcel): ConfigSmartlamp {
            // Reads must mirror writeToParcel step for step. An empty macrosPayoff writes a single
            // 0 and reads back as an empty list.
            val outerSize = parcel.readInt()
            val macrosPayoff = mutableListOf<List<CommandSmartlamp>>()

            // Read each inner list
            for (i in 0 until outerSize) {
                val innerSize = parcel.readInt()
                val innerList = mutableListOf<CommandSmartlamp>()

                // Read each CommandSmartlamp object in the inner list
                for (j in 0 until innerSize) {
                    val command = CommandSmartlamp.CREATOR.createFromParcel(parcel)
                    innerList.add(command)
                }

                macrosPayoff.add(innerList)
            }

            return ConfigSmartlamp(macrosPayoff)
        }

        override fun newArray(size: Int): Array<ConfigSmartlamp?> {
            return arrayOfNulls(size)
        }
    }
}
