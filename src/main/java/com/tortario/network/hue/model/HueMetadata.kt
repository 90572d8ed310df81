/*
 * Holds an archetype and a name, both defaulting to empty strings. They are mapped to JSON via
 * Moshi and parcelled as two strings in declaration order.
 */
package com.tortario.network.hue.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HueMetadata(

  @Json(name="archetype")
  val archetype: String = "",

  @Json(name="name")
  val name: String = ""
) : Parcelable {
  /**
   * The !! throws if the parcel holds a null string. This class's writeToParcel does not write
   * one, because both fields are non-null.
   */
  constructor(parcel: Parcel) : this(
      parcel.readString()!!,
      parcel.readString()!!) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(archetype)
    parcel.writeString(name)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<HueMetadata> {
    override fun createFromParcel(parcel: Parcel): HueMetadata {
      return HueMetadata(parcel)
    }

    override fun newArray(size: Int): Array<HueMetadata?> {
      return arrayOfNulls(size)
    }
  }
}
