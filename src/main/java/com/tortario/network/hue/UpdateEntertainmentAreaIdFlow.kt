/*
 * Maps a flow of area POST responses to a flow of resource ids via
 * UpdateEntertainmentAreaIdCollector; empty response data ends collection with
 * IllegalArgumentException.
 */
package com.tortario.network.hue

import com.tortario.network.hue.model.HueEntertainmentAreaPostResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateEntertainmentAreaIdFlow(
    private val source: Flow<HueEntertainmentAreaPostResponse>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            UpdateEntertainmentAreaIdCollector(
                collector
            )
        )
    }

}
