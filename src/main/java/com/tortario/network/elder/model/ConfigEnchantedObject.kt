/*
 * Holds CommandEnchantedObject lists grouped into panels, read from JSON under macros_payoff. It
 * writes them to a Parcel in the same layout as ConfigDisplay: the outer count, then each inner
 * list's size followed by its elements. createFromParcel rebuilds the lists in that order, so the
 * write and read sides must change together.
 */
package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ConfigEnchantedObject(
    @Json(name = "macros_payoff")
    val macrosPayoff: List<List<CommandEnchantedObject>> = listOf()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(macrosPayoff.size)
        macrosPayoff.forEach {
            out.writeInt(it.size)
            it.forEach { command -> command.writeToParcel(out, flags) }
        }
    }

    companion object CREATOR : Parcelable.Creator<ConfigEnchantedObject> {
        override fun createFromParcel(source: Parcel): ConfigEnchantedObject {
            val macros: MutableList<List<CommandEnchantedObject>> = mutableListOf()
            // An empty outer list was written as 0, so no panels are read back.
            val panelQuants = source.readInt()
            repeat(panelQuants) {
                val currentMacros = ArrayList<CommandEnchantedObject>()
                val currentPanel = source.readInt()
                repeat(currentPanel) {
                    // Each element comes from CommandEnchantedObject's creator, which must read
                    // exactly what its writeToParcel wrote.
                    currentMacros.add(parcelableCreator<CommandEnchantedObject>().createFromParcel(source))
                }
                macros.add(currentMacros)
            }
            return ConfigEnchantedObject(macros)
        }

        override fun newArray(size: Int): Array<ConfigEnchantedObject?> = arrayOfNulls(size)
    }
}
