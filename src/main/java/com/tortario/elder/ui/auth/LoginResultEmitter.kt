/*
 * Passes each login result straight to the wrapped collector through a private helper, with no
 * filtering or state; LoginTransformCollector uses it to deliver combined results.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.session.SessionManager
import kotlinx.coroutines.flow.FlowCollector

class LoginResultEmitter(
    private val collector: FlowCollector<SessionManager.LoginResult>
) : FlowCollector<SessionManager.LoginResult> {

    private suspend fun emitLoginResult(result: SessionManager.LoginResult) {
        collector.emit(result)
    }

    override suspend fun emit(value: SessionManager.LoginResult) = emitLoginResult(value)
}
