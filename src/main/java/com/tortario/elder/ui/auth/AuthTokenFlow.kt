/*
 * Adapts the pair source into a ConsentStatus flow; each collect call wraps the downstream
 * collector in a new AuthTokenCollector, so the source runs once per collector.
 */
package com.tortario.elder.ui.auth

import com.tortario.elder.ui.auth.register.guardian.ConsentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class AuthTokenFlow(
    private val source: Flow<Pair<ConsentStatus, ResponseBody>>,
    private val userRepository: UserRepository
) : Flow<ConsentStatus> {
    override suspend fun collect(collector: FlowCollector<ConsentStatus>) =
        source.collect(AuthTokenCollector(collector, userRepository))
}
