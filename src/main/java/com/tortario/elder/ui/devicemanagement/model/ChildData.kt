package com.tortario.elder.ui.devicemanagement.model

import com.tortario.network.Group

/**
 * A lamp group shown as a row under its ParentData section.
 */
data class ChildData(
    val group: Group
)
