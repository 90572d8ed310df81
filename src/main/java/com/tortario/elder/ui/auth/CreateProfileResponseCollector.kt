/*
 * Forwards each CreateProfileReponse unchanged to the wrapped collector, adding no mapping,
 * filtering or side effect of its own.
 */
package com.tortario.elder.ui.auth

import com.tortario.network.dalton.model.CreateProfileReponse
import kotlinx.coroutines.flow.FlowCollector

class CreateProfileResponseCollector(
    private val collector: FlowCollector<CreateProfileReponse>,
) : FlowCollector<CreateProfileReponse> {
    override suspend fun emit(reponse: CreateProfileReponse) {
        collector.emit(reponse)
    }
}
