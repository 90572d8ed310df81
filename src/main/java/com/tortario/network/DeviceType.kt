/*
 * Three device kinds; name() and ordinal follow this declaration order.
 */
package com.tortario.network

enum class DeviceType {
  COLOR_LIGHT, WHITE_LIGHT, PLUG
}
