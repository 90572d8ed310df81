/*
 * Qualifier that marks an injected binding apart from others of the same type.
 */
package com.tortario.network

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class DefaultOkHTTPClient
