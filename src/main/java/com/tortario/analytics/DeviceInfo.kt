/*
 * Builds an event property map from device fields, storing only the fields that are non-null.
 */
package com.tortario.analytics

class DeviceInfo(deviceName: String?, deviceType: String?, deviceId: String?) : EventProperties() {
  init {
    deviceName?.let { this["device_name"] = it }
    deviceType?.let { this["device_type"] = it }
    deviceId?.let { this["device_id"] = it }
  }
}
