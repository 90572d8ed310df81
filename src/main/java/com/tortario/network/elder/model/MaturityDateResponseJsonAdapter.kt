/*
 * Converts MaturityDateResponse to and from a JSON object. fromJson decodes each known key with a
 * type-specific adapter, skips unknown keys, and clears a bit in mask0 for each optional key it
 * sees. If all three optional keys appeared, it uses the primary constructor. Otherwise it uses
 * the Kotlin default-arguments constructor, looked up once by reflection, so the absent fields
 * take their declared defaults. Required fields throw when they are null or absent.
 */
package com.tortario.network.elder.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class MaturityDateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<MaturityDateResponse>() {
	/**
	 * selectName returns each name's position in this list, so the order must match the when
	 * branches in fromJson: 0 for maturity_date through 5 for padding_days.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("maturity_date",
      "birthdate",
      "country", "country_not_configured",
      "ip_address",
      "padding_days")

	private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(),
      "maturityDate")

	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "country")

	private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
			moshi.adapter(Boolean::class.javaObjectType, emptySet(), "countryNotConfigured")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "ipAddress")

	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "paddingDays")

  @Volatile
  private var constructorRef: Constructor<MaturityDateResponse>? = null

	override fun toString(): String = "GeneratedJsonAdapter(MaturityDateResponse)"

	override fun fromJson(reader: JsonReader): MaturityDateResponse {
		var maturityDate: Long? = null
		var birthDate: Long? = null
		var country: String? = null
		var countryNotConfigured: Boolean? = null
		var ipAddress: String? = null
		var paddingDays: Int? = null
		// Starts with every bit set. Bits 3, 4 and 5 stand for the constructor parameters at those
		// positions, and each is cleared when its key is read.
		var mask0 = -1
				reader.beginObject()
				while (reader.hasNext()) {
					when (reader.selectName(options)) {
						0 -> {
							maturityDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maturityDate", "maturity_date", reader)
						}

						1 -> birthDate = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("birthDate", "birthdate", reader)
						2 -> country = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("country", "country", reader)
						3 -> {
							countryNotConfigured = nullableBooleanAdapter.fromJson(reader)
							// The bit is cleared even when the value is JSON null, so an explicit
							// null counts as present.
							mask0 = mask0 and (0xfffffff7).toInt()
						}

						4 -> {
							ipAddress = nullableStringAdapter.fromJson(reader)
							mask0 = mask0 and (0xffffffef).toInt()
						}

						5 -> {
							paddingDays = nullableIntAdapter.fromJson(reader)
							mask0 = mask0 and (0xffffffdf).toInt()

						}
						-1 -> {
							// Unknown name, skip it.
							reader.skipName()
							reader.skipValue()
						}
					}
				}
				reader.endObject()
				// 0xffffffc7 is all ones with bits 3, 4 and 5 cleared, which means every optional
				// key was present.
				return if (mask0 == 0xffffffc7.toInt()) {
    MaturityDateResponse(
        maturityDate = maturityDate ?: throw Util.missingProperty("maturityDate",
        "maturity_date", reader),
        birthDate = birthDate ?: throw Util.missingProperty("birthDate", "birthdate", reader),
        country = country ?: throw Util.missingProperty("country", "country", reader),
        countryNotConfigured = countryNotConfigured,
        ipAddress = ipAddress,
        paddingDays = paddingDays
    )
} else {
    // Some optional properties were absent: let the synthetic defaults constructor fill them in.
    val localConstructor = constructorRef ?: MaturityDateResponse::class.java.getDeclaredConstructor(
        Long::class.javaPrimitiveType,
        Long::class.javaPrimitiveType,
        String::class.java,
        Boolean::class.javaObjectType,
        String::class.java,
        Int::class.javaObjectType,
        Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER
    ).also { constructorRef = it }
    // For example, with only padding_days missing, mask0 is 0xffffffe7. Bit 5 is still set, so the
    // constructor gives paddingDays its default of null. The trailing null fills the marker
    // parameter.
    localConstructor.newInstance(
        maturityDate ?: throw Util.missingProperty("maturityDate", "maturity_date", reader),
        birthDate ?: throw Util.missingProperty("birthDate", "birthdate", reader),
        country ?: throw Util.missingProperty("country", "country", reader),
        countryNotConfigured,
        ipAddress,
        paddingDays,
        mask0,
        null
    )
}

	}

	override fun toJson(writer: JsonWriter, value_: MaturityDateResponse?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("maturity_date")
		longAdapter.toJson(writer, value_.maturityDate)
		writer.name("birthdate")
		longAdapter.toJson(writer, value_.birthDate)
		writer.name("country")
		stringAdapter.toJson(writer, value_.country)
		writer.name("country_not_configured")
		// Null optional values go to the nullable adapters, and the writer's serializeNulls
		// setting decides whether the key is then emitted.
		nullableBooleanAdapter.toJson(writer, value_.countryNotConfigured)
		writer.name("ip_address")
		nullableStringAdapter.toJson(writer, value_.ipAddress)
		writer.name("padding_days")
		nullableIntAdapter.toJson(writer, value_.paddingDays)
		writer.endObject()	}
}
