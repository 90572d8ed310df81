/*
 * Wraps an upstream flow of device and light pairs. Each collect call subscribes upstream with a
 * new LightsMappingCollector, so mapping runs lazily, once for each collector.
 */
package com.tortario.network.hue

import com.tortario.network.ElderDevice
import com.tortario.network.hue.model.DataItem
import com.tortario.network.hue.model.HueData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class LightsMappingFlow(
    private val upstream: Flow<Pair<List<HueData>?, List<DataItem>?>>,
    private val repository: HueRepositoryImpl
) : Flow<List<ElderDevice>> {
    override suspend fun collect(collector: FlowCollector<List<ElderDevice>>) {
        upstream.collect(LightsMappingCollector(collector, repository))
    }
}
