package com.tortario.elder.ui.auth

import com.tortario.network.session.SessionManager

/**
 * Log in states during login process
 */
sealed class LoginState {
    /**
     * Log in state when loading progress indicator and disabling components
     */
    data class Loading(val isLoading: Boolean) : LoginState()

    /**
     * Signal that log in process is complete
     */
    data class Success(
        val loginResult: SessionManager.LoginResult
    ) : LoginState()

    /**
     * Log in failed with error
     */
    data class Error(
        val loginResult: SessionManager.LoginResult,
        val error: Throwable,
    ) : LoginState()

    /**
     * Idle log in state
     */
    object Idle : LoginState()
}
