/*
 * Wraps a User source so collecting it yields UpdateProfileResponse values; each collect call
 * makes a new UpdateProfileCollector, so the source runs once per collector.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class UpdateProfileFlow(
    private val source: Flow<User>,
    private val userRepository: UserRepository,
    private val username: String
) : Flow<UserRepository.Companion.UpdateProfileResponse> {
    override suspend fun collect(collector: FlowCollector<UserRepository.Companion.UpdateProfileResponse>) =
        source.collect(UpdateProfileCollector(collector, userRepository, username))
}
