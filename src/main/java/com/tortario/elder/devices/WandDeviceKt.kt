/*
 * Decides when a WandDevice holds every identity field it needs, under a fixed JVM class name for
 * Java callers.
 */
@file:JvmName("WandDeviceKt")

package com.tortario.elder.devices

/**
 * True only when type is known and every field except editionNumber is non-null.
 */
fun WandDevice.isComplete(): Boolean {
    return this.type != WandType.UNKNOWN &&
            this.companionAddress != null &&
            this.version != null &&
            this.firmware != null &&
            this.serialNumber != null &&
            this.sku != null &&
            this.mfgId != null &&
            this.deviceID != null &&
            this.edition != null &&
            this.deco != null
}
