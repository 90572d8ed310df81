package com.tortario.peripheral.models

/**
 * Color fields as hex strings, in the form LifXUtils.generateColor returns.
 */
data class HSVColor(
    val hue: String = "",
    val saturation: String = "",
    val brightness: String = ""
)
