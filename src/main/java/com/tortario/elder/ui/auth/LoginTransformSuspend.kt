/*
 * Not a Flow itself: invoking the instance collects the source, routing each login result through
 * a fresh LoginTransformCollector, and returns once the source completes.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.session.SessionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LoginTransformSuspend(
    private val source: Flow<SessionManager.LoginResult>,
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(collector: FlowCollector<SessionManager.LoginResult>) =
        source.collect(LoginTransformCollector(collector, userRepository))
}
