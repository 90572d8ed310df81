package com.tortario.elder.ui.auth

import android.content.Context

/**
 * Small preference store for values the auth flow keeps on the device.
 */
class Prefs(context: Context) {

    private val preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    var spellbook: String?
        get() = preferences.getString(KEY_SPELLBOOK, null)
        set(value) = preferences.edit().putString(KEY_SPELLBOOK, value).apply()

    companion object {
        private const val PREFS_NAME = "com.tortario.elder.ui.auth.prefs"
        private const val KEY_SPELLBOOK = "spellbook"
    }
}
