package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.CreateProfileReponse
import com.tortario.network.dalton.model.CreateProfileRequest
import com.tortario.network.dalton.model.StateStorage
import com.tortario.network.elder.model.Patronus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform
import timber.log.Timber

class UserRepository(
    private val sessionManager: SessionManager
) {

    private val daltonApi = DaltonApi.create()
    private val daltonStateStorageApi = DaltonStateStorageApi.create()
    private val patronusRepository = PatronusRepositoryImpl

    fun createUser(
        firstName: String,
        lastName: String,
        patronus: Patronus
    ): Flow<CreateProfileReponse> {
        val birthDate = "1980-01-01"
        // The save result is dropped, so the profile request runs after each savePatronus
        // emission, even when the overwrite failed.
        return savePatronus(patronus)
            .map { }
            .transform {
                daltonApi.createProfile(CreateProfileRequest(firstName, lastName, birthDate))
                    .collect { this.emit(it) }
            }
    }

    fun savePatronus(patronus: Patronus): Flow<Boolean> {
        return daltonStateStorageApi.getStorage()
            .map {
                Timber.d("Received get storage received response: ${it.code()}")
                // Any code other than 424 whose response has no body ends the flow with
                // IllegalStateException.
                when (it.code()) {
                    // 424 Failed Dependency: fall back to an empty storage
                    424 -> StateStorage()
                    else -> it.body()
                        ?: throw IllegalStateException("Unexpected null state for successful request")
                }
            }
            .transform { storage ->
                Timber.d("transforming stateStorage $storage")
                // The copy keeps every other stored field and replaces only the patronus key.
                daltonStateStorageApi.overwriteStorage(storage.copy(patronus = patronus.keyForStorage))
                    .map {
                        sessionManager.patronus = patronusRepository.getFromKey(storage.patronus)
                        // Prefs are written as soon as the overwrite responds, whether or not it
                        // succeeded.
                        storePatronus(patronus)
                        it
                    }
                    .collect { this.emit(it) }
            }
            .map {
                Timber.d("Successfully saved patronus to storage. isSuccessful: ${it.isSuccessful}")
                // Emits whether the overwrite request succeeded.
                it.isSuccessful
            }
    }

    private fun storePatronus(
        patronus: Patronus,
        prefs: Prefs = Prefs(ElderApplication.instance.applicationContext)
    ) {
        prefs.spellbook = patronus.key
    }

}
