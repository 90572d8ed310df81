/*
 * Shows the ceremony's closing screen, where the continue button starts TutorialActivity with the
 * default spell and the restart button navigates back to the welcome fragment. Spell detail
 * navigation goes through the base class's navigateWithTransitions with the given shared views,
 * and click setup happens in onViewCreated.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import android.view.View
import com.zalrevik.databinding.FragmentOcClosingBinding
import com.tortario.elder.ui.tutorial.TutorialActivity
import com.tortario.elder.utils.navigateWithOptions
import com.tortario.network.elder.model.Spell

class OCClosingFragment :
    OCClosingBaseFragment<FragmentOcClosingBinding>(FragmentOcClosingBinding::inflate) {

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        // The shared views are handed through so the base class can run the element transition
        // into the spell detail destination.
        navigateWithTransitions(OcClosingDirections.toSpellDetailFragment(spell), transitionViews)
    }

    private fun onHelpClick(view: View) {
        navigateWithOptions(OcClosingDirections.toOcWelcomeFragment())
    }

    private fun openTutorial(view: View) {
        startActivity(TutorialActivity.createIntent(requireContext(), TutorialActivity.defaultSpell()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listeners are attached only after super.onViewCreated has run, so the base class setup
        // comes first.
        bindClicks()
        trackScreen("Ollivanders closing")
    }

    /**
     * The restart button opens the welcome screen again and the continue button starts TutorialActivity
     * with the default spell. Neither listener finishes this fragment.
     */
    private fun bindClicks() {
        binding.continueButton.setOnClickListener { openTutorial(it) }
        binding.restartButton.setOnClickListener { onHelpClick(it) }
    }
}
