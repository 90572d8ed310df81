/*
 * Fetches all LifX lights and converts each list the flow emits into device objects, so users of
 * the repository never see the raw LifX model.
 */
package com.tortario.network.lifx

import com.tortario.network.ElderDevice
import com.tortario.network.lifx.api.LifXApi
import com.tortario.network.repo.LifXRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class LifXRepositoryImpl(private val lifXApi: LifXApi) : LifXRepository {
    override fun getLights(): Flow<ArrayList<ElderDevice>> {
        return lifXApi.getLights().map {
            val parser=LifXParser()
                parser.convertLifXLightsToElderLights(it)
        }
    }
}
