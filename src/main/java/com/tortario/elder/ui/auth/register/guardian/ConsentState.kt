/*
 * Represents a consent request as not started, loading on or off, a resolved ConsentStatus, or a
 * failure.
 */
package com.tortario.elder.ui.auth.register.guardian

sealed class ConsentState {
    object Initial : ConsentState()
    data class Loading(val isLoading: Boolean) : ConsentState()
    data class Success(val consentStatus: ConsentStatus) : ConsentState()
    data class Error(val error: Throwable) : ConsentState()
}
