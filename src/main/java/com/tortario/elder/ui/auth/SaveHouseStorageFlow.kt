/*
 * Wraps the response flow of a storage overwrite so that each response goes through
 * SaveHouseStorageCollector. That collector updates the session house and tracks the selection
 * before passing the response on unchanged.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.StateStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SaveHouseStorageFlow(
    private val flow: Flow<Response<Void>>,
    private val repo: UserRepository,
    private val stateStorage: StateStorage,
    private val houseName: String,
    private val houseCode: String
) : Flow<Response<Void>> {
    /**
     * The upstream request runs only while this flow is collected.
     */
    override suspend fun collect(collector: FlowCollector<Response<Void>>) {
        flow.collect(
            SaveHouseStorageCollector(
                collector,
                repo,
                stateStorage,
                houseName,
                houseCode
            )
        )
    }
}
