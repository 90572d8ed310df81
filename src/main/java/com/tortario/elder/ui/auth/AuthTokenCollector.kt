/*
 * Adapts a stream of consent-status and response-body pairs: each body is read by the repository
 * and used to start a session, and only then is the status alone passed on.
 */
package com.tortario.elder.ui.auth

import com.tortario.elder.ui.auth.register.guardian.ConsentStatus
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import timber.log.Timber

class AuthTokenCollector(
    private val collector: FlowCollector<ConsentStatus>,
    private val userRepository: UserRepository
) : FlowCollector<Pair<ConsentStatus, ResponseBody>> {
    override suspend fun emit(it: Pair<ConsentStatus, ResponseBody>) {
        val status = it.first
        val body = it.second
        Timber.d("Initializing session with fresh authToken ")
        // The user argument is the session manager's current user; only the first argument comes
        // from this response.
        userRepository.startSession(userRepository.readResponseBody(body),
                userRepository.sessionManager.user)
        collector.emit(status)
    }
}
