/*
 * Describes one spell for display, with JSON field names mapped through Moshi annotations and a
 * hand-written Parcelable form. writeToParcel and CREATOR.createFromParcel must handle the fields
 * in the same order as the constructor parameters, because the reader passes values positionally.
 * Adding or moving a field means changing all three together.
 */
package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Parameters with defaults may be missing from the JSON and then take their Kotlin default. id,
 * spell_name and spell_type have no default, so Moshi's generated adapter rejects JSON that lacks
 * them.
 */
@JsonClass(generateAdapter = true)
data class SpellDisplay(
    @Json(name = "id") val id: String,
    @Json(name = "spell_name") val spellName: String,
    @Json(name = "description") val description: String = "",
    @Json(name = "incantation_name") val incantationName: String = "",
    @Json(name = "spell_active") val isActive: Boolean = false,
    @Json(name = "spell_type") val spellType: String,
    @Json (name = "compatible_devices") val compatibleDevices: List<Device> = arrayListOf(),
    @Json(name = "difficulty") val difficulty: Int = 0,
    @Json(name = "image_gesture") val imageGesture: String = "",
    @Json(name = "image_pretty") val imagePretty: String = "",
    @Json(name = "images_pell_path") val imageSpellPath: String = "",
    @Json(name = "image_thumbnail") val imageThumbnail: String = "",
    @Json(name = "image_backgrounds") val imageBackgrounds: List<String> = arrayListOf()
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpellDisplay> {
            override fun createFromParcel(parcel: Parcel): SpellDisplay {
                // Each readString result is forced non-null, which matches writeToParcel writing
                // only non-null String properties. isActive comes back true for any non-zero int,
                // matching the 1 or 0 that was written.
                return SpellDisplay(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    ArrayList<Device>().apply {
                        // Reads the device count written by writeToParcel, then that many Device
                        // records. A count of 0 leaves the list empty.
                        repeat(parcel.readInt()) {
                            add(Device.CREATOR.createFromParcel(parcel))
                        }
                    },
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!
                )
            }

            override fun newArray(size: Int): Array<SpellDisplay?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(spellName)
        parcel.writeString(description)
        parcel.writeString(incantationName)
        // Stored as an int, with true written as 1 and false as 0.
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeString(spellType)
        parcel.writeInt(compatibleDevices.size)
        compatibleDevices.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(difficulty)
        parcel.writeString(imageGesture)
        parcel.writeString(imagePretty)
        parcel.writeString(imageSpellPath)
        parcel.writeString(imageThumbnail)
        // This is read back by createStringArrayList, the last read in CREATOR.
        parcel.writeStringList(imageBackgrounds)
    }
}
