/*
 * Passes each emitted device list unchanged to the wrapped downstream collector and suspends until
 * that collector has handled it.
 */
package com.tortario.network.hue

import com.tortario.network.ElderDevice
import kotlinx.coroutines.flow.FlowCollector

internal class EntertainmentAreaForwarder(private val downstream: FlowCollector<List<ElderDevice>>) :
    FlowCollector<List<ElderDevice>> {
    override suspend fun emit(value: List<ElderDevice>) {
        downstream.emit(value)
    }
}
