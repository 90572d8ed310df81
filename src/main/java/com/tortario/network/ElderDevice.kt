/*
 * Holds one device's state, read from JSON by a generated Moshi adapter and passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel form a pair: each writes
 * or reads the same thirteen fields in the same order. Each nullable object or number is preceded
 * by an int flag, 1 when present and 0 when null. Any field added or moved must change both sides
 * together.
 */
package com.tortario.network

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.tortario.network.lifx.model.LightColor
import com.tortario.network.model.Enterprise
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class ElderDevice(
    @Json(name = "id") var id: String? = "",
    @Json(name = "deviceId") var deviceId: String? = "",
    @Json(name = "uuid") val uuid: String? = "",
    @Json(name = "label") var label: String? = "",
    @Json(name = "connected") val connected: Boolean = false,
    @Json(name = "power") val power: String? = "",
    @Json(name = "color") val color: LightColor? = null,
    @Json(name = "group") var group: Group? = null,
    @Json(name = "grouped_light") var grouped_light: String? = "",
    @Json(name = "brightness") val brightness: Float? = 0f,
    var enterprise: Enterprise? = null,
    var ip: String? = null,
    var available: Boolean = false
) : Parcelable {
  class Creator : Parcelable.Creator<ElderDevice> {
    override fun createFromParcel(parcel: Parcel) =
      ElderDevice(
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readString(),
          parcel.readInt() != 0,
          parcel.readString(),
          if (parcel.readInt() != 0) parcelableCreator<LightColor>().createFromParcel(parcel) else null,
          if (parcel.readInt() != 0) Group.CREATOR.createFromParcel(parcel) else null,
          parcel.readString(),
          if (parcel.readInt() != 0) parcel.readFloat() else null,
          if (parcel.readInt() != 0) Enterprise.valueOf(parcel.readString()!!) else null,
          parcel.readString(),
          parcel.readInt() != 0
      )

    override fun newArray(size: Int): Array<ElderDevice?> = arrayOfNulls(size)
  }

  companion object {
    /**
     * JvmField makes CREATOR a static field, which Android looks up by name to rebuild the object.
     */
    @JvmField
    val CREATOR: Parcelable.Creator<ElderDevice> = Creator()
  }

  override fun describeContents() = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    // Strings carry no presence flag because writeString and readString handle null themselves.
    out.writeString(id)
    out.writeString(deviceId)
    out.writeString(uuid)
    out.writeString(label)
    out.writeInt(if (connected) 1 else 0)
    out.writeString(power)
    if (color != null) {
      out.writeInt(1)
      color.writeToParcel(out, flags)
    } else {
      out.writeInt(0)
    }
    if (group != null) {
      out.writeInt(1)
      // group is a var, so it cannot be smart cast after the null check; hence the safe call.
      group?.writeToParcel(out, flags)
    } else {
      out.writeInt(0)
    }
    out.writeString(grouped_light)
    if (brightness != null) {
      out.writeInt(1)
      out.writeFloat(brightness)
    } else {
      out.writeInt(0)
    }
    if (enterprise != null) {
      out.writeInt(1)
      out.writeString(enterprise!!.name)
    } else {
      out.writeInt(0)
    }
    out.writeString(ip)
    out.writeInt(if (available) 1 else 0)
  }
}
