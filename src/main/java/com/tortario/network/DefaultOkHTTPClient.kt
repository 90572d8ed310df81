package com.tortario.network

/**
 * BINARY retention keeps this in class files but hides it from runtime reflection.
 */
@Retention(AnnotationRetention.BINARY)
annotation class DefaultOkHTTPClient
