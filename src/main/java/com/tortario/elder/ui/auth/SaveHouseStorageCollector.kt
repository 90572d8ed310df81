package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.StateStorage
import com.tortario.network.elder.model.House
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SaveHouseStorageCollector(
    private val collector: FlowCollector<Response<Void>>,
    private val repo: UserRepository,
    private val stateStorage: StateStorage,
    private val houseName: String,
    private val houseCode: String,
) : FlowCollector<Response<Void>> {
    override suspend fun emit(response: Response<Void>) {
        // A successful save puts the house just sent (houseCode) in the session; a failed one
        // keeps the stored house.
        repo.sessionManager.house = House.fromKey(if (response.isSuccessful) houseCode else stateStorage.house)
        repo.trackHouseSelected(houseName, houseCode)
        // Emitted regardless of response status.
        collector.emit(response)
    }
}
