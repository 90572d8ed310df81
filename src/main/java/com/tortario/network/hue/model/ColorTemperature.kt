/*
 * Holds three optional colour temperature fields, read from JSON through Moshi and passed between
 * Android components as a Parcelable. In the parcel, each field is a 0/1 presence int, followed by
 * the value only when the flag is 1. createFromParcel must read in the same order that
 * writeToParcel writes: schema, valid flag, then mirek.
 */
package com.tortario.network.hue.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ColorTemperature(
    @Json(name = "mirek_schema")
    val mirekSchema: MirekSchema? = null,
    @Json(name = "mirek_valid")
    val mirekValid: Boolean? = null,
    @Json(name = "mirek")
    val mirek: Int? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ColorTemperature> = Creator()
    }

    class Creator : Parcelable.Creator<ColorTemperature> {
        /**
         * A presence int of 0 gives null and skips the value. For mirekValid, any non-zero stored
         * int becomes true and 0 becomes false.
         */
        override fun createFromParcel(parcel: Parcel) = ColorTemperature(
            if (parcel.readInt() == 0) null else parcelableCreator<MirekSchema>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt(),
        )

        override fun newArray(size: Int): Array<ColorTemperature?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            when (mirekSchema) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    mirekSchema.writeToParcel(this, flags)
                }
            }
            when (mirekValid) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // The Boolean is stored as an int, so true writes the ints 1, 1 and false
                    // writes 1, 0.
                    out.writeInt(if (mirekValid) 1 else 0)
                }
            }
            when (mirek) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // For example, mirek = 300 writes the ints 1, 300, while a null mirek writes
                    // only 0.
                    writeInt(mirek)
                }
            }
        }
    }
}
