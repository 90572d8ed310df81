/*
 * Starts a session from each response body, then emits Unit downstream once that session is
 * started.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.Identity
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class CreateUserIdentityCollector(
    private val collector: FlowCollector<Unit>,
    private val repo: UserRepository,
    private val identityKey: String,
    private val identityValue: String,
) : FlowCollector<ResponseBody> {
    override suspend fun emit(responseBody: ResponseBody) {
        // For each body, the steps run in this order: store the identity, read the body, start the
        // session, then emit. If any step throws, the emit is skipped.
        repo.sessionManager.initializeIdentity(
            Identity(
                identityKey,
                identityValue
            )
        )
        val data = repo.readResponseBody(responseBody)
        repo.startSession(data)
        collector.emit(Unit)
    }
}
