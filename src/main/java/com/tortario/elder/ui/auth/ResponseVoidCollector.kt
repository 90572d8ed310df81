/*
 * Passes each Response<Void> through to the wrapped collector unchanged, whether or not the
 * response succeeded.
 */
package com.tortario.elder.ui.auth

import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class ResponseVoidCollector(
    private val collector: FlowCollector<Response<Void>>,
) : FlowCollector<Response<Void>> {
    override suspend fun emit(value: Response<Void>) {
        collector.emit(value)
    }
}
