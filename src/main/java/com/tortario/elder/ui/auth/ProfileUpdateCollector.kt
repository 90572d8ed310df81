/*
 * Starts a repository session for every emitted user under the fixed id, then emits true, so true
 * follows only a finished startSession call.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.User
import kotlinx.coroutines.flow.FlowCollector

class ProfileUpdateCollector(
    private val collector: FlowCollector<Boolean>,
    private val userRepository: UserRepository,
    private val userId: String
) : FlowCollector<User> {
    override suspend fun emit(value: User) {
        userRepository.startSession(userId, value)
        return collector.emit(true)
    }
}
