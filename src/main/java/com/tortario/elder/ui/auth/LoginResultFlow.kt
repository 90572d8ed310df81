package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.LoginReponse
import com.tortario.network.session.SessionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * Cold flow turning each login HTTP response into a LoginResult; the identity given here is
 * stored on every collection.
 */
class LoginResultFlow(
    private val source: Flow<Response<LoginReponse>>,
    private val userRepository: UserRepository,
    private val username: String,
    private val identityType: String
) : Flow<SessionManager.LoginResult> {
    override suspend fun collect(collector: FlowCollector<SessionManager.LoginResult>) = source.collect(LoginResultCollector(collector, userRepository, username, identityType))
}
