package com.tortario.network

/**
 * Kept in class files but not visible to runtime reflection.
 */
@Retention(AnnotationRetention.BINARY)
annotation class ElderOkHTTPClient()
