/*
 * Merges each emitted list into the fixed lights: hue lights are dropped, emitted devices matching
 * a hue light's id are appended, and the result goes downstream.
 */
package com.tortario.network.hue

import com.tortario.network.ElderDevice
import kotlinx.coroutines.flow.FlowCollector

internal class SyncEntertainmentAreaMapCollector(
    private val downstream: FlowCollector<List<ElderDevice>>,
    private val lights: List<ElderDevice>,
    private val hueLights: List<ElderDevice>
) : FlowCollector<List<ElderDevice>> {
    override suspend fun emit(value: List<ElderDevice>) {
        val lightsList = lights.toMutableList()
        // Example: lights [A,B,C], hueLights [B,C], emitted [B2,D] where B2 shares B's id gives
        // [A,B2].
        lightsList.removeAll(hueLights)
        // Put back the emitted devices that match one of the hue lights by id
        for (hueLight in value) {
            hueLights.firstOrNull { it.id == hueLight.id }?.let {
                lightsList.add(hueLight)
            }
        }
        downstream.emit(lightsList)
    }
}
