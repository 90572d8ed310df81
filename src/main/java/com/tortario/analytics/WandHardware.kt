/*
 * Stores wand hardware fields under wand_-prefixed keys and skips nulls, so a null firmware leaves
 * no wand_firmware entry.
 */
package com.tortario.analytics

class WandHardware(
  uuid: String?,
  firmware: String?,
  sku: String?,
  serialNo: String?,
  type: String?,
  variety: String?,
  feature: String?
) : EventProperties() {

 init {
   uuid?.let { this["wand_uuid"] = it }
   firmware?.let { this["wand_firmware"] = it }
   sku?.let { this["wand_sku"] = it }
   serialNo?.let { this["wand_serial_no"] = it }
   type?.let { this["wand_type"] = it }
   variety?.let { this["wand_variety"] = it }
   feature?.let { this["wand_feature"] = it }
 }
}
