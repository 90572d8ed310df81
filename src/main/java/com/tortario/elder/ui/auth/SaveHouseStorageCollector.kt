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
        // The session house comes from stateStorage.house, while tracking uses the separately
        // passed name and code.
        repo.sessionManager.house = House.fromKey(stateStorage.house)
        repo.trackHouseSelected(houseName, houseCode)
        // Emitted regardless of response status.
        collector.emit(response)
    }
}
