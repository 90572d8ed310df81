/*
 * Shows the end-of-tutorial screen with the cast spell's gesture icon, and sends the user onward
 * when they tap Continue. When the view is created, it wires the listeners and records that the
 * tutorial was viewed. It also fills in the spell title and icon and adds a toolbar with a close
 * button. Continue either asks TutorialActivity to exit or emits a Complete action state. That
 * state's callback plays the transition video, then, after a delay, marks onboarding done and
 * restarts through RoutingActivity to the Spells destination. Back and the toolbar close button
 * both open the activity's exit dialog.
 */
package com.tortario.elder.ui.tutorial

import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.zalrevik.databinding.FragmentTutorialCompleteBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.fadeInView
import com.tortario.commonui.ElderToolbar
import com.tortario.elder.config.OnboardingPrefs
import com.tortario.elder.ui.HomeActivity
import com.tortario.elder.ui.ollivanders.OllivandersViewModel
import com.tortario.elder.ui.splash.RoutingActivity
import com.tortario.elder.utils.MediaType
import com.tortario.elder.utils.ResourceHelper
import com.tortario.network.elder.model.Spell
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TutorialCompleteFragment : TutorialCompleteFragmentBase<FragmentTutorialCompleteBinding>(
	FragmentTutorialCompleteBinding::inflate
) {

	@Inject
	lateinit var persistedSettings: OnboardingPrefs

	private val navArgs: TutorialCompleteFragmentArgs by navArgs()

	private val spell by lazy { navArgs.spell }

	/**
	 * Read once from the navigation arguments; true makes Continue exit the tutorial instead of
	 * going to the spellbook.
	 */
	private val hasCastSpell by lazy { navArgs.shouldCloseActivityOnTutorialEnd }

	private val ollivandersViewModel: OllivandersViewModel by activityViewModels()
	private val tutorialViewModel: TutorialViewModel by activityViewModels()

	override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
		navigateWithTransitions(
			TutorialCompleteFragmentDirections.actionTutorialCompleteFragmentToSpellDetailFragment(spell),
			transitionViews,
		)
	}

	private fun FragmentTutorialCompleteBinding.goToSpellbook() {
		// The transition and navigation are handed to the view model inside the Complete state
		// rather than run here directly.
		tutorialViewModel.emitActionState(TutorialViewModel.ActionState.Complete {
			with(videoLayer) {
				applyBackground(
					elderAssetPackManager.getAssetUri("tutorial_end_transition.mp4"),
					R.drawable.tutorial_complete_bg,
					coverEnabled = true, blurRadius = 10f
				)
				fadeInView()
				hideVideo(null)
				tutorialViewModel.emitPlaybackState(TutorialViewModel.PlaybackState.PLAY)
			}
			lifecycleScope.launch {
				// Waits 4200 ms for the transition video before flagging onboarding complete and
				// leaving. Because it runs in lifecycleScope, it is cancelled if the fragment is
				// destroyed first.
				delay(4200)
				persistedSettings.setOnboardingCompleted(true)
				startActivity(
					RoutingActivity.createIntent(
						requireActivity(),
						skipToHomeWithDestination = HomeActivity.StartDestination.Spells
					)
				)
				// Swaps the default activity transition for a fade, then finishes this activity so
				// Back does not return to the tutorial.
				requireActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
				requireActivity().finish()
			}
		})
	}

	private fun FragmentTutorialCompleteBinding.bindListeners() {
		continueButton.setOnClickListener { onContinueClicked(it) }

		handleBackPressed {
			(activity as TutorialActivity).showExitDialog()
		}
	}

	private fun FragmentTutorialCompleteBinding.onContinueClicked(view: View) {
		if (hasCastSpell) {
			(activity as TutorialActivity).exitTutorial()
		} else {
			this.goToSpellbook()
		}
	}

	override fun onResume() {
		super.onResume()
		// Re-emits a Complete state with no callback each time the screen resumes.
		tutorialViewModel.emitActionState(TutorialViewModel.ActionState.Complete())
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		with(binding) {
			bindListeners()

			trackEvent("Tutorial Closing")

			sharedPrefs.putBoolean("wand_tutorial_previously_viewed", true)
			with(spell) {
				val spellIcon = ResourceHelper.getSpellResId(requireContext(), spell, MediaType.GESTURE)
				// 0 is not a valid resource id, so in that case the title and icon are left as
				// laid out.
				if (spellIcon != 0) {
					spellTitle.text = String.format("You've successfully cast ${spellName}")
					spellView.setImageDrawable(
						AppCompatResources.getDrawable(
							requireContext(),
							spellIcon,
						)
					)
				}

			}

			val toolbar = createToolbar(root).apply {
				showRightCta = true
				rightCtaType = ElderToolbar.CtaType.CLOSE
			}

			toolbar.setRightCtaOnClickListener { (activity as TutorialActivity).showExitDialog() }
		}
	}
}
