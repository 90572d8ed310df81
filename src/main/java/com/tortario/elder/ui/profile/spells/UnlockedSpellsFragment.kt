/*
 * Displays the user's unlocked spells in a list, together with a toolbar, a title, an experience
 * bar and a house background. The spell book load starts in onCreate. onViewCreated then fills in
 * the static views and calls observeStates, which builds the adapter and collects three view-model
 * flows tied to the view lifecycle. Progress callbacks from the base class call super first and
 * then push the change into the adapter or the experience bar. They need adapter to be assigned
 * already.
 */
package com.tortario.elder.ui.profile.spells

import android.os.Bundle
import android.view.View
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import coil.Coil
import coil.request.ImageRequest
import com.zalrevik.databinding.FragmentUnlockedSpellsBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.common.StateFlowViewModel.Outcome
import com.tortario.common.StateFlowViewModel.UiState
import com.tortario.commonui.ElderToolbar
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.elder.experience.UserExperience
import com.tortario.network.elder.model.Spell
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UnlockedSpellsFragment : UnlockedSpellsFragmentBase<FragmentUnlockedSpellsBinding>(FragmentUnlockedSpellsBinding::inflate) {
    private val viewModel by viewModels<UnlockedSpellsViewModel>()

    /**
     * Built each time the view is created, because it reads binding.rvUnlockedSpells.
     */
    private lateinit var adapter: UnlockedSpellsAdapter

    /**
     * Gives the adapter a fresh HashMap from each experience level to the XP it requires, plus the
     * list view itself. Spell taps are routed to launchSpellDetail.
     */
    private fun createAdapter() = run {
        UnlockedSpellsAdapter(
            viewModel.house,
            viewModel.experienceLevel,
            userExperienceViewModel.xpLevels.associateTo(HashMap()) { level -> level.level to level.xpRequired },
            experienceRepository,
            binding.rvUnlockedSpells,
        ).apply {
            onSpellClick = { spell, transitionViews -> launchSpellDetail(spell, transitionViews) }
        }
    }

    /**
     * Computed on first access in bindViews and then kept for the fragment's lifetime, so it is
     * reused when the view is recreated.
     */
    private val houseInfo by lazy { viewModel.buildHouseProfile() }

    @Inject
    lateinit var experienceRepository: ExperienceRepository

    override fun onSpellExperienceGained(spellCast: Spell, xp: Int) {
        super.onSpellExperienceGained(spellCast, xp)
        adapter.onSpellProgressed(spellCast)
    }

    override fun onLevelUp(level: Int) {
        super.onLevelUp(level)

        adapter.onUserLevelChanged(level)
        binding.xpBar.level = level
    }

    override fun onSpellMastered(spellMastered: Spell) {
        super.onSpellMastered(spellMastered)

        adapter.onSpellProgressed(spellMastered)
    }

    override fun onSpellUnlocked(unlockedSpell: Spell) {
        super.onSpellUnlocked(unlockedSpell)

        adapter.onSpellProgressed(unlockedSpell)
    }

    override fun onSpellsUnlocked(unlockedSpells: List<Spell>) {
        super.onSpellsUnlocked(unlockedSpells)

        // Each spell goes through the single-spell override, so after the base batch handling, the
        // base single-unlock handling also runs once per spell, along with one adapter update.
        unlockedSpells.forEach { spell -> onSpellUnlocked(spell) }
    }

    override fun updateExperience(userExperience: UserExperience) {
        super.updateExperience(userExperience)

        // A null level skips the refresh. Otherwise badges refresh only on a mismatch, for example
        // a level of 3 with 4 mastered spells.
        if (viewModel.level != null && viewModel.level != userExperience.masteredSpells.size) {
            adapter.refreshMasteryBadges()
        }

        binding.xpBar.setExperienceValues(userExperience)
    }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            UnlockedSpellsFragmentDirections.actionToSpellDetail(spell),
            transitionViews,
        )
    }

    fun observeStates() = with(binding) {
        // Must run before any progress callback reaches adapter, or the lateinit access throws.
        adapter = createAdapter()
        rvUnlockedSpells.adapter = adapter

        viewModel._spellsState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // Empty emissions are ignored, so the adapter keeps its last list instead of being
                // cleared.
                if (it.isNotEmpty()) {
                    adapter.setSpells(it)
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // The loader is visible only while status is Idle and is hidden for every other state.
        viewModel.status
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { status -> loader.loaderContainer.isVisible = status is UiState.Idle }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.result
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { outcome ->
                if (outcome is Outcome.Failure) {
                    // The error's retry action reloads the spell book.
                    showError(outcome.error) { viewModel.loadSpellBook() }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun bindViews() = with(binding) {
        with(rvUnlockedSpells) {
            // Holds the enter transition until the list is about to draw, so its item views exist
            // for the transition.
            postponeEnterTransition()
            doOnPreDraw { startPostponedEnterTransition() }
        }

        val toolbar = createToolbar(root)
        toolbar.bindNestedScroll(scrollView)
        toolbar.apply {
            leftCtaType = ElderToolbar.CtaType.BACK
            showLeftCta = true
            setLeftCtaOnClickListener { handleBackPressed() }
        }

        txtTitle.text = viewModel.userFullName ?: getString(R.string.welcome)
        // Each of the four house name resources maps to its own index from 1 to 4, and any other
        // resource gives 0.
        xpBar.also { bar ->
            bar.house = when (houseInfo.nameRes) {
                R.string.gryffindor -> 1
                R.string.slytherin -> 2
                R.string.ravenclaw -> 3
                R.string.hufflepuff -> 4
                else -> 0
            }
            // Sets the starting level synchronously from the repository; later changes arrive
            // through onLevelUp.
            bar.level = experienceRepository.getUserExperience().userLevel
        }

        // Coil loads the house background image asynchronously straight into imgBg.
        imgBg.let { Coil.imageLoader(it.context).enqueue(ImageRequest.Builder(it.context).data(houseInfo.backgroundRes).target(it).build()) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs once per fragment instance, so recreating only the view does not start another
        // load.
        viewModel.loadSpellBook()
    }

    override fun onPause() {
        super.onPause()

        spellBookViewModel.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Static views are set up before the flows start collecting and the adapter is created.
        bindViews()
        observeStates()
    }

}
