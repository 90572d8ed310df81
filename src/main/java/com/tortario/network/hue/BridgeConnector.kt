/*
 * Chooses how to reach a bridge: a non-null, non-empty ip goes to connectWithIp; otherwise connect
 * receives connectToNewBridge.
 */
package com.tortario.network.hue

import com.lighting.huestream.Bridge

internal class BridgeConnector(private val repository: HueRepositoryImpl) {
    suspend fun connect(ip: String?, connectToNewBridge: Boolean): Bridge {
        return if (!ip.isNullOrEmpty()) {
            repository.hueHandler.connectWithIp(ip)
        } else {
            repository.hueHandler.connect(connectToNewBridge)
        }
    }
}
