/*
 * Drives the smart lamp pairing screens on top of PeripheralDevicesService: it finds Hue, LIFX and
 * LAN lights, saves or unpairs them, and publishes the results as state flows. Each piece of work
 * sets uiState to Idle when it starts and back to Loading when it ends, and sends failures to
 * errorEvents as Outcome.Failure. One-shot results are wrapped in ConsumableEvent.
 * connectToHueBridge reacts to bridge statuses, and BridgeSaved leads into getHueDevices, which
 * fills deviceListState.
 */
package com.tortario.elder.ui.devices

import androidx.lifecycle.viewModelScope
import com.tortario.analytics.Analytics
import com.tortario.analytics.DeviceInfo
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowViewModel
import com.tortario.common.StateFlowViewModel.Outcome
import com.tortario.common.StateFlowViewModel.UiState
import com.tortario.network.ElderDevice
import com.tortario.network.hue.api.HueHandler
import com.tortario.network.model.Enterprise
import com.tortario.peripheral.PeripheralDevicesService
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class SmartLampViewModel @Inject constructor(
    private val peripheralDevicesService: PeripheralDevicesService,
    private val analyticsHelper: Analytics,
) : StateFlowViewModel() {

    /**
     * Holds the latest Hue or LIFX scan result. It stays null until the first scan emits.
     */
    val deviceListState = createStateFlow<ConsumableEvent<List<ElderDevice>>?>(null)
    /**
     * Holds the lights that are already registered, or null when areDevicesRegisteredAlready
     * reports none.
     */
    val validLightsState = createStateFlow<List<ElderDevice>?>(null)
    val lanScanResult = createStateFlow<ConsumableEvent<Boolean>?>(null)
    /**
     * Gets an event of true when a LIFX scan is asked for but checkLifXToken returns null.
     */
    val lifXTokenState = createStateFlow<ConsumableEvent<Boolean>?>(null)
    /**
     * True means the bridge button must be pressed and false means it was pressed. It is reset to
     * null on Complete.
     */
    val pushToLinkState = createStateFlow<ConsumableEvent<Boolean>?>(null)

    val uiState = createStateFlow<UiState>(UiState.Loading)
    val errorEvents = createStateFlow<Outcome>(Outcome.Success)

    fun getHueDevices() {
        viewModelScope.launch {
            // catch sits before onEach, so it only handles errors from getHueLights and onStart.
            // onCompletion still runs after a failure. launchIn returns at once and collects in
            // its own viewModelScope job.
            peripheralDevicesService.getHueLights()
                .flowOn(Dispatchers.IO).onStart {
                    uiState.setValue(UiState.Idle)
                }.catch {
                    errorEvents.setValue(Outcome.Failure(it))
                }.onEach {
                    deviceListState.setValue(ConsumableEvent(it))
                }.onCompletion {
                    uiState.setValue(UiState.Loading)
                }.launchIn(viewModelScope)
        }
    }

    fun getLifXDevices() {
        // A null token means LIFX is not set up, so the screen is signalled instead of starting a
        // scan.
        if (peripheralDevicesService.checkLifXToken() != null) {
            peripheralDevicesService.scanLifXDevices().flowOn(Dispatchers.IO).onStart {
                uiState.setValue(UiState.Idle)
            }.catch {
                errorEvents.setValue(Outcome.Failure(it))
            }.onEach {
                deviceListState.setValue(ConsumableEvent(it))
            }.onCompletion {
                uiState.setValue(UiState.Loading)
            }.launchIn(viewModelScope)
        } else {
            lifXTokenState.setValue(ConsumableEvent(true))
        }
    }

    fun getValidLights() {
        // Runs in a new IO scope with its own Job, so viewModelScope cancellation does not stop
        // it.
        CoroutineScope(Dispatchers.IO).launch {
            if (!peripheralDevicesService.areDevicesRegisteredAlready()) {
                validLightsState.setValue(null)
            } else {
                uiState.setValue(UiState.Idle)
                // Starting async and awaiting it straight away gives the same result as calling
                // getLatestLights directly here.
                validLightsState.setValue(async { peripheralDevicesService.getLatestLights() }.await())
                uiState.setValue(UiState.Loading)
            }
        }
    }

    fun unpairEnterprise(enterprise: Enterprise) {
        // trackUnpaired reads the stored lights, so it has to run before that enterprise's data is
        // removed.
        trackUnpaired(enterprise)
        when (enterprise) {
            Enterprise.HUE -> peripheralDevicesService.removeHueData()
            Enterprise.LIFX -> peripheralDevicesService.removeLifXData()
            else -> {}
        }
        // Refreshes validLightsState so unpaired lights drop out of it.
        getValidLights()
    }

    fun setNewDevicesDialogState(status: Boolean) {
        peripheralDevicesService.saveNewDevicesDialogState(status)
    }

    fun saveNewLights(lightList: List<ElderDevice>, isEdit: Boolean) {
        trackPaired(lightList)
        viewModelScope.launch {
            // One Hue light in the list sends the whole list through updateEntertainmentArea. Each
            // list it emits is saved under the enterprise of its first element, so for [HUE, LIFX]
            // the lights are saved as HUE. With isEdit set to true the area is updated, but
            // nothing is saved or refreshed.
            if (lightList.any { it.enterprise == Enterprise.HUE }) {
                peripheralDevicesService.updateEntertainmentArea(lightList).flowOn(Dispatchers.IO)
                    .onStart {
                        uiState.setValue(UiState.Idle)
                    }.onEach {
                        if (!isEdit) {
                            peripheralDevicesService.saveNewLights(it, it.firstOrNull()?.enterprise)
                            getValidLights()
                        }
                    }
                    .onCompletion { uiState.setValue(UiState.Loading) }
                    .catch { errorEvents.setValue(Outcome.Failure(it)) }
                    .launchIn(viewModelScope)
            } else {
                // Only getValidLights switches back to Loading, and it does so only when
                // registered devices exist.
                uiState.setValue(UiState.Idle)
                peripheralDevicesService.saveNewLights(lightList, lightList.firstOrNull()?.enterprise)
                getValidLights()
            }
        }
    }

    fun scanLANDevices() {
        CoroutineScope(Dispatchers.IO).launch {
            uiState.setValue(UiState.Idle)
            // getLanDevices runs on the main dispatcher. The result is true if at least one LAN
            // device was found and false for an empty list.
            withContext(Dispatchers.Main) {
                peripheralDevicesService.getLanDevices()
            }.also {
                lanScanResult.setValue(ConsumableEvent(it.isNotEmpty()))
            }
            uiState.setValue(UiState.Loading)
        }
    }

    private fun trackUnpaired(enterprise: Enterprise) {
        // Sends one event for each stored light of the given enterprise. deviceType is the enum
        // name, or null when the light has no enterprise.
        peripheralDevicesService.getLatestLights().filter {
            it.enterprise == enterprise
        }.forEach {
            analyticsHelper.track(
                event = "Smart Lamp Unpaired",
                properties = DeviceInfo(deviceName = it.label, deviceType = it.enterprise?.name, deviceId = it.id)
            )
        }
    }

    private fun trackPaired(latestLights: List<ElderDevice>) {
        latestLights.forEach {
            analyticsHelper.track(
                event = "Smart Lamp Paired",
                properties = DeviceInfo(deviceName = it.label, deviceType = "${it.enterprise}", deviceId = it.id)
            )
        }
    }

    fun shouldShowNewDevicesDialog(): Boolean {
        return peripheralDevicesService.checkNewDevicesDialog()
    }

    fun abortHueConnection() {
        peripheralDevicesService.abortHueConnection()
    }

    fun changeGroupStatus(groupID: String, status: Boolean) {
        // The service returns the updated light list. It goes to the bridge only if a Hue light
        // belongs to groupID. That goes through saveNewLights with isEdit set to true, which also
        // sends Paired analytics for every light.
        val lights = peripheralDevicesService.changeGroupStatus(groupID, status)
        lights.firstOrNull { it.group?.id == groupID && it.enterprise == Enterprise.HUE }
            ?.let {
                saveNewLights(lights, true)
            }
    }

    fun hasLifXToken(): Boolean {
        return peripheralDevicesService.checkLifXToken() != null
    }

    fun hasHueSecretKey(): Boolean {
        return peripheralDevicesService.isHueSecretKeyAdded()
    }

    fun clearLightsData() {
        peripheralDevicesService.cleanLightsData()
    }

    fun connectToHueBridge(lightId: String? = null, isBackground: Boolean = false) {
        // Each status goes through getIfNotHandled, and a null result is skipped.
        peripheralDevicesService.connectToHueBridge(lightId, isBackground).flowOn(Dispatchers.IO)
            .onEach { result ->
                result.getIfNotHandled()?.let {
                    when (it) {
                        HueHandler.HueStatus.Default -> {}
                        HueHandler.HueStatus.Start -> {
                            uiState.setValue(UiState.Idle)
                        }

                        HueHandler.HueStatus.Complete -> {
                            pushToLinkState.setValue(null)
                            uiState.setValue(UiState.Loading)
                        }

                        HueHandler.HueStatus.BridgeSaved -> getHueDevices()
                        is HueHandler.HueStatus.Error -> errorEvents.setValue(Outcome.Failure(IllegalArgumentException(it.message)))
                        HueHandler.HueStatus.PressPushToLink -> pushToLinkState.setValue(ConsumableEvent(true))
                        HueHandler.HueStatus.PushToLinkPressed -> pushToLinkState.setValue(ConsumableEvent(false))
                    }
                }
            }.catch {
                errorEvents.setValue(Outcome.Failure(it))
            }
            .launchIn(viewModelScope)
    }
}
