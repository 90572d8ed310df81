/*
 * Turns profile responses into save results by routing the upstream through
 * CreateUserProfileCollector. Its side effects run once per response, and only while this flow is
 * collected.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.CreateProfileReponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CreateUserProfileFlow(
    private val flow: Flow<CreateProfileReponse>,
    private val repo: UserRepository
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(
            CreateUserProfileCollector(
                collector,
                repo,
            )
        )
    }
}
