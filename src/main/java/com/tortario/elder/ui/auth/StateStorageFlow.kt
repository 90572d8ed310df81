package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.StateStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Exposes the untyped upstream as Flow<StateStorage>; each item passes through
 * StateStorageMapCollector.
 */
class StateStorageFlow(
    private val flow: Flow<*>,
) : Flow<StateStorage> {
    override suspend fun collect(collector: FlowCollector<StateStorage>) {
        flow.collect(StateStorageMapCollector(collector))
    }
}
