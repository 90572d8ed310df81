/*
 * Logs each storage response's isSuccessful flag, then emits that flag downstream as a Boolean.
 */
package com.tortario.elder.ui.auth

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import timber.log.Timber

class SaveHouseSuccessCollector(
    private val collector: FlowCollector<Boolean>,
) : FlowCollector<Response<Void>> {
    override suspend fun emit(response: Response<Void>) {
        Timber.d("Successfully saved house to storage. isSuccessful: ${response.isSuccessful}")
        // True only for codes 200 to 299. Any other code emits false rather than an error.
        val didSucceed = response.isSuccessful
        collector.emit(didSucceed)
    }
}
