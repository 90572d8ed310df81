/*
 * Collects the consent status flow and, through RefreshConsentCollector, refreshes the auth token
 * for each status, emitting status and response body pairs to the given collector.
 */
package com.tortario.elder.ui.auth

import com.tortario.elder.ui.auth.register.guardian.ConsentStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class RefreshConsentTransform(
    private val consentStatusFlow: Flow<ConsentStatus>,
    private val userRepository: UserRepository
) {
    suspend operator fun invoke(collector: FlowCollector<Pair<ConsentStatus, ResponseBody>>) {
        consentStatusFlow.collect(
            RefreshConsentCollector(
                collector,
                userRepository
            )
        )
    }
}
