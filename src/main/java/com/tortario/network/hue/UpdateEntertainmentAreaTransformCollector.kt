/*
 * Runs one area API call per HueResponse and relays its post responses downstream through the
 * forwarder matched to that call. The call's flow is collected inside emit, so the next
 * HueResponse waits until it finishes.
 */
package com.tortario.network.hue

import com.tortario.network.hue.model.HueEntertainmentArea
import com.tortario.network.hue.model.HueEntertainmentAreaPostResponse
import com.tortario.network.hue.model.HueResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateEntertainmentAreaTransformCollector(
    private val downstream: FlowCollector<HueEntertainmentAreaPostResponse>,
    private val repo: HueRepositoryImpl,
    private val area: HueEntertainmentArea
) : FlowCollector<HueResponse> {

    override suspend fun emit(value: HueResponse) {
        // Assigned exactly once in each branch, so it can stay a val.
        val flow: Flow<HueEntertainmentAreaPostResponse>
        // Create a new area when none exists, otherwise update the stored one
        if (value.data == null) {
            flow = repo.hueApi.createEntertainmentArea(area)
            flow.collect(
                CreateAreaForwarder(
                    downstream
                )
            )
        } else {
            // The area id comes from the repository, not from the HueResponse.
            flow = repo.hueApi.updateEntertainmentArea(
                repo.getEntertainmentAreaId(),
                area
            )
            flow.collect(
                UpdateAreaForwarder(
                    downstream
                )
            )
        }
    }
}
