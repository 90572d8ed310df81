/*
 * A suspending function over a collector that collects the source and passes each emitted list to
 * SyncEntertainmentAreaTransformCollector, which hands it to the repository's entertainment-area
 * update.
 */
package com.tortario.network.hue

import com.tortario.network.ElderDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SyncEntertainmentAreaTransform(
    private val source: Flow<List<ElderDevice>>,
    private val repo: HueRepositoryImpl
) : suspend (FlowCollector<List<ElderDevice>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<List<ElderDevice>>) {
        source.collect(
            SyncEntertainmentAreaTransformCollector(
                collector,
                repo
            )
        )
    }
}
