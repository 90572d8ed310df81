package com.tortario.peripheral.lifx

import com.tortario.network.ElderDevice
import com.tortario.network.elder.model.CommandSmartlamp
import com.tortario.network.lifx.LifXSessionManager
import com.tortario.network.lifx.oauth2.LifXAccessTokenBody
import com.tortario.network.repo.LifXAuthRepository
import com.tortario.network.repo.LifXRepository
import com.tortario.peripheral.PeripheralDevicesService
import javax.inject.Inject

/**
 * A class responsible for the communication with the LifX repositories and the [LifXLanOrders].
 * It will take and translate all the [CommandSmartlamp] received to commands for the LifX smart lights via API/LAN.
 */
class LifXFactory @Inject constructor(
    private val lifXRepository: LifXRepository,
    private val lifXAuthRepository: LifXAuthRepository,
    private val lifXSessionManager: LifXSessionManager,
    private val lifXLanOrders: LifXLanOrders
) {

    private val lifXUtils = LifXUtils()

    /**
     * Handles the same command set as HueFactory, but sends orders over the LAN. Power and colour
     * orders return the actual send result.
     */
    fun applyOrder(action: CommandSmartlamp, currentDevice: ElderDevice): PeripheralDevicesService.LightResults {
        //The ID / IP of the current group
        val lightID = currentDevice.ip ?: ""
        //The duration of the transition in MS
        val transitionTime = (action.duration * 1000).toLong()

        when(action.command) {
            "turnoffsmartlights" -> {//The status of the light will be set to OFF
                return lifXLanOrders.changeLightStatus(LifXLanOrders.POWER_OFF_MESSAGE, lightID)
            }

            "changeled", "tintsmartlights" -> {// The light will be tinted to the desire color, with a specific transition time
                // Any colour, including "000000", is forwarded here, with '#' added before
                // generateColor parses it.
                return lifXLanOrders.changeLightColor(
                    lifXUtils.generateColor("#${action.color}"),
                    lightID,
                    transitionTime
                )
            }
            "turnonsmartlights" -> {//The light will be ON without changing the current color or transition type.
                // The power packets carry no transition time, so the duration is not used for on
                // and off.
                return lifXLanOrders.changeLightStatus(LifXLanOrders.POWER_ON_MESSAGE, lightID)
            }

            "delay" -> {
                // Blocks the calling thread for the whole duration.
                Thread.sleep((transitionTime))
                return PeripheralDevicesService.LightResults.Success("Success!")
            }

            "resetsmartlights" -> {//The command will restore the original color of the group if available
                // The original colour is derived from the device and sent with the same transition
                // time as a tint.
                val originalColor = lifXUtils.generateColorFromHSV(currentDevice)
                return lifXLanOrders.changeLightColor(
                    lifXUtils.generateColor(originalColor),
                    lightID,
                    transitionTime
                )
            }

            "loop" -> {
                // loop and setloops are accepted as no-ops so they do not reach the Error branch.
                return PeripheralDevicesService.LightResults.Success("Success!")
            }

            "setloops" -> {
                return PeripheralDevicesService.LightResults.Success("Success!")
            }

            else -> {
                return PeripheralDevicesService.LightResults.Error(Throwable("Command not recognised"))
            }
        }
    }

    /**
     * Pass-throughs that let callers reach the LifX repositories and session through this class.
     */
    fun scanLifXDevices() = lifXRepository.lights
    fun checkLifXToken() = lifXSessionManager.getLifXAccessToken()
    fun getLifXAuthToken(bodyLifX: LifXAccessTokenBody) = lifXAuthRepository.grantNewAccessToken(bodyLifX = bodyLifX)
    fun removeLifXData() = lifXSessionManager.removeData()
}
