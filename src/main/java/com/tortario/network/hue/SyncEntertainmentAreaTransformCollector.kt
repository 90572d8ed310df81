/*
 * For each emitted device list, asks the repository for an entertainment-area update flow and
 * relays its results downstream through EntertainmentAreaForwarder.
 */
package com.tortario.network.hue

import com.tortario.network.ElderDevice
import kotlinx.coroutines.flow.FlowCollector

internal class SyncEntertainmentAreaTransformCollector(
    private val downstream: FlowCollector<List<ElderDevice>>,
    private val repo: HueRepositoryImpl
) : FlowCollector<List<ElderDevice>> {
    override suspend fun emit(value: List<ElderDevice>) {
        val flow = repo.updateEntertainmentArea(value)
        // Suspends until the update flow completes.
        flow.collect(
            EntertainmentAreaForwarder(
                downstream
            )
        )
    }
}
