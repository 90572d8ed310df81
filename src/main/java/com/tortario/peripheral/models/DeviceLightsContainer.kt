package com.tortario.peripheral.models

import com.tortario.network.ElderDevice
import java.io.Serializable

/**
 * A Serializable list of ElderDevice objects that starts out empty.
 */
data class DeviceLightsContainer(
    val devices: ArrayList<ElderDevice> = arrayListOf()
) : Serializable
