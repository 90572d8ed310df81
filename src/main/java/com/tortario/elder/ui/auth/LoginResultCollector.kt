/*
 * Maps each login HTTP response to a SessionManager.LoginResult stored on the session manager. A
 * present body starts a session, derives the result from the status code and records the identity;
 * otherwise EXTERNAL_ERROR carries the parsed API error.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.Identity
import com.tortario.network.dalton.model.LoginReponse
import com.tortario.network.retrofit.getApiError
import com.tortario.network.session.SessionManager
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class LoginResultCollector(
    private val collector: FlowCollector<SessionManager.LoginResult>,
    private val userRepository: UserRepository,
    private val username: String,
    private val identityType: String
) : FlowCollector<Response<LoginReponse>> {
    override suspend fun emit(value: Response<LoginReponse>) {
        val statusCode = value.code()
        val loginReponse = value.body()

        // Retrofit returns a body only for 2xx responses, so the else branch covers error statuses
        // and also empty 2xx bodies.
        if (loginReponse != null) {
            userRepository.startSession(loginReponse.authToken, loginReponse.user)

            userRepository.sessionManager.loginResult = SessionManager.LoginResult.forCode(statusCode)
            userRepository.sessionManager.initializeIdentity(Identity(username, identityType))

        } else {
            val loginError = SessionManager.LoginResult.EXTERNAL_ERROR
            loginError.apiError = value.errorBody().getApiError()
            userRepository.sessionManager.loginResult = loginError
        }

        // Emits the value read back from the session manager, so downstream receives whatever was
        // just stored.
        collector.emit(userRepository.sessionManager.loginResult)
    }
}
