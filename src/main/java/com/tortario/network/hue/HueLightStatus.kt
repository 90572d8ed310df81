/*
 * Commands for HueRepository.manageLight; the class is sealed, so a when over them covers every
 * case, and each carries an id and a duration.
 */
package com.tortario.network.hue

import com.tortario.network.hue.model.XYColor

sealed class HueLightStatus {
    data class On(val id: String, val duration: Long) : HueLightStatus()
    data class Off(val id: String, val duration: Long) : HueLightStatus()
    data class ChangeColor(val id: String, val color: XYColor?, val duration: Long) :
        HueLightStatus()
}
