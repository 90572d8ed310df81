/*
 * Runs spell casts on the user's smart lights and plugs, and keeps the stored device list up to
 * date. sendTVBroadcast records the spell and whether it repeats the last one. prepareSpellCast
 * then picks a macro, expands its loops and sends the orders to each active stored device, routing
 * through the Hue or LIFX factory by enterprise. The device list lives in
 * PeripheralSessionManager; most methods read it, change it and save it back, often replacing or
 * removing one enterprise's devices at a time. LIFX IPs come from a LAN scan, and Hue bridge and
 * entertainment-area work goes to HueRepository.
 */
package com.tortario.peripheral

import javax.inject.Singleton
import javax.inject.Inject
import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager

import com.tortario.common.ConsumableEvent
import com.tortario.network.DeviceType
import com.tortario.network.ElderDevice
import com.tortario.network.elder.model.CommandSmartlamp
import com.tortario.network.hue.HueRepository
import com.tortario.network.hue.api.HueHandler
import com.tortario.network.lifx.model.OAuth2AccessToken
import com.tortario.network.lifx.oauth2.LifXAccessTokenBody
import com.tortario.network.model.Enterprise
import com.tortario.network.session.SessionManager
import com.tortario.peripheral.hue.HueFactory
import com.tortario.peripheral.lifx.LifXFactory
import com.tortario.peripheral.lifx.LifXService
import com.tortario.peripheral.models.LanDevice
import com.tortario.peripheral.smarttv.SmartTVHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

import timber.log.Timber

