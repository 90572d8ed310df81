package com.tortario.common

/**
 * Wraps content that should be handled only once.
 */
open class ConsumableEvent<out T>(private val content: T) {

    private var handled = false

    /**
     * Returns the content and prevents its use again.
     */
    fun getIfNotHandled(): T? = if (handled) {
        null
    } else {
        // Set before returning, so every later call returns null.
        handled = true
        content
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content
}
