/*
 * Injection qualifier, kept in class files, that tells one binding apart from others.
 */
package com.tortario.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class ElderOkHTTPClient()
