/*
 * The token request runs upstream on the IO dispatcher, while the onStart, onEach and catch steps
 * write authState in viewModelScope, so a pending exchange is cancelled when the view model is
 * cleared.
 */
package com.tortario.elder.ui.devices

import androidx.lifecycle.viewModelScope
import com.tortario.common.StateFlowViewModel
import com.tortario.network.lifx.oauth2.LifXAccessTokenBody
import com.tortario.peripheral.PeripheralDevicesService
import com.tortario.peripheral.PeripheralDevicesService.LifXAuthData
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

/**
 * Exchanges the code of the LifX login redirect for an access token. authState reports the
 * exchange to LifXLoginActivity, which stores the token on success.
 */
class LifXLoginViewModel @Inject constructor(
    private val peripheralDevicesService: PeripheralDevicesService,
) : StateFlowViewModel() {

    /**
     * Starts at Default, so observers see a neutral state before obtainLifXToken is first called.
     */
    val authState = createStateFlow<LifXAuthData>(LifXAuthData.Default)

    /**
     * Each call launches a new collection, so calling twice runs two exchanges that both write
     * authState.
     */
    fun obtainLifXToken(code: String) {
        peripheralDevicesService.getLifXAuthToken(LifXAccessTokenBody(code))
            .flowOn(Dispatchers.IO)
            .onStart {
                // Runs before the request starts, so Loading always comes before Success or Error.
                authState.setValue(LifXAuthData.Loading(true))
            }.onEach {
                authState.setValue(LifXAuthData.Success(it))
            }.catch {
                // Turns a failure from the request or from the Success write into Error, so the
                // exception does not reach viewModelScope.
                authState.setValue(LifXAuthData.Error(it))
            }.launchIn(viewModelScope)
    }
}
