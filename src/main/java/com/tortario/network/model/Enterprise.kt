package com.tortario.network.model

/**
 * The smart-lamp brands a device can belong to. Devices store it by name (parcels and saved
 * JSON), so renaming a constant makes earlier stored devices unreadable.
 */
enum class Enterprise {
    HUE, LIFX
}
