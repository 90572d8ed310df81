/*
 * Shows the welcome screen of the wand ceremony and routes its two buttons. Begin moves on to the
 * introduction. Skip either finishes the hosting activity or opens the tutorial, depending on the
 * start destination that activity was launched with. Picking a spell opens its detail with
 * shared-element transitions, and the screen is reported through trackScreen as Ollivanders
 * Welcome when the view is created.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Build
import android.os.Bundle
import android.view.View
import com.zalrevik.databinding.FragmentOcWelcomeBinding
import com.tortario.elder.ui.ollivanders.OllivandersActivity
import com.tortario.elder.ui.tutorial.TutorialActivity
import com.tortario.elder.utils.navigateWithOptions
import com.tortario.network.elder.model.Spell

class OCWelcomeFragment : OCWelcomeBaseFragment<FragmentOcWelcomeBinding>(FragmentOcWelcomeBinding::inflate) {

    /**
     * Passes the tapped views along so the detail screen can animate them as shared elements.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        val action = OcWelcomeDirections.factory.actionToSpellDetail(spell)
        navigateWithTransitions(action, transitionViews)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        val screenName = "Ollivanders Welcome"
        trackScreen(screenName)
    }

    private fun setupClickListeners() {
        binding.skipLabel.setOnClickListener { onSkipClicked(it) }
        binding.btnBegin.setOnClickListener { onBeginClicked(it) }
    }

    private fun onSkipClicked(view: View) {
        // The intent is null when the host is not an OllivandersActivity, and that case is then
        // treated as not Repeat.
        val intent = (requireActivity() as? OllivandersActivity)?.intent
        val destination = if (intent != null) {
            // API 33 and up uses the typed getSerializableExtra overload. Older versions use the
            // untyped call plus a safe cast, which gives null for a missing or mismatched extra.
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra(
                    "com.tortario.elder.ui.ollivandersextra_start_destination",
                    OllivandersActivity.StartDestination::class.java,
                )
            } else {
                intent.getSerializableExtra("com.tortario.elder.ui.ollivandersextra_start_destination")
                    as? OllivandersActivity.StartDestination
            }
        } else {
            null
        }

        // Repeat runs only finish the activity. Any other value, including null, starts the
        // tutorial with its default spell and leaves this activity in place.
        if (destination == OllivandersActivity.StartDestination.Repeat) {
            requireActivity().finish()
        } else {
            startActivity(
                TutorialActivity.createIntent(requireContext(), TutorialActivity.defaultSpell()),
            )
        }
    }

    private fun onBeginClicked(view: View) {
        val action = OcWelcomeDirections.factory.actionToIntroduction()
        navigateWithOptions(action)
    }
}
