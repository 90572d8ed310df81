/*
 * Lets callers collect stored state directly instead of the Retrofit responses that wrap it.
 */
package com.tortario.elder.ui.auth

import com.tortario.elder.ui.auth.UserRepository.StateStorageMapCollector
import com.tortario.network.dalton.model.StateStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

/**
 * Exposes the storage responses as Flow<StateStorage>; each item passes through
 * StateStorageMapCollector.
 */
class StateStorageFlow(
    private val flow: Flow<Response<StateStorage>>,
) : Flow<StateStorage> {
    override suspend fun collect(collector: FlowCollector<StateStorage>) {
        // StateStorageMapCollector decides what happens to a failed or empty-bodied response; this
        // class does not.
        flow.collect(StateStorageMapCollector(collector))
    }
}
