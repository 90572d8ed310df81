/*
 * Runs the sequence of result modals shown after a spell cast. Each show…Modal call fills the
 * shared SpellDialog with a cast, mastery or XP card and then calls showUnlockFlow. That method
 * sets a dismiss listener that chains the next card (one unlocked spell, or a count of several),
 * followed by the optional max-level video dialog. Dismissing either dialog nulls its field, so
 * every later safe call on it does nothing until createBottomSheet or createMaxLevelDialog runs.
 * observeAudioState separately forwards sound events from the view model to the effect player.
 */
package com.tortario.elder.ui.spellcasting

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.wb.goog.magiccasterwand.R
import com.tortario.common.asset.ElderAssetPackManager
import com.tortario.common.extensions.startActivityWithFade
import com.tortario.common.session.SessionStore
import com.tortario.commonui.SpellDialog
import com.tortario.commonui.VideoDialog
import com.tortario.elder.ui.HomeActivity
import com.tortario.elder.ui.profile.model.UserExperienceViewModel
import com.tortario.elder.ui.spell.SpellDifficulty
import com.tortario.elder.ui.splash.RoutingActivity
import com.tortario.elder.utils.MediaType
import com.tortario.elder.utils.ResourceHelper
import com.tortario.elder.utils.SoundEffectPlayer
import com.tortario.network.elder.model.Spell
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

/**
 * Must be built while the fragment is attached, because the context is read in the constructor.
 */
