/*
 * Lists three add states, one of which a ParentData keeps as its footer state.
 */
package com.tortario.elder.ui.devicemanagement.model

enum class DeviceAddStatus {
    NOT_LIGHTS_ADDED,
    ACCOUNT_ADDED,
    LIGHTS_ADDED_PARTIALLY
}
