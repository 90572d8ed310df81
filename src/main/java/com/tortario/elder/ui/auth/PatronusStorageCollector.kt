/*
 * Wraps a downstream collector of a patronus overwrite response. On each response it sets the
 * session patronus from the new patronus key on success, or from the stored state's key otherwise,
 * stores the new patronus only on success, then forwards the response.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.StateStorage
import com.tortario.network.elder.model.Patronus
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.Response

class PatronusStorageCollector(
    private val collector: FlowCollector<Response<Void>>,
    private val userRepository: UserRepository,
    private val storage: StateStorage,
    private val patronus: Patronus
) : FlowCollector<Response<Void>> {
    override suspend fun emit(value: Response<Void>) {
        userRepository.sessionManager.patronus =
            userRepository.patronusRepository.getFromKey(if (value.isSuccessful) patronus.keyForStorage else storage.patronus)
        // Prefs are written as soon as the overwrite responds, if it
        // succeeded.
        if (value.isSuccessful) userRepository.storePatronus(patronus)
        // Forwarded last, so downstream sees the response only after the session patronus is
        // updated.
        collector.emit(value)
    }
}
