/*
 * Wraps a list of Spell values so it can be decoded from and encoded to JSON with Moshi, and
 * passed between Android components as a Parcelable. The JSON object carries the list under the
 * key spells. The parcel form is a count followed by each Spell as written by its own
 * writeToParcel, and CREATOR reads them back in the same order.
 */
package com.tortario.network.elder.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * This is the data required for the spell book.
 */
@JsonClass(generateAdapter = true)
data class SpellBook(
    @Json(name = "spells") val spells: List<Spell>
): Parcelable {

    companion object {

        /**
         * Shared across calls. KotlinJsonAdapterFactory is added last, so Moshi falls back to
         * reflection only when no generated adapter is found for a type.
         */
        private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()

        @JvmField
        val CREATOR = object : Parcelable.Creator<SpellBook> {
            override fun createFromParcel(parcel: Parcel): SpellBook {
                // Read list of spells from Parcel
                val size = parcel.readInt()
                val spells = mutableListOf<Spell>()
                for (i in 0 until size) {
                    spells.add(Spell.CREATOR.createFromParcel(parcel))
                }
                return SpellBook(spells)
            }

            override fun newArray(size: Int): Array<SpellBook?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Returns null when the JSON text is the literal null. Malformed or mismatched JSON makes
         * Moshi throw instead.
         */
        fun fromJson(json: String): SpellBook? {
            val adapter = moshi.adapter(SpellBook::class.java)
            return adapter.fromJson(json)
        }

        fun toJson(spellBook: SpellBook): String {
            val adapter = moshi.adapter(SpellBook::class.java)
            return adapter.toJson(spellBook)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write list of spells to Parcel
        parcel.writeInt(spells.size)
        for (spell in spells) {
            spell.writeToParcel(parcel, flags)
        }
    }

}