@Singleton
class PeripheralDevicesService @Inject constructor(
    private val application: Application,
    private val context: Context = application.applicationContext,
    private val lifXFactory: LifXFactory,
    private val hueFactory: HueFactory,
    private val smartTVHelper: SmartTVHelper,
    private val sessionManager: SessionManager,
    private val hueRepository: HueRepository
) {

    companion object {
        /**
         * These spell names are compared with currentSpell in prepareSpellCast; plugs and white
         * lights react only to them, and other spells leave those devices untouched.
         */
        const val PLUG_ON_SPELL = "Locomotor"
        const val PLUG_OFF_SPELL = "Finite"
        const val WHITE_ON_SPELL = "Lumos Maxima"
        const val WHITE_ON_SPELL_SECOND = "Lumos"
        const val WHITE_OFF_SPELL = "Nox"
        const val COMMAND_CHANGE_LED = "changeled"
        const val CONVERT_TO_MILLISECONDS = 1000
        const val COMMAND_SET_LOOP = "setloops"
        const val COMMAND_LOOP = "loop"
        const val COMMAND_DELAY = "delay"
        const val COMMAND_TURN_OFF = "turnoffsmartlights"
        const val COMMAND_TURN_ON = "turnonsmartlights"
        const val COMMAND_TINT_SMART_LIGHTS = "tintsmartlights"
        const val COMMAND_RESET_SMART_LIGHTS = "resetsmartlights"
        /**
         * One shared on order and one shared off order serve both plugs and white lights.
         */
        val TURN_ON_PLUG_ORDER = CommandSmartlamp(command = COMMAND_TURN_ON)
        val TURN_OFF_PLUG_ORDER = CommandSmartlamp(command = COMMAND_TURN_OFF)
    }

    /**
     * Index of the next macro to hand out in selectMacro; it persists between casts.
     */
    private var currentCycle = 0

    /**
     * Field-injected, so any member that reads the lights before injection fails on the lateinit
     * access.
     */
    @Inject internal lateinit var peripheralSessionManager: PeripheralSessionManager

    /**
     * Goes to the session manager on every access rather than caching a list.
     */
    private val deviceLightsContainer
        get() = peripheralSessionManager.getLights()

    /**
     * Set only by sendTVBroadcast, so the macro cycle follows the spell passed there last.
     */
    private var sameSpell = false
    internal var currentSpell = ""
    private var smartLampCommandsHelper = SmartLampCommandsHelper()

    // Repeating the same spell steps through its macros in turn; a new spell starts again at the first one.
    private fun selectMacro(macroContainer: List<List<CommandSmartlamp>>): List<CommandSmartlamp> {
        // With three macros and the same spell cast four times, the picks are indexes 0, 1, 2, 0.
        // An empty macro list throws on the first index.
        return if (!sameSpell) {
            currentCycle = 0
            macroContainer[currentCycle++]
        } else {
            if (macroContainer.size > currentCycle) {
                macroContainer[currentCycle++]
            } else {
                currentCycle = 0
                macroContainer[currentCycle++]
            }
        }
    }

    fun prepareSpellCast(commands: List<List<CommandSmartlamp>>) {
        // Sorting groups the devices by enterprise before the orders go out.
        val currentLights = deviceLightsContainer.sortedBy { it.enterprise }
        val currentMacro = selectMacro(commands)
        val ordersToApply = prepareOrders(currentMacro)
        // Devices already in the Hue group get the whole order list at once through
        // applyColorEffects, and the loop below skips them.
        if (currentLights.any { it.enterprise == Enterprise.HUE && it.group?.isAddedToHueGroup == true }) {
            hueRepository.applyColorEffects(ordersToApply)
        }
        currentLights.forEach {
            // Only devices whose group is active get orders; changeGroupStatus sets this flag.
            if (it.group?.isGroupActive == true) {
                // Each device gets its own coroutine on the IO dispatcher, so nothing orders the
                // devices against each other, and the results of applyOrder are not used.
                CoroutineScope(Dispatchers.IO).launch {
                    when (it.group?.deviceType) {
                        DeviceType.PLUG -> {
                            when (currentSpell) {
                                PLUG_ON_SPELL -> applyOrder(
                                    TURN_ON_PLUG_ORDER,
                                    it
                                )
                                PLUG_OFF_SPELL -> applyOrder(
                                    TURN_OFF_PLUG_ORDER,
                                    it
                                )
                            }
                        }
                        DeviceType.WHITE_LIGHT -> {
                            when (currentSpell) {
                                WHITE_ON_SPELL, WHITE_ON_SPELL_SECOND -> applyOrder(
                                    TURN_ON_PLUG_ORDER,
                                    it
                                )
                                WHITE_OFF_SPELL -> applyOrder(
                                    TURN_OFF_PLUG_ORDER,
                                    it
                                )
                            }
                        }
                        else -> {
                            // Other device types play the full expanded macro in order, one
                            // applyOrder per command.
                            ordersToApply.forEach { order ->
                                if (it.group?.isAddedToHueGroup == false) applyOrder(order, it)
                            }
                        }
                    }
                }
            }
        }
    }

    // Expands "setloops" blocks; commands up to the closing "loop" are taken from the expansion only.
    private fun prepareOrders(currentMacro: List<CommandSmartlamp>): ArrayList<CommandSmartlamp> {
        var loop = false
        val ordersToApply = ArrayList<CommandSmartlamp>()
        for (index in currentMacro.indices) {
            when (currentMacro[index].command) {
                // Example: [A, setloops, B, loop, C] gives A, then whatever processLoop returns
                // for that block, then C. B is skipped because loop is true, and the setloops and
                // loop commands themselves are never added. Without a closing loop, every later
                // plain command is dropped.
                COMMAND_SET_LOOP -> {
                    loop = true
                    val extractedLoops =
                        smartLampCommandsHelper.processLoop(currentMacro[index].loops, currentMacro, index)
                    extractedLoops.forEach {
                        ordersToApply.add(it)
                    }
                }
                COMMAND_LOOP -> loop = false
                else -> {
                    if (!loop) ordersToApply.add(currentMacro[index])
                }
            }
        }
        return ordersToApply
    }

    fun connectToHueBridge(
        ip: String? = null,
        connectToNewBridge: Boolean = false
    ): Flow<ConsumableEvent<HueHandler.HueStatus>> {
        // A null ip and false flag are passed through unchanged; the choice of bridge is left to
        // HueRepository.
        return hueRepository.findAndConnectToBridge(ip, connectToNewBridge)
    }

    fun checkNewDevicesDialog() = peripheralSessionManager.getNewDevicesDialog()

    fun saveNewDevicesDialogState(dialogState: Boolean) {
        peripheralSessionManager.saveDevicesDialog(dialogState)
    }

    fun updateEntertainmentArea(lights: List<ElderDevice>): Flow<List<ElderDevice>> {
        return hueRepository.updateEntertainmentArea(lights)
    }

    fun syncHueEntertainmentArea(){
        // The callback replaces all stored Hue devices with the synced list through saveNewLights.
        hueRepository.syncEntertainmentArea(peripheralSessionManager.getLights()) {
            saveNewLights(it, Enterprise.HUE)
        }
    }

    fun getHueLights() = hueRepository.getLights()

    fun getLanDevices(): ArrayList<LanDevice> {
        val wifi =
            context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // The multicast lock is held only while LifXService scans the LAN.
        val multicastLock = wifi.createMulticastLock("multicastLock")
        multicastLock.acquire()
        return try {
            LifXService(wifi).getDevices()
        } finally {
            // The finally block releases the lock even when getDevices throws.
            multicastLock.release()
        }
    }

    fun scanLifXDevices(
    ) = lifXFactory.scanLifXDevices()

    internal fun applyOrder(action: CommandSmartlamp, currentDevice: ElderDevice): LightResults? {
        Timber.d("Next Order -> %s", action.command)
        // Devices of any other enterprise get no order, and null comes back.
        return when (currentDevice.enterprise) {
            Enterprise.HUE -> {
                hueFactory.applyOrder(action, currentDevice)
            }

            Enterprise.LIFX -> {
                lifXFactory.applyOrder(action, currentDevice)
            }
            else -> null
        }
    }

    fun sendTVBroadcast(spellName: String) {
        // A repeat of the current spell advances the macro cycle, and a new spell resets it in
        // selectMacro.
        if (spellName == currentSpell) {
            sameSpell = true
        } else {
            sameSpell = false
            currentSpell = spellName
        }
        // The TV also gets the session's house and patronus with the spell.
        smartTVHelper.sendSpell(spellName, sessionManager.house, sessionManager.patronus)
    }

    fun getLifXAuthToken(bodyLifX: LifXAccessTokenBody) =
        lifXFactory.getLifXAuthToken(bodyLifX)

    fun checkLifXToken() = lifXFactory.checkLifXToken()

    fun areDevicesRegisteredAlready(): Boolean {
        return deviceLightsContainer.isNotEmpty()
    }

    /**
     * True as soon as any one light has a null or empty IP; an empty list gives false.
     */
    private fun requireLanRefresh(currentLights: List<ElderDevice>): Boolean {
        var ipEmpty = false
        currentLights.forEach {
            if (it.ip.isNullOrEmpty()) {
                ipEmpty = true
            }
        }
        return ipEmpty
    }

    private fun validateLights(foundDevices: ArrayList<LanDevice>): MutableList<ElderDevice> {
        val currentLights = peripheralSessionManager.getLights()
        if (foundDevices.isNotEmpty()) {
            // Devices are matched by id only. A matched stored light takes the scanned IP and is
            // marked available, and stored lights with no match keep their old values.
            foundDevices.forEach { lightBulbIP ->
                currentLights.forEach { currentLight ->
                    if (lightBulbIP.id == currentLight.id) {
                        currentLight.ip = lightBulbIP.ip
                        currentLight.available = true
                    }
                }
            }
            // Nothing is saved when the scan found no devices.
            peripheralSessionManager.saveLights(currentLights)
        }
        return currentLights
    }

    fun saveNewLights(lights: List<ElderDevice>, enterprise: Enterprise?) {
        val currentLights = peripheralSessionManager.getLights().toMutableList()
        // Saving replaces every stored device of this enterprise with the new list; devices of
        // other enterprises stay.
        currentLights.removeAll { it.enterprise == enterprise }
        val newLights = lights.map {
            when (enterprise) {
                // The enterprise follows the argument, not the incoming device's own value.
                Enterprise.HUE -> it.copy(enterprise = Enterprise.HUE)
                else -> it.copy(enterprise = enterprise)
            }
        }
        currentLights.addAll(newLights)
        peripheralSessionManager.saveLights(currentLights)
        when (enterprise) {
            // For LIFX, a LAN scan follows the save, but its result is not stored here.
            Enterprise.LIFX -> getLanDevices()
            Enterprise.HUE -> {
                // For Hue, the full merged list, all enterprises included, goes to the
                // entertainment-area update.
                updateEntertainmentArea(currentLights)
            }
            else -> { }
        }
    }

    fun cleanLightsData() {
        // Saving an empty list clears every enterprise's devices at once.
        peripheralSessionManager.saveLights(ArrayList())
    }

    fun removeHueData() {
        // The bridge is removed first, then every stored Hue device.
        hueRepository.removeBridge()
        val currentLights = peripheralSessionManager.getLights().toMutableList()
        currentLights.removeAll { it.enterprise == Enterprise.HUE }
        peripheralSessionManager.saveLights(currentLights)
    }

    fun abortHueConnection() {
        hueRepository.abortBridgeConnection()
    }

    fun isHueSecretKeyAdded() = hueRepository.isHueSecretKeyAdded()

    fun removeLifXData() {
        // The LIFX data is cleared first, then every stored LIFX device.
        lifXFactory.removeLifXData()
        val currentLights = peripheralSessionManager.getLights().toMutableList()
        currentLights.removeAll { it.enterprise == Enterprise.LIFX }
        peripheralSessionManager.saveLights(currentLights)
    }

    fun getLatestLights(): MutableList<ElderDevice> {
        // This list is read before the refresh runs, and updateLightsValues reads and saves its
        // own list.
        val currentLights = peripheralSessionManager.getLights()
        if (currentLights.isNotEmpty()) {
            updateLightsValues()
        }
        return currentLights
    }

    fun changeGroupStatus(groupId: String, status: Boolean): MutableList<ElderDevice> {
        val currentLights = deviceLightsContainer
        // Each device in the group gets the new status; devices with no group are left alone.
        currentLights.forEach { elderDevice ->
            if (elderDevice.group?.id == groupId) elderDevice.group?.isGroupActive = status
        }
        peripheralSessionManager.saveLights(currentLights)
        return currentLights
    }

    private fun updateLightsValues() {
        val currentLights = peripheralSessionManager.getLights()
        if (currentLights.isNotEmpty()) {
            if (currentLights.any { it.enterprise == Enterprise.LIFX }) {
                val lifXDevices = currentLights.filter { it.enterprise == Enterprise.LIFX }
                // A LAN scan runs only when at least one LIFX device has no IP; Hue devices never
                // trigger one.
                if (requireLanRefresh(lifXDevices)) {
                    validateLights(getLanDevices())
                }
            }
        }
    }

    /**
     * UI-facing state for loading the device list: default, loading, failed or loaded.
     */
    sealed class ElderLightsData {
        object Default : ElderLightsData()
        data class Loading(val isLoading: Boolean) : ElderLightsData()
        data class Error(val error: Throwable) : ElderLightsData()
        data class Success(val lights: ArrayList<ElderDevice>) : ElderLightsData()
    }

    /**
     * The same state shape for LIFX OAuth2 token requests.
     */
    sealed class LifXAuthData {
        object Default : LifXAuthData()
        data class Loading(val isLoading: Boolean) : LifXAuthData()
        data class Error(val error: Throwable) : LifXAuthData()
        data class Success(val authData: OAuth2AccessToken) : LifXAuthData()
    }

    /**
     * Result type of applyOrder; a null result means the device's enterprise has no handler.
     */
    sealed class LightResults {
        object Default : LightResults()
        data class Error(val error: Throwable) : LightResults()
        data class Success(val status: String) : LightResults()
    }
}
