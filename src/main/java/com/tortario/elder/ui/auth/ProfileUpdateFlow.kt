/*
 * Wraps a user flow as a Boolean flow: each collect call collects the upstream anew, turning every
 * user into a started session and a true value.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.User
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileUpdateFlow(
    private val upstream: Flow<User>,
    private val userRepository: UserRepository,
    private val userId: String
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(
            ProfileUpdateCollector(
                collector,
                userRepository,
                userId
            )
        )
    }
}
