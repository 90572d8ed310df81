package com.tortario.peripheral.models

/**
 * One reply found during discovery; LifXService leaves target at its default.
 */
data class LanDevice(
    val data: String = "",
    val protocol: Int = 0,
    val target: String = "",
    val id: String = "",
    val ip: String = ""
)
