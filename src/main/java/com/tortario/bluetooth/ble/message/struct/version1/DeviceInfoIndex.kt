/*
 * Info indexes matched against payload byte 1 in ProductInfoResponse; values 5 to 7 have no entry.
 */
package com.tortario.bluetooth.ble.message.struct.version1

internal enum class DeviceInfoIndex(val id: Int) {
    PINFO_IDX_VERSION(0),
    PINFO_IDX_SERIAL_NUM(1),
    PINFO_IDX_SKU(2),
    PINFO_IDX_MFG_ID(3),
    PINFO_IDX_DEVICE_ID(4),
    PINFO_IDX_EDITION(8),
    PINFO_IDX_DECO(9);
}
