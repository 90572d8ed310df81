/*
 * Converts LoginReponse to and from a JSON object with keys sbpTokenResp, authToken and user,
 * passing each value to an adapter taken from the Moshi instance at construction. fromJson
 * collects fields in any key order and records in a bitmask whether the defaulted sbpToken key
 * appeared. It then calls either the primary constructor or Kotlin's defaults constructor, which
 * it looks up by reflection once and caches. toJson writes the three keys in a fixed order.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class LoginReponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LoginReponse>() {
    /**
     * The index order here must match the when branches in fromJson: 0 is sbpTokenResp, 1 is
     * authToken, 2 is user, and -1 is any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("sbpTokenResp", "authToken",
        "user")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "sbpToken")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "authToken")

    private val userAdapter: JsonAdapter<User> = moshi.adapter(User::class.java, emptySet(), "user")

    @Volatile
    private var constructorRef: Constructor<LoginReponse>? = null

    /**
     * 34 is the exact length: 21 for the prefix, 12 for the name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("LoginReponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): LoginReponse {
        var sbpToken: String? = null
        var authToken: String? = null
        var user: User? = null
        // All 32 bits start set, and bit 0 is cleared once sbpTokenResp is read; a bit still set
        // tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // sbpToken
                    sbpToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    // authToken
                    authToken = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("authToken", "authToken", reader)
                }
                2 -> {
                    // user
                    user = userAdapter.fromJson(reader) ?: throw Util.unexpectedNull("user", "user", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If the key was seen, clearing bit 0 of -1 gives 0xfffffffe, which is -2, so the value
        // read goes straight to the primary constructor, even when it is an explicit null.
        if (mask0 == 0xfffffffe.toInt()) {
            return LoginReponse(
                sbpToken = sbpToken,
                authToken = authToken ?: throw Util.missingProperty("authToken", "authToken",
                    reader),
                user = user ?: throw Util.missingProperty("user", "user", reader)
            )
        } else {
            // If the key was absent the mask stays -1, so the synthetic constructor, which takes
            // an int mask and a marker, applies the default for sbpToken.
            val localConstructorRef = this.constructorRef
                ?: LoginReponse::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, User::class.java, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter. A missing authToken or user still
            // throws missingProperty before the constructor is called.
            return localConstructorRef.newInstance(
                sbpToken,
                authToken ?: throw Util.missingProperty("authToken", "authToken", reader),
                user ?: throw Util.missingProperty("user", "user", reader),
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: LoginReponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sbpTokenResp")
        nullableStringAdapter.toJson(writer, value_.sbpToken)
        writer.name("authToken")
        stringAdapter.toJson(writer, value_.authToken)
        writer.name("user")
        userAdapter.toJson(writer, value_.user)
        writer.endObject()
    }
}
