/*
 * Holds one expandable list group: an optional enterprise, its child rows, an expanded flag and a
 * footer add status, with an integer type read through two flags.
 */
package com.tortario.elder.ui.devicemanagement.model

import com.tortario.network.model.Enterprise

data class ParentData(
    val parentTitle: String? = null,
    var type: Int = 0,
    var enterprise: Enterprise? = null,
    var subList: List<ChildData> = arrayListOf(),
    var isExpanded: Boolean = false,
    var footerState: DeviceAddStatus = DeviceAddStatus.NOT_LIGHTS_ADDED
) {

    /**
     * A type other than 0 or 2 leaves both flags false, so neither state applies.
     */
    val isLightsAdded get() = this.type == LOGIN_SUCCESS
    val isNotAdded get() = this.type == NOT_LOGGED_IN
    companion object {
        const val NOT_LOGGED_IN = 0
        const val LOGIN_SUCCESS = 2
    }
}
