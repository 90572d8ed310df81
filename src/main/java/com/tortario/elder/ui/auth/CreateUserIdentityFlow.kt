/*
 * Wraps a flow of response bodies so that each body goes through CreateUserIdentityCollector. Each
 * body whose session setup completes yields one Unit.
 */
package com.tortario.elder.ui.auth

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import okhttp3.ResponseBody

class CreateUserIdentityFlow(
    private val flow: Flow<ResponseBody>,
    private val repo: UserRepository,
    private val identityKey: String,
    private val identityValue: String,
) : Flow<Unit> {
    /**
     * Nothing upstream runs until this flow is collected, and each collect runs the upstream
     * again.
     */
    override suspend fun collect(collector: FlowCollector<Unit>) {
        flow.collect(
            CreateUserIdentityCollector(
                collector,
                repo,
                identityKey,
                identityValue
            )
        )
    }
}
