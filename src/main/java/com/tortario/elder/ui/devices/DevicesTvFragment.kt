/*
 * Ties the TV devices screen to navigation and event logging. Choosing a spell navigates to its
 * detail screen along with the given transition views, and every resume logs a named event.
 */
package com.tortario.elder.ui.devices

import android.view.View
import com.zalrevik.databinding.FragmentSmartTvBinding
import com.tortario.elder.ui.devicemanagement.DeviceManagementFragmentDirections
import com.tortario.network.elder.model.Spell

class DevicesTvFragment :
    HiltDevicesTvFragment<FragmentSmartTvBinding>(FragmentSmartTvBinding::inflate) {

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            navDirections = DeviceManagementFragmentDirections.actionDeviceManagementToSpellDetailFragment(spell),
            transitionViews = transitionViews
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen logs the event again.
        trackEvent("Devices - TV")
    }
}
