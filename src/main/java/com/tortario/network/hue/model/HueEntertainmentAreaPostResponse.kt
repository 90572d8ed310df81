/*
 * Holds the list of Area entries from a POST response, read from JSON via Moshi. It is passed as a
 * Parcelable whose layout is an int count followed by each Area's own parcel data.
 */
package com.tortario.network.hue.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator

@JsonClass(generateAdapter = true)
data class HueEntertainmentAreaPostResponse(

  @Json(name="data")
  val data: List<Area>
) : Parcelable {
  /**
   * Reads the count first and then that many Area values, so this must follow writeToParcel's
   * order exactly.
   */
  constructor(parcel: Parcel) : this(
      List(parcel.readInt()) { parcelableCreator<Area>().createFromParcel(parcel) }) {
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(data.size)
    for (area in data) {
      area.writeToParcel(parcel, flags)
    }
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object CREATOR : Parcelable.Creator<HueEntertainmentAreaPostResponse> {
    override fun createFromParcel(parcel: Parcel): HueEntertainmentAreaPostResponse {
      return HueEntertainmentAreaPostResponse(parcel)
    }

    override fun newArray(size: Int): Array<HueEntertainmentAreaPostResponse?> {
      return arrayOfNulls(size)
    }
  }
}
