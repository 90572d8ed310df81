/*
 * Reads and writes User objects as JSON with Moshi, using one delegate adapter per property type,
 * each obtained from the Moshi instance at construction. fromJson collects the seven known keys
 * into locals and rejects explicit nulls for tid, profileType and firstName. It also records in
 * mask0 which of the other four keys were present. After the object closes it checks that the
 * three required values arrived, then calls the User constructor directly when all four optional
 * keys were seen, or else the cached synthetic defaults constructor with the mask. toJson writes
 * all seven keys in a fixed order.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserJsonAdapter(
  moshi: Moshi
) : JsonAdapter<User>() {
  /**
   * selectName returns the index in this list, so the order must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("tid", "profileType", "firstName",
      "middleName", "lastName", "userProfileResponses", "userEmailResponses")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "tid")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "middleName")

  private val nullableUserProfileResponsesAdapter: JsonAdapter<UserProfileResponses?> =
      moshi.adapter(UserProfileResponses::class.java, emptySet(), "userProfileResponses")

  private val nullableListOfUserEmailResponsesAdapter:
      JsonAdapter<List<UserEmailResponses>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      UserEmailResponses::class.java), emptySet(), "userEmailResponses")

  @Volatile
  private var constructorRef: Constructor<User>? = null

  override fun toString(): String = "GeneratedJsonAdapter(User)"

  override fun fromJson(reader: JsonReader): User {
    var tid: String? = null
    var profileType: String? = null
    var firstName: String? = null
    var middleName: String? = null
    var lastName: String? = null
    var userProfileResponses: UserProfileResponses? = null
    var userEmailResponses: List<UserEmailResponses>? = null
    // Bits 3 to 6 map to middleName, lastName, userProfileResponses and userEmailResponses; each
    // is cleared when its key is read, including a JSON null, and a repeated key just overwrites
    // the local.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null here fails at once with unexpectedNull, while an absent key is only
        // caught after endObject as missingProperty.
        0 -> tid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tid", "tid",
            reader)
        1 -> profileType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("profileType",
            "profileType", reader)
        2 -> firstName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("firstName",
            "firstName", reader)
        3 -> {
          middleName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          lastName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          userProfileResponses = nullableUserProfileResponsesAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          userEmailResponses = nullableListOfUserEmailResponsesAdapter.fromJson(reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff87 is -1 with bits 3 to 6 cleared. Example: an object with only tid, profileType,
    // firstName and middleName gives 0xfffffff7, so the reflective path runs with bits 4 to 6
    // still set and those three parameters take their defaults.
    return if (mask0 == 0xffffff87.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      User(
          tid = tid ?: throw Util.missingProperty("tid", "tid", reader),
          profileType = profileType ?: throw Util.missingProperty("profileType", "profileType",
              reader),
          firstName = firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
          middleName = middleName,
          lastName = lastName,
          userProfileResponses = userProfileResponses,
          userEmailResponses = userEmailResponses
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<User> = this.constructorRef ?:
          User::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java,
          UserProfileResponses::class.java,
          List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The required checks run here as well because both paths must reject a missing tid,
      // profileType or firstName; the trailing null fills the marker parameter.
      localConstructor.newInstance(
          tid ?: throw Util.missingProperty("tid", "tid", reader),
          profileType ?: throw Util.missingProperty("profileType", "profileType", reader),
          firstName ?: throw Util.missingProperty("firstName", "firstName", reader),
          middleName,
          lastName,
          userProfileResponses,
          userEmailResponses,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: User?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("tid")
    stringAdapter.toJson(writer, value.tid)
    writer.name("profileType")
    stringAdapter.toJson(writer, value.profileType)
    writer.name("firstName")
    stringAdapter.toJson(writer, value.firstName)
    writer.name("middleName")
    nullableStringAdapter.toJson(writer, value.middleName)
    writer.name("lastName")
    nullableStringAdapter.toJson(writer, value.lastName)
    writer.name("userProfileResponses")
    nullableUserProfileResponsesAdapter.toJson(writer, value.userProfileResponses)
    writer.name("userEmailResponses")
    nullableListOfUserEmailResponsesAdapter.toJson(writer, value.userEmailResponses)
    writer.endObject()
  }
}
