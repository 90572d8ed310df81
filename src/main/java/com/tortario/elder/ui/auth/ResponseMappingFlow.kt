/*
 * Cold flow passing each Response<Void> of the source through a PatronusStorageCollector built
 * with the given storage and patronus; every collection creates a new collector, and the element
 * type stays unchanged.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.StateStorage
import com.tortario.network.elder.model.Patronus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class ResponseMappingFlow(
    private val source: Flow<Response<Void>>,
    private val userRepository: UserRepository,
    private val storage: StateStorage,
    private val patronus: Patronus
) : Flow<Response<Void>> {
    override suspend fun collect(collector: FlowCollector<Response<Void>>) =
        source.collect(PatronusStorageCollector(collector, userRepository, storage, patronus))
}
