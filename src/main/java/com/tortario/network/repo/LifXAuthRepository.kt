package com.tortario.network.repo

import com.tortario.network.lifx.model.OAuth2AccessToken
import com.tortario.network.lifx.oauth2.LifXAccessTokenBody
import kotlinx.coroutines.flow.Flow

/**
 * LifX cloud OAuth2 authorisation.
 */
interface LifXAuthRepository {

    /**
     * Exchanges the authorisation code in [bodyLifX] for an access token.
     */
    fun grantNewAccessToken(bodyLifX: LifXAccessTokenBody): Flow<OAuth2AccessToken>
}
