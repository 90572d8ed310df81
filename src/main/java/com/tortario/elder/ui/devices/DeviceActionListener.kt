/*
 * Callbacks the device list raises to fetch lights, pick an enterprise or switch a group.
 */
package com.tortario.elder.ui.devices

import com.tortario.network.Group
import com.tortario.network.model.Enterprise

interface DeviceActionListener {
    fun getLights()
    fun onEnterpriseSelected(enterprise: Enterprise)
    fun setGroupEnabled(group: Group, on: Boolean)
}
