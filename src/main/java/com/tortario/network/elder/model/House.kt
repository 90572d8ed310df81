/*
 * Lists the houses with UNKNOWN as the fallback, using the lowercased name as the storage key and
 * a capitalized form for display.
 */
package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable

enum class House:Parcelable {
    GRYFFINDOR,
    HUFFLEPUFF,
    RAVENCLAW,
    SLYTHERIN,
    UNKNOWN;

    fun getKeyForStorage(): String {
        return this.name.lowercase()
    }

    override fun toString(): String {
        // The names contain no spaces, so split yields one word; for example, HUFFLEPUFF becomes
        // "Hufflepuff".
        return this.name.lowercase().split(" ").joinToString(" ") { it.replaceFirstChar { char -> char.titlecaseChar() } }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<House> = Creator()

        fun fromKey(key: String?): House {
            // Matching against the lowercase key is exact, so null, "Ravenclaw" or any other
            // string that equals no key gives UNKNOWN.
            return values().firstOrNull{it.getKeyForStorage() == key} ?: UNKNOWN
        }

    }

    class Creator:Parcelable.Creator<House>{

        override fun createFromParcel(source: Parcel): House {
            return valueOf(source.readString()!!)
        }

        override fun newArray(size: Int): Array<out House?> {
            return arrayOfNulls(size)
        }

    }

}
