package com.tortario.network.hue

import com.tortario.network.hue.model.HueEntertainmentAreaPostResponse
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value to the wrapped collector unchanged. Upstream waits until downstream has
 * handled each value.
 */
internal class UpdateAreaForwarder(
    private val collector: FlowCollector<HueEntertainmentAreaPostResponse>
) : FlowCollector<HueEntertainmentAreaPostResponse> {
    override suspend fun emit(value: HueEntertainmentAreaPostResponse) {
        collector.emit(value)
    }
}
