/*
 * Shows the last screen of the wand ceremony, filled with the chosen wand's image and name from
 * the activity-scoped OllivandersViewModel, plus a tutorial button and a continue button. The
 * continue button's label and action depend on a start destination read from the hosting
 * OllivandersActivity's intent. With Repeat, continuing only finishes the activity. Otherwise the
 * view model is moved to the Complete progress state, whose callback plays a transition background
 * and a vibration, then after a delay marks onboarding completed and moves on to RoutingActivity.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.zalrevik.databinding.FragmentOcEndBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.fadeInView
import com.tortario.common.extensions.startActivityWithFade
import com.tortario.commonui.BackgroundVideoView
import com.tortario.elder.config.OnboardingPrefs
import com.tortario.elder.ui.HomeActivity
import com.tortario.elder.ui.ollivanders.OllivandersActivity
import com.tortario.elder.ui.ollivanders.OllivandersViewModel
import com.tortario.elder.ui.splash.RoutingActivity
import com.tortario.elder.ui.tutorial.TutorialActivity
import com.tortario.network.elder.model.Spell
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OCEndFragment : CeremonyBindingFragment<FragmentOcEndBinding>(FragmentOcEndBinding::inflate) {
    private val viewModel: OllivandersViewModel by activityViewModels()

    @Inject
    lateinit var persistedSettings: OnboardingPrefs

    private fun bindContent() {
        // The safe cast yields a null intent when the host is not OllivandersActivity, so
        // startDestination becomes null and the screen behaves as in the non-Repeat case.
        val intent = (requireActivity() as? OllivandersActivity)?.intent
        val startDestination: OllivandersActivity.StartDestination? = if (intent != null) {
            // The typed getSerializableExtra overload exists from API 33 on
            if (Build.VERSION.SDK_INT >= 33) {
                intent.getSerializableExtra(
                    "com.tortario.elder.ui.ollivandersextra_start_destination",
                    OllivandersActivity.StartDestination::class.java,
                )
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("com.tortario.elder.ui.ollivandersextra_start_destination")
                    as? OllivandersActivity.StartDestination
            }
        } else {
            null
        }

        val wandImage = viewModel.wandImageResId
        // A resource id of 0 means no wand image is set, so the load is skipped and imgWand keeps
        // its layout content.
        if (wandImage != 0) {
            val imgWand = binding.imgWand4
            Coil.imageLoader(imgWand.context).enqueue(
                ImageRequest.Builder(imgWand.context).data(wandImage).target(imgWand).build()
            )
        }
        binding.descriptionText.text =
            getString(R.string.oc_congrats, getString(viewModel.wandNameResId))

        binding.buttonCta.setOnClickListener { onTutorialClick(it) }
        // Only Repeat gets the close-ceremony label; any other value, including null, shows the
        // spell book label, matching the branches in onCloseClick.
        binding.continueButton.text = if (startDestination == OllivandersActivity.StartDestination.Repeat) {
            getString(R.string.tutorial_close_ceremony)
        } else {
            getString(R.string.tutorial_go_to_spell_book)
        }
        binding.continueButton.setOnClickListener { onCloseClick(startDestination, it) }
    }

    private fun onTutorialClick(view: View) {
        startActivity(TutorialActivity.createIntent(requireContext(), TutorialActivity.defaultSpell()))
    }

    private fun onCloseClick(startDestination: OllivandersActivity.StartDestination?, view: View) {
        when (startDestination) {
            // Repeat closes the ceremony without setting the onboarding flag or starting
            // RoutingActivity.
            OllivandersActivity.StartDestination.Repeat -> requireActivity().finish()
            else -> goToSpellbook()
        }
    }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(OcEndDirections.toSpellDetailFragment(spell), transitionViews)
    }

    private fun goToSpellbook() {
        // Onboarding is complete: set the flag in prefs and go back into RoutingActivity,
        // removing this activity from the task stack.

        viewModel.setProgressState(OllivandersViewModel.ProgressState.Complete {
            // The background, fade-in and vibration run inside the Complete callback, so they
            // happen only when the view model invokes it.
            binding.videoLayer.applyBackground(
                videoUri = elderAssetPackManager.getAssetUri("tutorial_end_transition.mp4"),
                bgResIdBottom = R.drawable.tutorial_complete_bg,
                coverEnabled = true,
                blurRadius = 10f,
            )
            binding.videoLayer.fadeInView()
            binding.videoLayer.hideVideo(null)

            viewModel.vibrate(R.raw.tutorial_spellbook_open)

            lifecycleScope.launch {
                // The 4200 ms wait gives the transition time to play; lifecycleScope cancels the
                // coroutine if the fragment is destroyed first, and then the flag is not set and
                // no navigation happens.
                delay(4200)
                // The flag is written before RoutingActivity is started with the Spells
                // destination.
                persistedSettings.isOnboardingCompleted = true
                requireActivity().startActivityWithFade(
                    RoutingActivity.createIntent(requireActivity(), HomeActivity.StartDestination.Spells),
                    finish = true,
                )
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content is bound after the superclass has set up the view, so binding is available here.
        bindContent()
    }
}
