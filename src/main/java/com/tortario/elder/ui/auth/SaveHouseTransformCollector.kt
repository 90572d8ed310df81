/*
 * For each stored state, overwrites storage with the new house's key. The resulting responses then
 * pass through SaveHouseStorageFlow to the wrapped collector.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.StateStorage
import com.tortario.network.elder.model.House
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response
import timber.log.Timber

class SaveHouseTransformCollector(
    private val collector: FlowCollector<Response<Void>>,
    private val house: House,
    private val repo: UserRepository
) : FlowCollector<StateStorage> {
    override suspend fun emit(stateStorage: StateStorage) {
        Timber.d("transforming stateStorage $stateStorage")
        // This is the house already in storage, not the new one. It is tracked as the name and is
        // put back into the session if the save fails.
        val houseName = stateStorage.house
        val houseCode = house.getKeyForStorage()
        val response = repo.daltonStateStorageApi.overwriteStorage(stateStorage.copy(houseCode))
        SaveHouseStorageFlow(response, repo, stateStorage, houseName, houseCode).collect(
            ResponseVoidCollector(collector)
        )
    }
}
