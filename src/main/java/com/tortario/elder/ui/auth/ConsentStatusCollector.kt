/*
 * Turns each fetched User into a consent status after starting a session for the fixed username
 * with that user, so the session call always precedes the emit.
 */
package com.tortario.elder.ui.auth

import com.tortario.elder.ui.auth.register.guardian.ConsentStatus
import com.tortario.network.dalton.model.User
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class ConsentStatusCollector(
    private val collector: FlowCollector<ConsentStatus>,
    private val userRepository: UserRepository,
    private val username: String
) : FlowCollector<User> {
    override suspend fun emit(it: User) {
        Timber.d("Initializing session with fresh user object..." + it)
        userRepository.startSession(username, it)
        val consentGiven: Boolean? = it.userProfileResponses?.ewa
                ?.attributes?.consentGrantedValue
        // A null anywhere along the profile chain gives PENDING; only an explicit true is GRANTED
        // and an explicit false is DENIED.
        collector.emit(when (consentGiven) {
            true -> ConsentStatus.GRANTED
            false -> ConsentStatus.DENIED
            null -> ConsentStatus.PENDING
        })
    }
}
