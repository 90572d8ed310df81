/*
 * For each login result, collects the combination of the state-storage refresh and experience
 * event flows. combine emits once both have produced a value and again on each later emission, so
 * handleLoginResult can run several times per result, and emit suspends until both inner flows
 * finish.
 */
package com.tortario.elder.ui.auth

import com.tortario.elder.experience.ExperiencePayload
import com.tortario.network.session.SessionManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class LoginTransformCollector(
    private val collector: FlowCollector<SessionManager.LoginResult>,
    private val userRepository: UserRepository
) : FlowCollector<SessionManager.LoginResult> {

    override suspend fun emit(value: SessionManager.LoginResult) {
        // Waits for the state storage and experience flows, then records and forwards the login result
        combine<Boolean, ExperiencePayload, SessionManager.LoginResult>(
            userRepository.refreshStateStorage(),
            userRepository.experienceRepository.observeEvents()) { _, _ ->
            userRepository.handleLoginResult(LoginState.Success(value))
            // The inner values are ignored; downstream always receives the incoming result
            // unchanged.
            value
        }.collect(LoginResultEmitter(collector))
    }

}
