/*
 * Reads and writes KillSwitchVersions as a JSON object with one required "android" key, and hands
 * the nested value to the adapter Moshi supplies for KillSwitchAndroid. fromJson matches the
 * object's names against a prebuilt options table and skips unknown keys. It fails if the key is
 * missing or its value is null. toJson writes the single key back.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class KillSwitchVersionsJsonAdapter(moshi: Moshi) : JsonAdapter<KillSwitchVersions>() {
	/**
	 * selectName returns index 0 of this table for "android" and -1 for any other name.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("android")

	private val killSwitchAndroidAdapter: JsonAdapter<KillSwitchAndroid> =
		moshi.adapter(KillSwitchAndroid::class.java, emptySet(), "android")

	override fun toString(): String = "GeneratedJsonAdapter(KillSwitchVersions)"

	override fun fromJson(reader: JsonReader): KillSwitchVersions {
		var android: KillSwitchAndroid? = null
				reader.beginObject()
				while (reader.hasNext()) {
					when (reader.selectName(options)) {
						0 -> android = killSwitchAndroidAdapter.fromJson(reader) ?: throw Util.unexpectedNull("android", "android", reader)
						-1 -> {
							// Unknown name, skip it.
							reader.skipName()
							reader.skipValue()
						}
					}
				}
				reader.endObject()
				return KillSwitchVersions(
            android = android ?: throw Util.missingProperty("android", "android", reader)
        )
	}

	override fun toJson(writer: JsonWriter, value_: KillSwitchVersions?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("android")
		killSwitchAndroidAdapter.toJson(writer, value_.android)
		writer.endObject()	}
}
