/*
 * Converts JSON objects with keys "user" and "authToken" to and from UserSession, and hands each
 * value to a nullable adapter obtained from Moshi. fromJson records which keys it saw in a bit
 * mask. When both keys are present it calls the constructor directly. Otherwise it calls the
 * Kotlin defaults constructor through reflection, which it looks up once and then caches.
 */
package com.tortario.network.dalton.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserSessionJsonAdapter(moshi: Moshi) : JsonAdapter<UserSession>() {
    /**
     * selectName returns the index in this list, so 0 is user and 1 is authToken, and any other
     * key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("user", "authToken")

    private val nullableUserAdapter: JsonAdapter<User?> = moshi.adapter(User::class.java, emptySet(), "user")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "authToken")

    @Volatile
    private var constructorRef: Constructor<UserSession>? = null

    override fun toString(): String = buildString(33) {
            append("GeneratedJsonAdapter(").append("UserSession").append(')')
        }

    override fun fromJson(reader: JsonReader): UserSession {
        var user: User? = null
        var authToken: String? = null
        // Each set low bit marks a parameter that has not been supplied: bit 0 is user and bit 1
        // is authToken. A repeated key overwrites the earlier value and leaves the mask unchanged.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    user = nullableUserAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }

                1 -> {
                    authToken = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (2.inv())
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means both low bits are cleared. If only authToken arrived, mask0 is -3, so the else
        // branch runs with bit 0 still set, which tells the constructor that user was not
        // supplied.
        if (mask0 == -4) {
            @Suppress("UNCHECKED_CAST")
            return UserSession(
                user = user,
                authToken = authToken
            )
        } else {
            val localConstructor: Constructor<UserSession> = this.constructorRef ?:
            UserSession::class.java.getDeclaredConstructor(User::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            return localConstructor.newInstance(user, authToken, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: UserSession?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("user")
        nullableUserAdapter.toJson(writer, value.user)
        writer.name("authToken")
        nullableStringAdapter.toJson(writer, value.authToken)
        writer.endObject()
    }
}
