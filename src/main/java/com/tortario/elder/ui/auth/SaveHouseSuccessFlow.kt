/*
 * Turns a flow of storage responses into a flow of success flags by collecting it through
 * SaveHouseSuccessCollector.
 */
package com.tortario.elder.ui.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SaveHouseSuccessFlow(
    private val flow: Flow<Response<Void>>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(SaveHouseSuccessCollector(collector))
    }
}
