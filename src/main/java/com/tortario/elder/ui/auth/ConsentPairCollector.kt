/*
 * Adapts a collector of status and body pairs into a body collector, tagging each emitted response
 * with one fixed consent status.
 */
package com.tortario.elder.ui.auth

import com.tortario.elder.ui.auth.register.guardian.ConsentStatus
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class ConsentPairCollector(
    private val collector: FlowCollector<Pair<ConsentStatus, ResponseBody>>,
    private val consentStatus: ConsentStatus
) : FlowCollector<ResponseBody> {
    override suspend fun emit(value: ResponseBody) {
        collector.emit(Pair(consentStatus, value))
    }
}
