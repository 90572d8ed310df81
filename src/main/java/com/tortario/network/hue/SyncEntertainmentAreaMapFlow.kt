/*
 * Wraps a source flow so each list it emits is merged with the fixed lights by
 * SyncEntertainmentAreaMapCollector; nothing runs until collect is called, and each collect
 * re-collects the source.
 */
package com.tortario.network.hue

import com.tortario.network.ElderDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SyncEntertainmentAreaMapFlow(
    private val source: Flow<List<ElderDevice>>,
    private val lights: List<ElderDevice>,
    private val hueLights: List<ElderDevice>
) : Flow<List<ElderDevice>> {
    override suspend fun collect(collector: FlowCollector<List<ElderDevice>>) {
        source.collect(
            SyncEntertainmentAreaMapCollector(
                collector,
                lights,
                hueLights
            )
        )
    }

}
