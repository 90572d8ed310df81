/*
 * Debug screen whose view comes from ChamberOfBoxSecretsFragmentBindingInflater. It adds no setup
 * of its own in onViewCreated beyond what the superclass does.
 */
package com.tortario.elder.ui.debug

import android.os.Bundle
import android.view.View
import com.wb.goog.magiccasterwand.R
import com.tortario.common.postFragmentToastResource
import com.zalrevik.databinding.FragmentChamberOfBoxSecretsBinding
import com.tortario.network.elder.model.Spell
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ChamberOfBoxSecretsFragment : HiltChamberOfBoxSecretsFragment<FragmentChamberOfBoxSecretsBinding>(
    ChamberOfBoxSecretsFragmentBindingInflater
) {

    /**
     * Tapping a spell shows a toast instead of navigating to its detail.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        postFragmentToastResource(R.string.spell_details_not_implemented)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
