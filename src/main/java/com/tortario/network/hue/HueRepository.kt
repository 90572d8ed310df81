package com.tortario.network.hue

import com.tortario.common.ConsumableEvent
import com.tortario.network.ElderDevice
import com.tortario.network.elder.model.CommandSmartlamp
import com.tortario.network.hue.api.HueHandler
import com.tortario.network.hue.model.HueBridge
import com.tortario.network.hue.model.HueResponse
import com.tortario.network.hue.model.HueStateBody
import kotlinx.coroutines.flow.Flow

/**
 * Results come back in different ways: connection status as a flow of consumable events,
 * entertainment-area updates as a flow, and syncEntertainmentArea through its callback. Several
 * commands, such as manageLight and applyColorEffects, return nothing. getBridge is null when no
 * bridge has been saved; getEntertainmentAreaId is non-null, so an implementation must return a
 * value even when nothing has been saved.
 */
interface HueRepository {

    /**
     * Tries to find the bridge using the [ip] and connect to it; with no [ip] the bridge is
     * searched for.
     */
    fun findAndConnectToBridge(ip: String?, connectToNewBridge: Boolean): Flow<ConsumableEvent<HueHandler.HueStatus>>

    /**
     * Stop connecting to bridge.
     */
    fun abortBridgeConnection()

    /**
     * Saves the found [bridge].
     */
    fun saveBridge(bridge: HueBridge)

    /**
     * Checks the connection to the bridge and connects if needed.
     */
    fun checkConnectionAndConnect()

    /**
     * Request to change light's status (on/off/color).
     */
    fun manageLight(status: HueLightStatus)

    /**
     * Retrieves all saved elder lights as flow.
     */
    fun getLights(): Flow<List<ElderDevice>>

    /**
     * Updates the entertainment area with the [devices].
     */
    fun updateEntertainmentArea(devices: List<ElderDevice>): Flow<List<ElderDevice>>

    /**
     * Makes elder lights to have different colors.
     */
    fun applyColorEffects(lights: List<CommandSmartlamp>)

    /**
     * Retrieves the current [HueBridge], or null when none has been saved.
     */
    fun getBridge(): HueBridge?

    /**
     * Returns whether the hue secret key has been added and can be used.
     */
    fun isHueSecretKeyAdded(): Boolean

    /**
     * Returns current assigned entertainment area's ID.
     */
    fun getEntertainmentAreaId(): String

    /**
     * Lets the repository to remember entertainment area ID for future usages.
     */
    fun saveEntertainmentAreaId(id: String)

    /**
     * Synchronizes the [devices] with the current entertainment area.
     * Final result will be sent to [callback].
     */
    fun syncEntertainmentArea(
        devices: List<ElderDevice>,
        callback: (streamedLights: List<ElderDevice>) -> Unit
    )

    /**
     * Removes the current [HueBridge].
     */
    fun removeBridge()

    /**
     * Changes the status of light [id] using [hueStateBody].
     */
    fun changeLightStatus(id: String, hueStateBody: HueStateBody): Flow<HueResponse>
}
