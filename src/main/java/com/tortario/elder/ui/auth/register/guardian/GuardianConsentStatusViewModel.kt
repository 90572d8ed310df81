/*
 * Tracks a guardian's consent status and consent-email resends as two state flows. Each action
 * collects a repository flow in viewModelScope and passes Loading(true), then Success per emitted
 * value or Error, then Loading(false) to updateState for its flow. A resend also writes its result
 * into the consent flow.
 */
package com.tortario.elder.ui.auth.register.guardian

import javax.inject.Inject
import androidx.lifecycle.viewModelScope
import com.tortario.common.StateFlowViewModel
import com.tortario.elder.ui.auth.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

class GuardianConsentStatusViewModel @Inject constructor(private val userRepository: UserRepository) : StateFlowViewModel() {
    /**
     * Shared by checkConsentStatus and resendConsentCodeEmail; holds Initial until either one
     * runs.
     */
    private val consentStatus: MutableStateFlow<ConsentState> = createStateFlow(ConsentState.Initial)
    private val resendStatus: MutableStateFlow<ConsentState> = createStateFlow(ConsentState.Initial)

    fun checkConsentStatus() {
        Timber.d("Initiating consent status call...")
        // flowOn moves only the repository flow to IO; the onStart, catch, onEach and onCompletion
        // blocks run in viewModelScope's context. Each call starts a new collection, so repeated
        // calls run side by side.
        userRepository.refreshConsentStatus()
            .flowOn(Dispatchers.IO)
            .onStart {
                Timber.d("Consent status check start....")
                updateState(consentStatus, ConsentState.Loading(true))
            }.catch { throwable ->
                Timber.d("Received error: $throwable")
                // Because catch sits before onEach, it handles only failures from the repository
                // flow, not from the onEach block below.
                updateState(consentStatus, ConsentState.Error(throwable))
            }
            .onEach { consentState ->
                Timber.d("Received consentStatus: $consentState")
                updateState(consentStatus, ConsentState.Success(consentState))
            }
            .onCompletion {
                Timber.d("Consent status check complete.")
                // onCompletion runs after success or error, so Loading(false) is the last state
                // passed for this check.
                updateState(consentStatus, ConsentState.Loading(false))
            }
            .launchIn(viewModelScope)
    }

    fun getConsentStatus(): MutableStateFlow<ConsentState> {
        return consentStatus
    }

    fun getResendStatus(): MutableStateFlow<ConsentState> {
        return resendStatus
    }

    fun refreshConsentSession() {
        // Only delegates to logout; neither state flow is changed here.
        userRepository.logout()
    }

    fun resendConsentCodeEmail() {
        userRepository.resendConsentEmail()
            .flowOn(Dispatchers.IO)
            .onStart {
                updateState(resendStatus, ConsentState.Loading(true))
            }
            .catch { throwable ->
                updateState(resendStatus, ConsentState.Error(throwable))
            }
            .onEach { consentResponse ->
                // A successful resend also refreshes the main consent status
                updateState(resendStatus, ConsentState.Success(consentResponse))
                updateState(consentStatus, ConsentState.Success(consentResponse))
            }
            .onCompletion {
                updateState(resendStatus, ConsentState.Loading(false))
            }
            .launchIn(viewModelScope)
    }
}
