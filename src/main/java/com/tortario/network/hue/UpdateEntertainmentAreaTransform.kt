/*
 * Re-emits every response from the source flow into the receiving collector by wrapping that
 * receiver in a ForwardingAreaCollector.
 */
package com.tortario.network.hue

import com.tortario.network.hue.model.HueEntertainmentArea
import com.tortario.network.hue.model.HueEntertainmentAreaPostResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private suspend fun FlowCollector<HueEntertainmentAreaPostResponse>.updateEntertainmentAreaTransform(
    source: Flow<HueEntertainmentAreaPostResponse>,
    repository: HueRepositoryImpl,
    area: HueEntertainmentArea
) {
    // collect suspends until the source completes, so this returns only after the last response
    // has been forwarded or the source fails.
    source.collect(ForwardingAreaCollector(this))
}
