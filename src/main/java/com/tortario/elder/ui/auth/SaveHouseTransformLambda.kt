/*
 * Holds a stored-state flow and a target house. When invoked with a response collector, it
 * collects that flow through SaveHouseTransformCollector and suspends until the upstream
 * completes.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.StateStorage
import com.tortario.network.elder.model.House
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class SaveHouseTransformLambda(
    private val flow: Flow<StateStorage>,
    private val house: House,
    private val repo: UserRepository
) {
    suspend operator fun invoke(collector: FlowCollector<Response<Void>>) {
        flow.collect(SaveHouseTransformCollector(collector, house, repo))
    }
}
