/*
 * For each area id, selects that group on the hue handler, saves the id in the repository, then
 * emits the fixed lights list, dropping the id itself.
 */
package com.tortario.network.hue

import com.tortario.network.ElderDevice
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateEntertainmentAreaSelectCollector(
    private val downstream: FlowCollector<List<ElderDevice>>,
    private val repo: HueRepositoryImpl,
    private val lights: List<ElderDevice>
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        repo.hueHandler.selectGroup(value)
        repo.saveEntertainmentAreaId(value)
        downstream.emit(lights)
    }
}
