/*
 * Turns each area POST response into the rid of its first data resource and fails the flow with
 * IllegalArgumentException when no rid can be read.
 */
package com.tortario.network.hue

import com.tortario.network.hue.model.HueEntertainmentAreaPostResponse
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateEntertainmentAreaIdCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<HueEntertainmentAreaPostResponse> {
    override suspend fun emit(value: HueEntertainmentAreaPostResponse) {
        val resource = value.data.firstOrNull()
        val streamId = resource?.rid ?: throw IllegalArgumentException("something went wrong.")
        downstream.emit(streamId)
    }
}
