/*
 * Base for wand screens: it binds the view, takes shared view models from the activity and
 * injected wand, casting and sound services, and wires them together once the view exists.
 * onViewCreated starts the collectors for casts, miscasts, audio, the house shield, experience
 * updates and, if enabled, experience dialogs. A gesture start, onPause and onResume each dismiss
 * any open cast bottom sheet. Subclasses react to experience through the open no-op hooks, and
 * they may call createToolbar to get a toolbar whose level shield and wand status these collectors
 * keep current.
 */
package com.tortario.elder.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.analytics.AnalyticsLocation
import com.tortario.common.asset.ElderAssetPackManager
import com.tortario.common.session.SessionStore
import com.tortario.common.session.SharedPreferencesSessionStore
import com.tortario.commonui.ElderToolbar
import com.tortario.commonui.WandStatus
import com.tortario.elder.devices.SpellPayoffManager
import com.tortario.elder.devices.SpellPayoffType
import com.tortario.elder.devices.WandBoxManager
import com.tortario.elder.devices.WandManager
import com.tortario.elder.ui.debug.DebugSettings
import com.tortario.elder.ui.profile.model.HouseStyle
import com.tortario.elder.ui.profile.model.ProfileViewModel
import com.tortario.elder.ui.profile.model.UserExperienceViewModel
import com.tortario.elder.ui.spell.SpellBookViewModel
import com.tortario.elder.ui.spell.SpellRepository
import com.tortario.elder.ui.spellcasting.MacroSelector
import com.tortario.elder.ui.spellcasting.SpellCastingExperienceManager
import com.tortario.elder.ui.spellcasting.SpellCastingExperienceManager.Callbacks.SpellDetailLauncher
import com.tortario.elder.ui.spellcasting.SpellCastingViewModel
import com.tortario.elder.utils.SoundEffectPlayer
import com.tortario.elder.utils.SpellCaster
import com.tortario.elder.experience.UserExperience
import com.tortario.elder.experience.XpEvent
import com.tortario.network.elder.model.Spell
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

