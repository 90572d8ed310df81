/*
 * Maps LifX light records into the app's shared device model and tags each device with the LIFX
 * enterprise.
 */
package com.tortario.network.lifx

import com.tortario.network.ElderDevice
import com.tortario.network.lifx.model.LifXLight
import com.tortario.network.model.Enterprise

class LifXParser{

 fun convertLifXLightsToElderLights(
        lights: List<LifXLight>?,
    ): ArrayList<ElderDevice> {
        val array = ArrayList<ElderDevice>()

        // A null list gives an empty ArrayList instead of null, so callers can iterate without
        // checks, and two lights give two devices in the same order.
        lights?.let {
            for (light in lights) {
                array.add(
                    ElderDevice(
                        light.id,
                        label = light.label,
                        group = light.group,
                        enterprise = Enterprise.LIFX,
                        color = light.color,
                        brightness = light.brightness
                    )
                )
            }
        }

        return array
    }

}
