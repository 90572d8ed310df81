/*
 * Holds command lists grouped into panels, read from JSON under macros_payoff and flattened into a
 * Parcel by hand. The parcel holds the outer count, then each inner list's size followed by its
 * elements; for [[a, b], []] that is 2, 2, a, b, 0. createFromParcel reads the values back in that
 * order.
 */
package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ConfigDisplay(
    @Json(name = "macros_payoff")
    val macrosPayoff: List<List<CommandDisplay>> = listOf()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(macrosPayoff.size)
        macrosPayoff.forEach {
            out.writeInt(it.size)
            it.forEach { command -> command.writeToParcel(out, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<ConfigDisplay> {
        override fun createFromParcel(source: Parcel): ConfigDisplay {
            val macros: MutableList<List<CommandDisplay>> = mutableListOf()
            val panelQuants = source.readInt()
            repeat(panelQuants) {
                val currentMacros = ArrayList<CommandDisplay>()
                val currentPanel = source.readInt()
                repeat(currentPanel) {
                    // Each element is read by CommandDisplay's own creator, which must consume
                    // exactly the fields its writeToParcel wrote.
                    currentMacros.add(parcelableCreator<CommandDisplay>().createFromParcel(source))
                }
                macros.add(currentMacros)
            }
            return ConfigDisplay(macros)
        }

        override fun newArray(size: Int): Array<ConfigDisplay?> = arrayOfNulls(size)
    }
}
