package com.tortario.peripheral.hue

import com.tortario.network.ElderDevice
import com.tortario.network.elder.model.CommandSmartlamp
import com.tortario.network.hue.HueLightStatus
import com.tortario.network.hue.HueRepository
import com.tortario.network.hue.model.XYColor
import com.tortario.peripheral.PeripheralDevicesService
import javax.inject.Inject

/**
 * A class responsible for the communication with the current [HueRepository].
 * It will take and translate all the [CommandSmartlamp] received to commands for the Hue smart lights via API.
 */
class HueFactory @Inject constructor(
    private val hueRepository: HueRepository
) {
    companion object {
        const val NOT_AVAILABLE_COLOR = "000000"
    }

    private val hueUtils = HueUtils()

    /**
     * Translates one command into a Hue call. Every recognised command returns Success, and an
     * unknown command returns Error without touching the light.
     */
    fun applyOrder(action: CommandSmartlamp, currentDevice: ElderDevice): PeripheralDevicesService.LightResults {
        //The ID of the current device
        val lightID = currentDevice.id ?: ""
        //The duration of the transition in MS
        val transitionTime = (action.duration*1000).toLong()
        val newColor: XYColor?

        when(action.command) {
            "turnoffsmartlights" -> {//The status of the light will be set to OFF
                hueRepository.manageLight(
                    HueLightStatus.Off(lightID, transitionTime)
                )
                return PeripheralDevicesService.LightResults.Success("Order applied")
            }

            "changeled", "tintsmartlights" -> {// The light will be tinted to the desire color, with a specific transition time
                // NOT_AVAILABLE_COLOR means no colour was supplied. The light is left as it is,
                // but the command still reports success.
                if(action.color != NOT_AVAILABLE_COLOR){
                    // The hex string becomes RGB integers, then a CIE xy pair. Skipping "000000"
                    // here keeps pure black out of the xy conversion.
                    val xy = hueUtils.getXYColorFromRGB(hueUtils.getRGB(action.color))
                    newColor = XYColor(xy[0], xy[1])
                    hueRepository.manageLight(
                        HueLightStatus.ChangeColor(lightID, newColor, transitionTime)
                    )
                }
                return PeripheralDevicesService.LightResults.Success("Order applied")
            }
            "turnonsmartlights" -> {//The light will be ON without changing the current color or transition type.
                hueRepository.manageLight(
                    HueLightStatus.On(lightID, transitionTime)
                )
                return PeripheralDevicesService.LightResults.Success("Order applied")
            }

            "delay" -> {
                // Blocks the calling thread for the whole duration, so the next command in the
                // sequence waits.
                Thread.sleep((transitionTime))
                return PeripheralDevicesService.LightResults.Success("Success!")
            }

            "resetsmartlights" -> {//The command will restore the original color of the group if available
                // This is null when the device has no group or the group has no stored colour, and
                // it is still passed to ChangeColor.
                newColor = currentDevice.group?.hueColor?.xy
                hueRepository.manageLight(
                    HueLightStatus.ChangeColor(lightID, newColor, transitionTime)
                )

                return PeripheralDevicesService.LightResults.Success("Success!")
            }

            "loop" -> {
                // loop and setloops are accepted without any action so they do not fall through to
                // the Error branch.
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
}
