/*
 * Plays a closing audio clip shortly after the view is created, then sets the wand light to
 * Waiting and navigates to the end screen from that clip's callback; spell-detail launches do
 * nothing here.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.wb.goog.magiccasterwand.R
import com.zalrevik.databinding.FragmentOcRememberBinding
import com.tortario.elder.ui.ollivanders.OllivandersViewModel
import com.tortario.elder.utils.navigateWithOptions
import com.tortario.network.elder.model.Spell
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OCRememberFragment : OCRememberBaseFragment<FragmentOcRememberBinding>(
    FragmentOcRememberBinding::inflate
) {
    /**
     * Scoped to the activity, so light state and audio are shared with other fragments of the same
     * activity that use this view model.
     */
    private val viewModel: OllivandersViewModel by activityViewModels()
    private fun startClosingDelay() = with(binding) {
        lifecycleScope.launch {
            // Runs in the fragment's lifecycleScope, so this 750 ms wait is cancelled if the
            // fragment is destroyed first.
            delay(750L)
            viewModel.playAudio(R.raw.oc_closing) {
                viewModel.setLightState(OllivandersViewModel.WandLightState.Waiting)
                navigateWithOptions(
                    OcRememberDirections.toOcEndFragment()
                )
            }
        }
    }

    /**
     * Empty override: a spell selected on this screen opens no detail view.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        return
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startClosingDelay()
    }
}
