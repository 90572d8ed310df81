/*
 * Wraps a flow of area ids so each id triggers group selection and saving in the repository, after
 * which collectors receive the same lights list once per id.
 */
package com.tortario.network.hue

import com.tortario.network.ElderDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateEntertainmentAreaSelectFlow(
    private val source: Flow<String>,
    private val repo: HueRepositoryImpl,
    private val lights: List<ElderDevice>
) : Flow<List<ElderDevice>> {
    override suspend fun collect(collector: FlowCollector<List<ElderDevice>>) {
        source.collect(
            UpdateEntertainmentAreaSelectCollector(
                collector,
                repo,
                lights
            )
        )
    }

}
