/*
 * Backs the profile screen with state flows built from the session, the wand manager and user
 * repository flows. Changing the house runs the repository update, reports progress through state,
 * and writes the house to the session on each emitted result. Loading the profile refreshes stored
 * state, then rebuilds Profile from session values both on emission and on failure. houseStatus
 * goes to Idle when that load starts and to Loading when it ends.
 */
package com.tortario.elder.ui.profile.model

import javax.inject.Inject
import android.content.Context
import androidx.lifecycle.viewModelScope
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowViewModel
import com.tortario.elder.devices.WandDevice
import com.tortario.elder.devices.WandManager
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.elder.ui.auth.UserRepository
import com.tortario.elder.utils.ExternalLinkLauncher
import com.tortario.network.dalton.model.User
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Patronus
import com.tortario.network.session.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class ProfileViewModel @Inject constructor(
    private val userRepository: UserRepository,
    private val sessionManager: SessionManager,
    private val wandManager: WandManager,
    private val webNavigationHelper: ExternalLinkLauncher,
    private val experienceRepository: ExperienceRepository
) : StateFlowViewModel() {

    val state = createStateFlow<ViewState>(ViewState.Idle)

    val profile = createStateFlow<Profile?>(null)

    val houseStatus = createStateFlow<StateFlowViewModel.UiState>(StateFlowViewModel.UiState.Loading)

    /**
     * Starts as a false flag with no user, so no real refresh result is pending.
     */
    val userResult = createStateFlow<ConsumableEvent<Pair<Boolean, User?>>>(
        ConsumableEvent(false to null)
    )

    /**
     * Read from the repository on every access, never cached here.
     */
    val experienceLevel: Int get() = experienceRepository.getUserExperience().userLevel

    data class Profile(
        val user: User?,
        val wand: WandDevice?,
        val house: House,
        val patronus: Patronus
    )

    sealed class ViewState {
        object Idle : ViewState()
        data class Loading(val isLoading: Boolean) : ViewState()
        data class Error(val error: Throwable) : ViewState()
        data class Success(val wasSuccessful: Boolean) : ViewState()
    }

    fun reloadHousePatronus() {
        loadHousePatronus()
    }

    fun logoutUser() {
        userRepository.logout()
    }

    fun openWebLink(uri: String, context: Context) {
        webNavigationHelper.openLink(uri, context)
    }

    fun setHouse(house: House) {
        // flowOn moves only the upstream update onto IO, and catch sees only errors from that
        // update, not from the onEach below.
        userRepository.updateHouse(house)
            .flowOn(Dispatchers.IO)
            .onStart { state.set(ViewState.Loading(true)) }
            .catch { state.set(ViewState.Error(it)) }
            .onEach {
                // Success carries the Boolean the repository emitted.
                state.set(ViewState.Success(it))
                sessionManager.house = house
            }
            .onCompletion { state.set(ViewState.Loading(false)) }
            .launchIn(viewModelScope)
    }

    fun refreshUser(refresh: Boolean) {
        // Pairs the caller's flag with whatever user the session holds right now, which may be
        // null.
        userResult.set(ConsumableEvent(refresh to sessionManager.user))
    }


    fun deleteAccount() {
        // Collected only to run the deletion; emissions and errors are not handled.
        userRepository.deleteAccount().launchIn(viewModelScope)
    }

    fun loadHousePatronus() {
        userRepository.refreshStateStorage()
            .onStart { houseStatus.set(StateFlowViewModel.UiState.Idle) }
            .onEach { profile.set(Profile(sessionManager.user, wandManager.wand, sessionManager.house, sessionManager.patronus)) }
            .catch { profile.set(Profile(sessionManager.user, wandManager.wand, sessionManager.house, sessionManager.patronus)) }
            .onCompletion { houseStatus.set(StateFlowViewModel.UiState.Loading) }
            .launchIn(viewModelScope)
    }
}
