/*
 * Reads and writes CreateProfileRequest as a JSON object. fromJson records in a bit mask which of
 * the three optional keys appeared. If all three appeared, it calls the constructor directly.
 * Otherwise it passes the mask to the class's defaults constructor, which is found by reflection
 * once and then cached, so absent keys get the data class's default values. toJson writes all four
 * names in a fixed order.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.collections.emptySet

class CreateProfileRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CreateProfileRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("firstName", "lastName",
      "emailAddress", "attributes")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "firstName")

  /**
   * This adapter is shared by lastName and emailAddress. Unlike stringAdapter, it accepts a JSON
   * null as a value.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "lastName")

  private val nullableProfileAttributesAdapter: JsonAdapter<ProfileAttributes?> =
      moshi.adapter(ProfileAttributes::class.java, emptySet(), "attributes")

  @Volatile
  private var constructorRef: Constructor<CreateProfileRequest>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CreateProfileRequest").append(')') }

  override fun fromJson(reader: JsonReader): CreateProfileRequest {
    var firstName: String? = null
    var lastName: String? = null
    var emailAddress: String? = null
    var attributes: ProfileAttributes? = null
    // Starts with every bit set. Bits 1, 2 and 3 are cleared when lastName, emailAddress and
    // attributes are read, and an explicit JSON null counts as read. Bit 0 belongs to firstName,
    // which has no default and is never cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          firstName = stringAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("firstName", "firstName", reader)
        }
        1 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          emailAddress = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          attributes = nullableProfileAttributesAdapter.fromJson(reader)
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff1 has only bits 1 to 3 clear, so this test holds only when all three optional keys
    // were present. Example: if only lastName was read, mask0 is 0xfffffffd, and the reflective
    // path below fills emailAddress and attributes from their defaults.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return CreateProfileRequest(
          firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
          lastName = lastName,
          emailAddress = emailAddress,
          attributes = attributes
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val localConstructor: Constructor<CreateProfileRequest> = this.constructorRef ?:
        CreateProfileRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, ProfileAttributes::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    // The mask is passed as the extra Int argument, and its set bits tell the defaults constructor
    // which parameters to replace with their default values. The trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(
        firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
        lastName,
        emailAddress,
        attributes,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, request: CreateProfileRequest?) {
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("firstName")
    stringAdapter.toJson(writer, request.firstName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, request.lastName)
    writer.name("emailAddress")
    nullableStringAdapter.toJson(writer, request.emailAddress)
    writer.name("attributes")
    nullableProfileAttributesAdapter.toJson(writer, request.attributes)
    writer.endObject()
  }
}
