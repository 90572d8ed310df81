/*
 * Mutable string-keyed map that the analytics property classes extend and fill in their
 * initializers.
 */
package com.tortario.analytics

open class EventProperties() : java.util.HashMap<String, Any?>()