class SpellCastingExperienceManager(
    private val fragment: Fragment,
    private val viewModel: UserExperienceViewModel,
    private val elderAssetPackManager: ElderAssetPackManager,
    private val keyValueStore: SessionStore,
    private val detailLauncher: SpellDetailLauncher
) {

    /**
     * requireContext throws IllegalStateException if the fragment has no context yet.
     */
    private val context: Context = fragment.requireContext()
    /**
     * Readable from outside but replaced only here; becomes null after dismissBottomSheet.
     */
    var bottomSheet: SpellDialog? = SpellDialog(context)
        private set
    private var maxLevelDialog: VideoDialog? = VideoDialog(context)
    /**
     * Carries the max-level flag from showUnlockFlow into showMultiSpellUnlock, whose signature
     * takes only the count.
     */
    private var maxLevelAfterMultiUnlock = false

    /**
     * Resolved on first use and cached, so each card reads the string resource at most once.
     */
    private val dialogCtaLazy = lazy {
        context.getString(R.string.global_event_modal_default_cta)
    }

    fun showCastModal(
        spell: Spell,
        unlockedSpell: Spell?,
        maxLevelReached: Boolean,
        spellsUnlockedCount: Int?
    ) {
        // The CTA on the gesture card opens the detail screen for the cast spell through
        // detailLauncher.
        bottomSheet?.showGestureCard(
            context.getString(R.string.global_event_modal_label_cast, spell.spellName),
            dialogCta,
            spell.spellBackgroundColor,
            ResourceHelper.getSpellResId(context, spell, MediaType.GESTURE),
            spell.background1,
            spell.background2,
            spell.background3
        )?.setCtaButton(context.getString(R.string.global_event_modal_default_cta), true) {
            launchSpellDetail(spell)
        }

        // The dismiss chain is registered before the sheet is shown, so closing this first card is
        // what starts the unlock and max-level steps.
        showUnlockFlow(unlockedSpell, spellsUnlockedCount, maxLevelReached)
        showDialog()
    }

    fun showMasteredModal(
        spell: Spell,
        isCastAnywhere: Boolean,
        unlockedSpell: Spell?,
        maxLevelReached: Boolean,
        spellsUnlockedCount: Int?
    ) {
        // Turns the difficulty into an index for the card: EASY gives 0 and MEDIUM gives 1. Any
        // other value falls to else and gives 2.
        val difficulty = when (SpellDifficulty.fromSpell(spell)) {
            SpellDifficulty.EASY -> 0
            SpellDifficulty.MEDIUM -> 1
            else -> 2
        }

        // Cast-anywhere spells get a themed card with a CTA to the spell detail. Otherwise a
        // generic card with a fixed background is shown and no CTA is set.
        if (isCastAnywhere) {
            bottomSheet?.showDifficultyCard(
                difficulty,
                context.getString(R.string.global_event_modal_label_mastered, spell.spellName),
                dialogCta,
                spell.spellBackgroundColor,
                spell.background1,
                spell.background2,
                spell.background3
            )?.setCtaButton(context.getString(R.string.global_event_modal_default_cta), true) {
                launchSpellDetail(spell)
            }
        } else {
            bottomSheet?.showDifficulty(
                difficulty,
                context.getString(R.string.global_event_modal_label_generic_mastered),
                R.drawable.hogwarts_generic_background
            )
        }

        showUnlockFlow(unlockedSpell, spellsUnlockedCount, maxLevelReached)
        showDialog()
    }

    fun showCastAnywhereModal(
        spell: Spell,
        isCastAnywhere: Boolean,
        unlockedSpell: Spell?,
        maxLevelReached: Boolean,
        spellsUnlockedCount: Int?
    ) {
        if (isCastAnywhere) {
            // The XP shown is read from the profile view model for this spell when the card is
            // built.
            bottomSheet?.showXpCard(
                context.getString(R.string.global_event_modal_label_cast, spell.spellName),
                dialogCta,
                spell.spellBackgroundColor,
                spell.background1,
                spell.background2,
                spell.background3,
                viewModel.getMasteryXp(spell)
            )?.setCtaButton(context.getString(R.string.global_event_modal_default_cta), true) {
                launchSpellDetail(spell)
            }
        } else {
            bottomSheet?.showXp(
                context.getString(R.string.global_event_modal_label_generic_cast),
                R.drawable.hogwarts_generic_background,
                viewModel.getMasteryXp(spell)
            )
        }

        showUnlockFlow(unlockedSpell, spellsUnlockedCount, maxLevelReached)
        showDialog()
    }

    fun showUnlockFlow(
        unlockedSpell: Spell?,
        spellsUnlockedCount: Int?,
        maxLevelReached: Boolean
    ) {
        // A single unlocked spell takes precedence over the count. A count of 1 or null, with no
        // spell, gets a plain dismissal, followed by the max-level modal when it was reached.
        if (unlockedSpell != null) {
            // Show unlocked spell modal after dismissal
            setUnlockedSpell(unlockedSpell, maxLevelReached)
        } else if (spellsUnlockedCount != null && spellsUnlockedCount > 1) {
            // Stored in a field rather than passed along; showMultiSpellUnlock reads it and resets
            // it.
            maxLevelAfterMultiUnlock = maxLevelReached
            showMultiSpellUnlock(spellsUnlockedCount)
        } else {
            // No unlock, just a regular cast dialog
            bottomSheet?.setOnDismissListener {
                // The field is nulled here, so any later sheet needs createBottomSheet first.
                dismissBottomSheet()
                if (maxLevelReached) {
                    showMaxLevelModal()
                }
            }
        }
    }

    /**
     * Observe the audio state and change SFX accordingly
     */
    fun observeAudioState(
        spellCastingViewModel: SpellCastingViewModel,
        soundFxHelper: SoundEffectPlayer
    ) {
        // flowWithLifecycle stops collecting when the fragment drops below STARTED and resumes
        // when it returns, so no sounds play while the screen is in the background. A null from
        // getIfNotHandled falls to the else branch and plays nothing.
        spellCastingViewModel.soundEvents
            .flowWithLifecycle(fragment.lifecycle)
            .onEach { consumable ->

                when (val sound = consumable?.getIfNotHandled()) {
                    is SpellCastingViewModel.SoundEvent.Play -> {
                        soundFxHelper.playSound(sound.soundRaw)
                    }

                    is SpellCastingViewModel.SoundEvent.PlayHeavy -> {
                        soundFxHelper.playSoundRes(sound.soundRaw)
                    }

                    is SpellCastingViewModel.SoundEvent.PlayHeavyUri -> {
                        soundFxHelper.playSoundUri(sound.uri)
                    }

                    // Stop is matched by equality rather than by type, so it has no payload.
                    SpellCastingViewModel.SoundEvent.Stop -> {
                        soundFxHelper.pauseSfx()
                    }

                    else -> Unit
                }
            }
            .launchIn(fragment.lifecycleScope)
    }

    /**
     * Nothing is shown right away. The current card's dismiss listener reuses the same bottomSheet
     * to display the unlocked-spell card, which gets its own listener that ends the chain.
     */
    fun setUnlockedSpell(unlockedSpell: Spell, maxLevelReached: Boolean) {
        Timber.d("Inside setUnlockedSpell with maxLevelReached = $maxLevelReached")

        bottomSheet?.setOnDismissListener {
            bottomSheet?.showSuperTitleCard(
                context.getString(
                    R.string.global_event_modal_unlocked_spell,
                    unlockedSpell.spellName
                ),
                context.getString(
                    R.string.global_event_modal_unlocked_spell_level,
                    unlockedSpell.requiredLevel
                ),
                dialogCta,
                unlockedSpell.spellBackgroundColor,
                unlockedSpell.background1,
                unlockedSpell.background2,
                unlockedSpell.background3
            )?.setCtaButton(context.getString(R.string.global_event_modal_default_cta), true) {
                launchSpellDetail(unlockedSpell)
            }?.setOnDismissListener {
                dismissBottomSheet()

                if (maxLevelReached) {
                    showMaxLevelModal()
                }
            }

            // Shows the same dialog again, now holding the unlocked-spell content.
            showDialog()
        }
    }

    fun dismissBottomSheet() {
        // isAdded is checked first, so requireActivity is never called on a detached fragment.
        // Without that order it would throw instead of skipping the dismiss.
        if (fragment.isAdded && !fragment.requireActivity().isFinishing) {
            if (bottomSheet?.isShowing == true) bottomSheet?.dismiss()
        }

        // Nulled even when the dismiss was skipped, so this instance never reuses the sheet
        // afterwards.
        bottomSheet = null
    }

    fun dismissMaxLevelDialog() {
        if (fragment.isAdded && !fragment.requireActivity().isFinishing) {
            if (maxLevelDialog?.isShowing == true) maxLevelDialog?.dismiss()
        }

        maxLevelDialog = null
    }

    fun showMultiSpellUnlock(spellsUnlockedCount: Int) {
        // Reading and clearing the flag here stops a later direct call from inheriting a stale
        // true.
        val maxLevelReached = maxLevelAfterMultiUnlock
        maxLevelAfterMultiUnlock = false
        bottomSheet?.setOnDismissListener {
            bottomSheet?.showSimpleCard(
                context.getString(R.string.global_event_modal_unlocked_multi_spell, spellsUnlockedCount),
                dialogCta,
                R.drawable.generic_multi_spell_unlock,
                R.drawable.generic_multi_spell_unlock,
                R.drawable.generic_multi_spell_unlock
            )?.setCtaButton(context.getString(R.string.global_event_modal_view_spellbook), true) {
                // The CTA leaves through the routing activity with the Spells start destination,
                // using a fade transition.
                val activity = fragment.requireActivity()
                activity.startActivityWithFade(
                    RoutingActivity.createIntent(
                        fragment.requireActivity(),
                        HomeActivity.StartDestination.Spells
                    ),
                    true
                )
            }?.setOnDismissListener {
                dismissBottomSheet()
                if (maxLevelReached) {
                    showMaxLevelModal()
                }
            }

            showDialog()
        }
    }

    fun showDialog() {
        // Only the finishing state is checked here, and requireActivity would throw if the
        // fragment were detached. Nothing is shown when the sheet is null.
        if (!fragment.requireActivity().isFinishing) {
            bottomSheet?.show()
        }
    }

    /**
     * Default CTA label, taken from the lazy cache.
     */
    val dialogCta: String
        get() = dialogCtaLazy.value

    /**
     * The three background properties are computed on every read, with one ResourceHelper lookup
     * per access and no caching.
     */
    val Spell.background1: Int
        get() = ResourceHelper.getSpellResId(context, this, MediaType.DETAIL_BACKGROUND1)

    val Spell.background2: Int
        get() = ResourceHelper.getSpellResId(context, this, MediaType.DETAIL_BACKGROUND2)

    val Spell.background3: Int
        get() = ResourceHelper.getSpellResId(context, this, MediaType.DETAIL_BACKGROUND3)

    fun showMaxLevelModal() {
        Timber.d("Inside showMaxLevelModal")

        // A new VideoDialog replaces any earlier one, so a dialog nulled by dismissMaxLevelDialog
        // is available again.
        createMaxLevelDialog()

        // A null URI means the video is not in the asset pack. The modal is then skipped and only
        // an error is logged.
        val maxLevelAsset = elderAssetPackManager.getAssetUri("payoff_maxlevel.mp4")

        if (maxLevelAsset != null) {
            maxLevelDialog?.setVideoUri(maxLevelAsset)
                ?.setTitleText(context.getString(R.string.global_event_modal_max_level_title))
                ?.setMessageText(context.getString(R.string.global_event_modal_max_level_message))
                ?.setOnDismissListener { dismissMaxLevelDialog() }

            // The stored key is removed only when the video actually starts playing. If the
            // fragment is detached or the activity is finishing, the key stays set.
            if (fragment.isAdded && !fragment.requireActivity().isFinishing) {
                keyValueStore.remove("com.tortario.elder.xp.show_max_level_congrats_modal")
                maxLevelDialog?.playVideo()
            }

        } else {
            Timber.e("Asset missing!: payoff_maxlevel.mp4")
        }
    }

    private fun launchSpellDetail(spell: Spell) {
        detailLauncher.launchSpellDetail(spell)
    }

    /**
     * Needed after dismissMaxLevelDialog, which leaves the field null.
     */
    fun createMaxLevelDialog() {
        maxLevelDialog = VideoDialog(context)
    }

    /**
     * Needed before another sequence after dismissBottomSheet, because the show methods use safe
     * calls and would otherwise do nothing.
     */
    fun createBottomSheet() {
        bottomSheet = SpellDialog(context)
    }

    companion object Callbacks {
        interface SpellDetailLauncher {
            /**
             * views defaults to empty, so callers such as launchSpellDetail can pass only the
             * spell.
             */
            fun launchSpellDetail(spell: Spell, views: List<View> = emptyList())
        }
    }
}
