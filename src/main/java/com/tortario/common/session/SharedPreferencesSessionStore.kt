/*
 * Implements SessionStore over SharedPreferences and uses Gson to store objects as JSON strings
 * under their key. Plain writes use apply, which updates memory at once and saves to disk in the
 * background. Now methods use commit, which writes synchronously on the calling thread.
 */
package com.tortario.common.session

import javax.inject.Singleton
import javax.inject.Inject
import android.annotation.SuppressLint
import android.content.SharedPreferences
import com.google.gson.Gson

@Singleton
class SharedPreferencesSessionStore @Inject constructor(
    val prefs: SharedPreferences,
    val gson: Gson
) : SessionStore {
    override fun getInt(key: String, defaultValue: Int): Int = prefs.getInt(key, defaultValue)

    override fun getBoolean(key: String, def: Boolean): Boolean = prefs.getBoolean(key, def)

    override fun <T : Any> getObject(key: String, cls: Class<T>): T? =
        runCatching {
            gson.fromJson(prefs.getString(key, null), cls)
        }.getOrNull()

    override fun getString(key: String, defaultValue: String?): String? =
        prefs.getString(key, defaultValue)

    override fun putBoolean(key: String, v: Boolean) {
        prefs.edit().putBoolean(key, v).apply()
    }

    @SuppressLint("ApplySharedPref")
    fun putBooleanNow(key: String, v: Boolean) {
        prefs.edit().putBoolean(key, v).commit()
    }

    override fun putInt(key: String, v: Int) {
        prefs.edit().putInt(key, v).apply()
    }

    override fun putObject(key: String, v: Any?) {
        // A null v is stored as the string "null", which getObject reads back as null.
        prefs.edit().putString(key, gson.toJson(v)).apply()
    }

    @SuppressLint("ApplySharedPref")
    override fun putObjectNow(key: String, v: Any?) {
        prefs.edit().putString(key, gson.toJson(v)).commit()
    }

    override fun putString(key: String, v: String?) {
        prefs.edit().putString(key, v).apply()
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).apply()
    }

    @SuppressLint("ApplySharedPref")
    override fun removeNow(key: String) {
        prefs.edit().remove(key).commit()
    }

}
