/*
 * For each created profile, saves it, clears consent if the user is a child, tracks the creation,
 * then emits the save result.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.CreateProfileReponse
import kotlinx.coroutines.flow.FlowCollector

class CreateUserProfileCollector(
    private val collector: FlowCollector<Boolean>,
    private val repo: UserRepository
) : FlowCollector<CreateProfileReponse> {
    override suspend fun emit(response: CreateProfileReponse) {
        val success = repo.saveCreatedProfile(response)
        // A null session user counts as not a child.
        if (repo.sessionManager.user?.isChild == true) {
            repo.oneTrustHelper.setConsentGiven(false)
        }
        // The creation is tracked even when the save reports failure.
        repo.trackAccountCreated()
        collector.emit(success)
    }
}
