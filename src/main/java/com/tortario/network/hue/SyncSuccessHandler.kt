/*
 * Forwards a synced device list to the onSuccess callback given at construction.
 */
package com.tortario.network.hue

import com.tortario.network.ElderDevice

internal class SyncSuccessHandler(private val onSuccess: (list: List<ElderDevice>) -> Unit) {
    suspend operator fun invoke(list: List<ElderDevice>) = onSuccess(list)
}
