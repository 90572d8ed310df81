/*
 * Parcelable value holding an icon id, a label, a description and a type from a fixed enum, which
 * default to empty strings and LAND. iconId alone is the storage key that fromKey turns back into
 * an instance. writeToParcel writes the four fields as strings, with the type as its enum name,
 * and CREATOR reads them back in the same order.
 */
package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable

data class Patronus(val iconId: String = "", val label: String = "", val description: String = "", var type: PatronusTypes = PatronusTypes.LAND) : Parcelable {

    companion object {

        fun default() : Patronus {
            return Patronus()
        }

        /**
         * fromKey("x") gives Patronus("x", "", "", LAND), and a null key gives all defaults, so
         * label, description and type are never restored from a key.
         */
        fun fromKey(key: String?): Patronus {
            return key?.let {
                Patronus(it)
            } ?: Patronus()
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Patronus> = object : Parcelable.Creator<Patronus> {
            override fun createFromParcel(source: Parcel): Patronus {
                return Patronus(
                        source.readString()!!,
                        source.readString()!!,
                        source.readString()!!,
                        PatronusTypes.valueOf(source.readString()!!))
            }

            override fun newArray(size: Int): Array<Patronus?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun toString(): String {
        return label
    }

    val keyForStorage: String
        get() = iconId

    enum class PatronusTypes {
        ALL,
        LAND,
        SEA,
        AIR
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconId)
        out.writeString(label)
        out.writeString(description)
        out.writeString(type.name)
    }

}
