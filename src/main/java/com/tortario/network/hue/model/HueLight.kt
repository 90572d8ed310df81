/*
 * Wraps an optional list of optional DataItem entries, with JSON mapping via Moshi and Parcelable
 * support. The parcel has an int flag before the list and before each item, so a null list and an
 * empty list stay distinct: null writes just 0, while an empty list writes 1 then a size of 0.
 */
package com.tortario.network.hue.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HueLight(

  @Json(name="data")
  val data: List<DataItem?>? = null
) : Parcelable {
  // A leading 0 marks a null list or a null item.
  constructor(parcel: Parcel) : this(
      if (parcel.readInt() == 0) null
      else List(parcel.readInt()) {
        // Each item's flag is read before its body, matching the per-item writes in writeToParcel.
        if (parcel.readInt() == 0) null else DataItem.CREATOR.createFromParcel(parcel)
      }) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    val data = this.data
    if (data == null) {
      parcel.writeInt(0)
    } else {
      parcel.writeInt(1)
      parcel.writeInt(data.size)
      for (item in data) {
        if (item == null) {
          parcel.writeInt(0)
        } else {
          parcel.writeInt(1)
          item.writeToParcel(parcel, flags)
        }
      }
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<HueLight> {
    override fun createFromParcel(parcel: Parcel): HueLight {
      return HueLight(parcel)
    }

    override fun newArray(size: Int): Array<HueLight?> {
      return arrayOfNulls(size)
    }
  }
}
