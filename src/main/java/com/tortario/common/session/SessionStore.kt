/*
 * Declares a key-value store for session data, with typed reads that take a fallback, object reads
 * by class that may return null, and writes and removals in plain and Now forms.
 */
package com.tortario.common.session

interface SessionStore {

    fun getInt(key: String, defaultValue: Int): Int
    fun getBoolean(key: String, def: Boolean = false): Boolean
    fun <T : Any> getObject(key: String, cls: Class<T>): T?
    fun getString(key: String, defaultValue: String?): String?

    fun putBoolean(key: String, v: Boolean): Unit
    fun putInt(key: String, v: Int): Unit
    fun putObject(key: String, v: Any?): Unit
    fun putObjectNow(key: String, v: Any?): Unit
    fun putString(key: String, v: String?): Unit

    fun remove(key: String): Unit
    fun removeNow(key: String): Unit

}
