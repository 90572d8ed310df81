/*
 * Exposes the injected wand manager and a loading StateFlow of consumable Boolean events, created
 * by createStateFlow with an initial false value.
 */
package com.tortario.elder.ui.profile

import javax.inject.Inject
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowViewModel
import com.tortario.elder.devices.WandManager
import kotlinx.coroutines.flow.StateFlow

class AboutViewModel @Inject constructor(val wandManager: WandManager) : StateFlowViewModel() {
    val loadingState: StateFlow<ConsumableEvent<Boolean>> =
        createStateFlow(ConsumableEvent(false))
}
