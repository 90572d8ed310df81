/*
 * Converts OAuth2AccessToken to and from its JSON object with the keys token_type, access_token,
 * refresh_token and expires_in. While reading, it clears one mask bit per key found, rejects an
 * explicit null for the two required strings, and skips unknown keys. When all four keys are
 * present the object is built directly. Otherwise, a cached defaults constructor fills the absent
 * fields from their Kotlin defaults. Writing puts out all four keys.
 */
package com.tortario.network.lifx.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OAuth2AccessTokenJsonAdapter(moshi: Moshi) : JsonAdapter<OAuth2AccessToken>() {
    /**
     * Indexes 0 to 3 map to tokenType, accessToken, refreshToken and expiresIn, and also to mask
     * bits 0 to 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("token_type", "access_token", "refresh_token", "expires_in")

    /**
     * Both tokenType and accessToken use this adapter, and fromJson null-checks its result so that
     * a JSON null is reported as an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "tokenType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "refreshToken")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "expiresIn")

    /**
     * Caches the reflective defaults constructor so it is looked up only once, and it is volatile
     * so other threads see the stored value.
     */
    @Volatile
    private var constructorRef: Constructor<OAuth2AccessToken>? = null

    override fun toString(): String {
        val sb = StringBuilder(39)
        sb.append("GeneratedJsonAdapter(").append("OAuth2AccessToken").append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): OAuth2AccessToken {
        var __tokenType: String? = null
        var __accessToken: String? = null
        var __refreshToken: String? = null
        var __expiresIn: Int? = null
        // Starts with all bits set; for example, {"access_token":"abc","token_type":"Bearer"}
        // clears bits 0 and 1 and gives 0xfffffffc.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    __tokenType = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("tokenType", "token_type", reader)
                    mask0 = mask0 and (0xfffffffe).toInt()
                }

                1 -> {
                    __accessToken = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("accessToken", "access_token",
                                    reader)
                    mask0 = mask0 and (0xfffffffd).toInt()
                }

                2 -> {
                    // This adapter is nullable, so an explicit null is accepted and passed on as
                    // null instead of the default.
                    __refreshToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffffb).toInt()
                }

                3 -> {
                    __expiresIn = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and (0xfffffff7).toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff0 means all four bits were cleared, so the 0xfffffffc example above does not
        // match and goes to the defaults path.
        return if (mask0 == (0xfffffff0).toInt()) {
            // These casts hold because bits 0 and 1 are cleared only after a non-null string has
            // been read.
            OAuth2AccessToken(__tokenType as String, __accessToken as String, __refreshToken, __expiresIn)
        } else {
            // The defaults constructor is looked up once and cached
            val localConstructor: Constructor<OAuth2AccessToken> = this.constructorRef
                    ?: OAuth2AccessToken::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                            .also { this.constructorRef = it }
            // The arguments follow the declared order, then come the mask and a null marker;
            // fields whose bit is still set get their defaults, so the example yields a null
            // refreshToken and a null expiresIn.
            localConstructor.newInstance(
                    __tokenType,
                    __accessToken,
                    __refreshToken,
                    __expiresIn,
                    mask0,
                    null
            )
        }
    }

    /**
     * Null input is refused, and a null refreshToken or expiresIn is handed to the writer as a
     * JSON null value.
     */
    override fun toJson(writer: JsonWriter, value: OAuth2AccessToken?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        with(writer) {
            beginObject()
            name("token_type")
            stringAdapter.toJson(writer, value.tokenType)
            name("access_token")
            stringAdapter.toJson(writer, value.accessToken)
            name("refresh_token")
            nullableStringAdapter.toJson(writer, value.refreshToken)
            name("expires_in")
            nullableIntAdapter.toJson(writer, value.expiresIn)
            endObject()
        }
    }
}
