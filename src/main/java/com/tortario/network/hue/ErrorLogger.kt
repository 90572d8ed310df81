/*
 * Handles a send failure by writing the throwable to the Timber debug log, emitting nothing to the
 * flow.
 */
package com.tortario.network.hue

import com.tortario.network.hue.model.HueResponse
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class ErrorLogger {
    suspend operator fun invoke(flow: FlowCollector<HueResponse>, e: Throwable) {
        Timber.d("Error sending order: $e")
    }
}
