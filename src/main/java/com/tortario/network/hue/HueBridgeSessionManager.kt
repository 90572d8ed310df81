package com.tortario.network.hue

import javax.inject.Singleton
import javax.inject.Inject
import com.tortario.common.session.SessionStore
import com.tortario.network.hue.model.HueBridge

@Singleton
class HueBridgeSessionManager @Inject constructor(
    private val store: SessionStore
) {
    companion object {
        /**
         * Single key shared by get, save and remove, so all three read and write the same stored
         * bridge.
         */
        const val KEY_HUE_BRIDGE = "HUE_BRIDGE"
    }

    /**
     * Returns the stored hue bridge.
     */
    fun getHueBridge(): HueBridge? = store.getObject(KEY_HUE_BRIDGE, HueBridge::class.java)

    /**
     * Removes the current [HueBridge] from the store.
     */
    fun removeData() {
        // Clearing is done by storing null under the key rather than deleting it.
        store.putObject(KEY_HUE_BRIDGE, null)
    }

    /**
     * Saves a new [bridge] into the store.
     */
    fun saveHueBridge(bridge: HueBridge?) {
        // Passing null here has the same effect as removeData.
        store.putObject(KEY_HUE_BRIDGE, bridge)
    }
}
