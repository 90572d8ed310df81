/*
 * Starts a session for the fixed username with each updated User, then emits a response wrapping
 * that user with true; the emit happens only after startSession returns.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.User
import kotlinx.coroutines.flow.FlowCollector

class UpdateProfileCollector(
    private val collector: FlowCollector<UserRepository.Companion.UpdateProfileResponse>,
    private val userRepository: UserRepository,
    private val username: String
) : FlowCollector<User> {
    override suspend fun emit(value: User) {
        userRepository.startSession(username, value)
        collector.emit(UserRepository.Companion.UpdateProfileResponse(value, true))
    }
}
