/*
 * Serves as the repository for LifX OAuth2 token grants by passing each request body straight to
 * the injected auth API and returning its flow unchanged.
 */
package com.tortario.network.lifx

import com.tortario.network.lifx.api.LifXAuthApi
import com.tortario.network.lifx.model.OAuth2AccessToken
import com.tortario.network.lifx.oauth2.LifXAccessTokenBody
import com.tortario.network.repo.LifXAuthRepository
import kotlinx.coroutines.flow.Flow

class LifXAuthRepositoryImpl(private val lifXApiAuth: LifXAuthApi) :
    LifXAuthRepository {

    override fun grantNewAccessToken(lifXTokenBodyLifX: LifXAccessTokenBody): Flow<OAuth2AccessToken> {
        return lifXApiAuth.grantNewAccessToken(lifXTokenBodyLifX)
    }
}
