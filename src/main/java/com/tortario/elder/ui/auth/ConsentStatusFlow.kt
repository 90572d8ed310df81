/*
 * Exposes a User source as a ConsentStatus flow; each collection wraps the collector in a new
 * ConsentStatusCollector bound to the same username, so the source runs per collector.
 */
package com.tortario.elder.ui.auth

import com.tortario.elder.ui.auth.register.guardian.ConsentStatus
import com.tortario.network.dalton.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsentStatusFlow(
    private val source: Flow<User>,
    private val userRepository: UserRepository,
    private val username: String
) : Flow<ConsentStatus> {
    override suspend fun collect(collector: FlowCollector<ConsentStatus>) =
        source.collect(ConsentStatusCollector(collector, userRepository, username))
}
