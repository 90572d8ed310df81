package com.tortario.elder.ui.auth

import com.tortario.elder.ui.auth.register.guardian.ConsentStatus
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.e0

/**
 * Tags each token response with the status that triggered its refresh.
 */
class ConsentPairCollector(
    private val collector: FlowCollector<Pair<ConsentStatus, e0>>,
    private val consentStatus: ConsentStatus
) : FlowCollector<e0> {
    override suspend fun emit(value: e0) {
        collector.emit(Pair(consentStatus, value))
    }
}
