/*
 * Stores, reads and clears the LifX OAuth2 access token in the shared session store under one
 * fixed key, and the interceptor reads it for each request.
 */
package com.tortario.network.lifx

import javax.inject.Singleton
import javax.inject.Inject
import com.tortario.common.session.SessionStore
import com.tortario.network.lifx.model.OAuth2AccessToken

@Singleton
class LifXSessionManager @Inject constructor(private val store: SessionStore) {


    fun saveLifXAccessToken(key: OAuth2AccessToken) {
        store.putObject(KEY_LIFX_ACCESS_TOKEN, key)
    }
    fun removeData() {
        // Clearing writes null under the same key, which is the only way this class removes the
        // token.
        store.putObject(KEY_LIFX_ACCESS_TOKEN, null)
    }

    fun getLifXAccessToken() = store.getObject(KEY_LIFX_ACCESS_TOKEN, OAuth2AccessToken::class.java)


    companion object
    {
        const val KEY_LIFX_ACCESS_TOKEN = "ACCESS_TOKEN"

    }
}
