/*
 * Two device kinds; WandDevice parcels them by name, so renaming an entry breaks restoring.
 */
package com.tortario.elder.devices

enum class WandDeviceType {
    Wand,
    WandBox
}
