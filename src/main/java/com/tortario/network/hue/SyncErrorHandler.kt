/*
 * Handles a sync failure by doing nothing: it neither emits nor rethrows.
 */
package com.tortario.network.hue

import com.tortario.network.ElderDevice
import kotlinx.coroutines.flow.FlowCollector

internal class SyncErrorHandler {
    suspend operator fun invoke(flow: FlowCollector<List<ElderDevice>>, e: Throwable) = Unit
}
