/*
 * Holds thirteen optional fields, read from JSON through Moshi and passed between Android
 * components as a Parcelable. Nested objects are parcelled by their own writeToParcel behind a 0/1
 * presence int. The four strings go through writeString, which records null itself and needs no
 * flag. createFromParcel reads the fields back in exactly the order writeToParcel writes them,
 * which is the constructor's parameter order. Adding, removing or moving a field means changing
 * both places together.
 */
package com.tortario.network.hue.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class DataItem(
    @Json(name = "owner")
    val owner: Owner? = null,
    @Json(name = "metadata")
    val metadata: HueMetadata? = null,
    @Json(name = "color")
    val color: HueColor? = null,
    @Json(name = "color_temperature")
    val colorTemperature: ColorTemperature? = null,
    @Json(name = "id_v1")
    val idV1: String? = null,
    @Json(name = "type")
    val type: String? = null,
    @Json(name = "mode")
    val mode: String? = null,
    @Json(name = "dimming")
    val dimming: Dimming? = null,
    @Json(name = "dynamics")
    val dynamics: Dynamics? = null,
    @Json(name = "alert")
    val alert: Alert? = null,
    @Json(name = "id")
    val id: String? = null,
    @Json(name = "on")
    val on: On? = null,
    @Json(name = "effects")
    val effects: Effects? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataItem> = Creator()
    }

    class Creator : Parcelable.Creator<DataItem> {
        /**
         * Arguments are positional, so each read lines up with one constructor parameter. Nested
         * types are rebuilt either through parcelableCreator or through their CREATOR; both yield
         * that type's Parcelable.Creator.
         */
        override fun createFromParcel(parcel: Parcel) = DataItem(
            if (parcel.readInt() == 0) null else parcelableCreator<Owner>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else HueMetadata.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else HueColor.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else ColorTemperature.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<Dimming>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<Dynamics>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcelableCreator<Alert>().createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcelableCreator<On>().createFromParcel(parcel),
            if (parcel.readInt() == 0) null else Effects.CREATOR.createFromParcel(parcel),
        )

        /**
         * Used when parcelling arrays of DataItem; every slot starts as null.
         */
        override fun newArray(size: Int): Array<DataItem?> = arrayOfNulls(size)
    }

    /**
     * Returning 0 reports no special contents, such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            when (owner) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // The nested object appends its own fields right after the flag, so its reader
                    // must consume exactly what it writes, or every later field shifts.
                    owner.writeToParcel(this, flags)
                }
            }
            when (metadata) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    metadata.writeToParcel(this, flags)
                }
            }
            when (color) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    color.writeToParcel(this, flags)
                }
            }
            when (colorTemperature) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    colorTemperature.writeToParcel(this, flags)
                }
            }
            // writeString handles null on its own, so these strings take no presence flag, and
            // readString returns them as null again.
            writeString(idV1)
            writeString(type)
            writeString(mode)
            when (dimming) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    dimming.writeToParcel(this, flags)
                }
            }
            when (dynamics) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    dynamics.writeToParcel(this, flags)
                }
            }
            when (alert) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    alert.writeToParcel(this, flags)
                }
            }
            // id sits between alert and on both here and in createFromParcel; moving it in only
            // one place would misread every field after it.
            writeString(id)
            when (on) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    on.writeToParcel(this, flags)
                }
            }
            when (effects) {
                null -> writeInt(0)
                else -> {
                    writeInt(1)
                    // For example, with only id and effects set, the stream holds flags 0,0,0,0,
                    // then three null strings, flags 0,0,0, the id string, flag 0, and finally
                    // flag 1 followed by the effects data.
                    effects.writeToParcel(this, flags)
                }
            }
        }
    }
}
