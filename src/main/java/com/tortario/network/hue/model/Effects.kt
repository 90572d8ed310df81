/*
 * Holds optional status and effect value lists and a status string, read from JSON under the
 * snake_case keys in its annotations and made Parcelable by hand, one field after another.
 */
package com.tortario.network.hue.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Effects(
    @Json(name = "status_values") val statusValues: List<String?>? = null,
    @Json(name = "effect_values") val effectValues: List<String?>? = null,
    @Json(name = "status") val status: String? = null
) : Parcelable {
    /**
     * Fields go in constructor order, and Creator reads them back in that same order, so changing
     * one side without the other misreads the parcel. A null list is written as a marker and read
     * back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeStringList(statusValues)
        out.writeStringList(effectValues)
        out.writeString(status)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Android looks up this static field by the name CREATOR when it unparcels, which is why
         * it is exposed as a JvmField.
         */
        @Suppress("unused")
        @JvmField val CREATOR: Parcelable.Creator<Effects> = Creator()
    }

    class Creator : Parcelable.Creator<Effects> {
        override fun createFromParcel(parcel: Parcel): Effects {
            return Effects(
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<Effects?> {
            return arrayOfNulls(size)
        }
    }
}