abstract class WandBaseFragment<B : ViewBinding>(
    inflate: (inflater: LayoutInflater, container: ViewGroup?, attachToParent: Boolean) -> B
) : BindingFragment<B>(inflate), SpellDetailLauncher {

    /**
     * Scoped to the activity, so every fragment of that activity shares these view model instances
     * and their flows.
     */
    val userExperienceViewModel by activityViewModels<UserExperienceViewModel>()
    open val profileViewModel: ProfileViewModel by activityViewModels()
    val spellBookViewModel by activityViewModels<SpellBookViewModel>()
    val spellCastingViewModel by activityViewModels<SpellCastingViewModel>()

    @Inject
    lateinit var wandManager: WandManager

    @Inject
    lateinit var wandBoxManager: WandBoxManager

    @Inject
    lateinit var castingManager: SpellCaster

    @Inject
    lateinit var macroSelector: MacroSelector

    @Inject
    lateinit var spellRepository: SpellRepository

    @Inject
    lateinit var sharedPrefs: SharedPreferencesSessionStore

    @Inject
    lateinit var debugSettings: DebugSettings

    @Inject
    lateinit var keyValueStore: SessionStore

    @Inject
    lateinit var soundFxHelper: SoundEffectPlayer

    @Inject
    lateinit var spellPayoffManager: SpellPayoffManager

    @Inject
    lateinit var elderAssetPackManager: ElderAssetPackManager

    @Inject
    lateinit var wandMovementSoundManager: WandMovementSoundManager

    /**
     * Built lazily on first use, which must come after injection has set elderAssetPackManager and
     * keyValueStore, because it is constructed with them.
     */
    val spellCastingController: SpellCastingExperienceManager by lazy {
        SpellCastingExperienceManager(
            this,
            userExperienceViewModel,
            elderAssetPackManager,
            keyValueStore,
            this
        )
    }

    val toolbar get() = _toolbar



    /**
     * Stays null until createToolbar is called, so shield and experience updates are skipped on
     * screens without a toolbar.
     */
    private var _toolbar: ElderToolbar? = null

    /**
     * Subclasses override this with false to skip the cast and mastery dialogs that
     * handleExperienceDialogs would show.
     */
    open val isExperienceDialogsEnabled = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeSpellCast()

        spellCastingController.observeAudioState(spellCastingViewModel, soundFxHelper)

        observeShieldStatus()

        handleExperienceEvents()

        if (isExperienceDialogsEnabled) {
            handleExperienceDialogs()
        }

        // A new gesture dismisses any cast bottom sheet still open from the previous cast.
        wandManager.gestureHandler.setCustomOnGestureStartAction {
            resetSpellCasting()
        }
    }

    fun handleExperienceDialogs() {
        // Collection runs only while the fragment is RESUMED, and collectLatest cancels the
        // handling of an older event when a new one arrives.
        lifecycleScope.launch {
            userExperienceViewModel.castResultFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .collectLatest {
                // A null from getIfNotHandled skips the event, so an event that was already
                // handled opens no sheet.
                val event = it.getIfNotHandled() ?: return@collectLatest
                // While the controller holds a sheet, new events are dropped rather than queued.
                if (spellCastingController.bottomSheet != null) return@collectLatest
                spellCastingController.createBottomSheet()
                when (val state = event) {
                    is UserExperienceViewModel.ViewState.CastEvent -> {
                        // noXp selects showCastModal. Otherwise the cast-anywhere variant is used,
                        // and it also receives isCastAnywhere.
                        if (state.noXp) {
                            spellCastingController.showCastModal(
                                state.spellCasted,
                                state.newUnlockedSpell,
                                state.maxLevelReached,
                                state.spellsUnlockedCount
                            )
                        } else {
                            spellCastingController.showCastAnywhereModal(
                                state.spellCasted,
                                state.isCastAnywhere,
                                state.newUnlockedSpell,
                                state.maxLevelReached,
                                state.spellsUnlockedCount
                            )
                        }
                    }

                    is UserExperienceViewModel.ViewState.SpellMastered -> {
                        spellCastingController.showMasteredModal(
                            state.masteredSpell,
                            state.isCastAnywhere,
                            state.newUnlockedSpell,
                            state.maxLevelReached,
                            state.spellsUnlockedCount
                        )
                    }

                    is UserExperienceViewModel.ViewState.Idle -> {
                    }
                }
            }
        }
    }

    fun handleExperienceEvents() {
        // Runs on the view's lifecycle scope and collects only while the view is at least STARTED.
        // A null payload is skipped.
        viewLifecycleOwner.lifecycleScope.launch {
            userExperienceViewModel.experienceStateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { userExperiencePayload ->
                    val payload = userExperiencePayload ?: return@collect
                    // The toolbar is updated first, and then each event in the payload goes to its
                    // hook in list order. Event types that match no branch fall to else and are
                    // ignored.
                    updateExperience(payload.userExperience)
                    for (i in payload.experienceEvents) when (i) {
                        is XpEvent.CastEvent -> {
                            onSpellExperienceGained(
                                spellCast = i.spellCast,
                                xp = i.xpEarned
                            )
                        }
                        is XpEvent.LevelUpEvent -> onLevelUp(i.newLevel)
                        is XpEvent.MasteryEvent -> onSpellMastered(i.spellMastered)
                        is XpEvent.SpellUnlockedEvent -> onSpellUnlocked(unlockedSpell = i.unlockedSpell)
                        is XpEvent.SpellUnlockedMultipleEvent -> onSpellsUnlocked(unlockedSpells = i.unlockedSpells)
                        else -> Unit
                    }
                }
        }
    }

    // for when we want transitions, it deals with setting the relevant ones up
    fun buildTransitionExtras(transitionViews: List<View>): FragmentNavigator.Extras {
        // Pairs each view with its own transitionName as the shared-element name on the
        // destination screen.
        return FragmentNavigatorExtras(
            *transitionViews.map {
                it to it.transitionName
            }.toTypedArray()
        )
    }

    fun navigateWithTransitions(navDirections:NavDirections, transitionViews:List<View>) {
        buildTransitionExtras(transitionViews)
        findNavController().navigate(
            navDirections,
            navigatorExtras = buildTransitionExtras(
                transitionViews
            )
        )
    }

    fun navigateBack() {
        findNavController().navigateUp()
    }

    open fun onSpellExperienceGained(spellCast: Spell, xp: Int) = Unit

    open fun onLevelUp(level: Int) = Unit

    open fun onSpellMastered(spellMastered: Spell) = Unit

    open fun onSpellUnlocked(unlockedSpell: Spell) = Unit

    open fun onSpellsUnlocked(unlockedSpells: List<Spell>) = Unit

    /**
     * The bottom sheet is dismissed before the superclass pause runs, and the wand movement sound
     * is stopped after it.
     */
    override fun onPause() {
        resetSpellCasting()
        super.onPause()

        wandMovementSoundManager.stopWandMovementSound()
    }

    override fun onResume() {
        super.onResume()

        resetSpellCasting()

        userExperienceViewModel.refreshExperience()

        profileViewModel.reloadHousePatronus()

        // Has no effect when no toolbar was created, because a null _toolbar or wandStatus
        // short-circuits the assignment.
        _toolbar?.wandStatus?.showBatteryPercentage = debugSettings.batteryPercentage
    }

    fun observeShieldStatus() {
        lifecycleScope.launch {
            // Runs while the fragment is at least STARTED. Null profiles are skipped, as are
            // screens without a toolbar or with a hidden shield.
            profileViewModel.profile.flowWithLifecycle(lifecycle).collect { profile ->
                profile ?: return@collect
                if (_toolbar == null || _toolbar?.isShieldHidden() == true) return@collect
                val houseStyle = HouseStyle.forHouse(profile.house)
                // Maps the house's name resource to the shield index: Gryffindor 1, Slytherin 2,
                // Ravenclaw 3, Hufflepuff 4, and anything else 0.
                toolbar?.setLevelShieldHouse(when (houseStyle.nameRes) {
                    R.string.gryffindor -> 1
                    R.string.slytherin -> 2
                    R.string.ravenclaw -> 3
                    R.string.hufflepuff -> 4
                    else -> 0
                })
            }
        }
    }

    fun observeSpellCast() {
        lifecycleScope.launch {
            // Only screens that are STARTED or later handle casts, and getIfNotHandled keeps an
            // event from being handled twice. A null result skips the event.
            castingManager.getSpellFlow().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { spell ->
                onSpellCasted(spell.getIfNotHandled() ?: return@collect)
            }
        }

        lifecycleScope.launch {
            // Each casting event carries a Boolean, and only a true, unhandled value plays the
            // miscast audio.
            castingManager.getCastingFlow().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { isMiscast ->
                if (isMiscast.getIfNotHandled() ?: return@collect) {
                    handleMiscastAudio()
                }
            }
        }
    }

    /**
     * The default handling treats every cast as cast-anywhere: it runs that payoff and then tracks
     * the cast with the default analytics location. Subclasses override this to change both steps.
     */
    open fun onSpellCasted(spellCasted: Spell) {
        spellPayoffManager.executePayoff(
            spell = spellCasted,
            payoffType = SpellPayoffType.CAST_ANYWHERE
        )

        // track cast
        userExperienceViewModel.trackCast(spellCasted, AnalyticsLocation.Default, isCastAnywhere = true)
    }

    fun handleMiscastAudio() {
        spellPayoffManager.handleMiscastAudio()
    }

    open fun updateExperience(userExperience: UserExperience) {
        _toolbar?.let { toolbar ->
            val currentLevel = userExperience.userLevel
            val actualXpThreshold = currentLevel
            // Updates only when the level differs from the shield's current level. For example,
            // level 5 against a shield showing 4 sets both progress and level to 5, while 5
            // against 5 does nothing.
            if (actualXpThreshold != toolbar.shieldView.level) {
                toolbar.setShieldProgress(actualXpThreshold)
                toolbar.setLevelShieldUserLevel(actualXpThreshold)
            }
        }
    }

    fun applyWandStatus(wandStatus: WandStatus) {
        (activity as WandActivity<*>).observeWandStatus(wandStatus)
    }

    fun createToolbar(rootViewGroup: ViewGroup): ElderToolbar {
        val toolbarWidth = ViewGroup.LayoutParams.MATCH_PARENT
        val toolbarHeight = ViewGroup.LayoutParams.WRAP_CONTENT

        // Each call builds a new toolbar and replaces the stored reference, so later shield and
        // experience updates go only to the toolbar created last.
        _toolbar = ElderToolbar(requireContext())
        _toolbar?.layoutParams = ViewGroup.LayoutParams(toolbarWidth, toolbarHeight)
        rootViewGroup.addView(_toolbar)
        _toolbar?.id = R.id.toolbar

        // wand status
        (activity as WandActivity<*>).observeWandStatus(_toolbar!!.wandStatus)

        return _toolbar!!
    }

    fun resetSpellCasting() {
        // Shared by the gesture-start, onPause and onResume paths.
        spellCastingController.dismissBottomSheet()
    }
}
