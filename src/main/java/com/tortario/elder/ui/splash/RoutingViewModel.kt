/*
 * Decides what the splash screen shows by running a bootstrap that gathers the kill switch status,
 * session, OneTrust setup, child consent, spell book and XP levels into one ViewState. Results are
 * written to stateFlow, and viewState only lets a Success through once setBootstrapComplete has
 * been called. The same class also hands consent UI and update dialog creation to their helpers.
 */
package com.tortario.elder.ui.splash

import javax.inject.Inject
import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.viewModelScope
import com.tortario.common.StateFlowViewModel
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.elder.ui.auth.UserRepository
import com.tortario.elder.ui.auth.register.guardian.ConsentStatus
import com.tortario.elder.ui.killswitch.KillSwitchChecker
import com.tortario.elder.ui.spell.SortMenuViewModel
import com.tortario.elder.ui.spell.SpellRepository
import com.tortario.network.session.SessionManager
import com.tortario.onetrust.OneTrustHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import timber.log.Timber

class RoutingViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager,
    private val elderRepository: SpellRepository,
    private val oneTrustHelper: OneTrustHelper,
    private val killSwitchHelper: KillSwitchChecker,
    private val experienceRepository: ExperienceRepository,
) : StateFlowViewModel() {

    private val bootstrapComplete = createStateFlow(false)
    private val stateFlow = createStateFlow<ViewState>(ViewState.Initial)
    /**
     * Success is held back until bootstrapComplete is true, and Initial becomes Loading once it
     * is. For example, if Success arrives while the flag is false, nothing is emitted; when the
     * flag turns true, the block runs again and emits that Success.
     */
    val viewState: Flow<ViewState> = stateFlow.combineTransform(bootstrapComplete) { state, bootstrapComplete ->
        if (state is ViewState.Success) {
            if (bootstrapComplete) emit(state)
        } else if (state is ViewState.Initial) {
            emit(if (bootstrapComplete) ViewState.Loading else state)
        } else {
            emit(state)
        }
    }

    /**
     * A null user, or a user who is not a child, gives false even when logged in.
     */
    fun isLoggedInAsChild(): Boolean =
        sessionManager.isLoggedIn() && sessionManager.user?.isChild == true

    fun refreshUserSession() = userRepository.logout()

    fun setBootstrapComplete() {
        setFlowValue(bootstrapComplete, true)
    }

    /**
     * Each call launches a separate collection in viewModelScope that writes to stateFlow.
     */
    fun runBootstrap() {
        Timber.d("++++++++++++++= RUNNING BOOTSTRAP ++++++++++++++++++++++++++++++++")
        val sortOrder = SortMenuViewModel.SpellBookSortOrder()
        // A null kill switch or a failed lookup becomes None, so the bootstrap continues without
        // it.
        val killSwitchType = elderRepository.getKillSwitch()
            .map { it?.let(killSwitchHelper::getUpdateStatus) ?: KillSwitchChecker.UpdateStatus.None }
            .catch { emit(KillSwitchChecker.UpdateStatus.None) }

        // For each kill switch value, combine emits only after every source has emitted once. It
        // keeps just the OneTrust result and consent status; the other three sources only gate and
        // retrigger the emission.
        killSwitchType
            .transform { killSwitch ->
                combine(
                    userRepository.hasActiveSession(),
                    oneTrustHelper.initialize(),
                    if (isLoggedInAsChild()) {
                        // This is checked once for each kill switch value. Only child sessions
                        // refresh consent; others get a single null, so combine still receives a
                        // value.
                        userRepository.refreshConsentStatus()
                    } else {
                        flowOf(null)
                    },
                    elderRepository.getSpellBook(
                        sortOrder = sortOrder.getSelectedOption().sortOrder,
                        sortBy = sortOrder.getSelectedOption().sortAttribute,
                    ),
                    experienceRepository.observeXpLevels(),
                ) { _, oneTrustSdkInitialised, consentStatus, _, _ -> Pair(oneTrustSdkInitialised, consentStatus) }
                    .collect {
                        emit(
                            ViewState.Success(
                                oneTrustSdkInitialised = it.first,
                                killSwitchType = killSwitch,
                                consentStatus = it.second,
                            )
                        )
                    }
            }
            .transform { success -> // re-emit the success state for every experience event
                experienceRepository.observeEvents().collect { emit(success) }
            }
            .flowOn(Dispatchers.IO)
            .onEach {
                Timber.d("runBootstrap() updating viewState with $it")
                // Because it comes after flowOn, this runs in the collector's context rather than
                // on the IO dispatcher.
                setFlowValue(stateFlow, it)
            }
            .catch {
                Timber.d("Caught error: ${it.message}")
                // This catches upstream failures only; afterwards the flow completes, so stateFlow
                // stays on Error until runBootstrap is called again.
                setFlowValue(stateFlow, ViewState.Error(it))
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns whatever Boolean the OneTrust helper reports.
     */
    fun showOneTrustConsent(activity: AppCompatActivity, onClose: (() -> Unit)?): Boolean =
        oneTrustHelper.showPreferenceCenterWithCloseAction(activity, onClose)

    /**
     * Maps isUpdateRequired to a hard update and the maybe-later callback to the dismiss listener.
     */
    fun createUpdateDialog(
        context: Context,
        isUpdateRequired: Boolean,
        appSemanticVersion: String,
        googlePlayUrl: String,
        googlePlayStoreListener: () -> Unit,
        onMaybeLaterClick: (() -> Unit)?,
    ): Dialog =
        killSwitchHelper.createDialog(
            context = context,
            isHardUpdate = isUpdateRequired,
            appSemanticVersion = appSemanticVersion,
            googlePlayUrl = googlePlayUrl,
            googlePlayStoreListener = googlePlayStoreListener,
            dismissListener = onMaybeLaterClick,
        )

    sealed class ViewState {
        object Initial : ViewState()
        object Loading : ViewState()
        data class Error(val error: Throwable) : ViewState()
        // consentStatus is null unless the user was logged in as a child when the bootstrap
        // combined its sources.
        data class Success(
            val oneTrustSdkInitialised: Boolean,
            val killSwitchType: KillSwitchChecker.UpdateStatus,
            val consentStatus: ConsentStatus?,
        ) : ViewState()
    }
}
