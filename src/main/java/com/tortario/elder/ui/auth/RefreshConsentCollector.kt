package com.tortario.elder.ui.auth

import com.tortario.elder.ui.auth.register.guardian.ConsentStatus
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody
import timber.log.Timber

/**
 * Refreshes the auth token for each consent status and forwards the
 * status together with every token response.
 */
class RefreshConsentCollector(
    private val collector: FlowCollector<Pair<ConsentStatus, ResponseBody>>,
    private val userRepository: UserRepository
) : FlowCollector<ConsentStatus> {
    override suspend fun emit(value: ConsentStatus) {
        Timber.d("Refereshing authToken after consentStatus check...")
        // Each status starts its own refresh; the next status waits until this refresh flow
        // completes, because collect suspends here.
        userRepository.daltonApi.refreshAuthToken().collect(
            ConsentPairCollector(
                collector,
                value
            )
        )
    }
}
