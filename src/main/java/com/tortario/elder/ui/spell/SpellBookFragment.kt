/*
 * Shows the spell book as a grid and keeps it in step with the player's level, mastered spells and
 * experience by pushing each change into the adapter. In onViewCreated the spell list, load state
 * and result state flows from spellBookViewModel are collected while the view lifecycle is at
 * least started. A failed result shows an error whose retry reloads the spell book. Loading begins
 * in onAttach, and the enter transition is held from onCreateView until the recycler first lays
 * out. While resumed, the shared sort menu is switched on and spellBookViewModel is registered
 * with it; onPause switches it off.
 */
package com.tortario.elder.ui.spell

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wb.goog.magiccasterwand.R
import com.tortario.common.StateFlowViewModel
import com.zalrevik.databinding.FragmentSpellBookBinding
import com.tortario.elder.utils.AppResources
import com.tortario.elder.utils.ElderDialogs
import com.tortario.elder.utils.navigateSlide
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.elder.experience.UserExperience
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class SpellBookFragment : SpellBookFragmentBase<FragmentSpellBookBinding>(FragmentSpellBookBinding::inflate) {
    /**
     * Scoped to the host activity, so other fragments in that activity see the same sort-menu
     * instance.
     */
    private val sharedSpellsViewModel: SortMenuViewModel by activityViewModels()
    @Inject lateinit var experienceRepository: ExperienceRepository
    @Inject lateinit var sessionManager: SessionManager
    @Inject lateinit var appResources: AppResources

    /**
     * Built on first use; requireContext throws if that first use comes while the fragment is not
     * attached.
     */
    private val spellsAdapter: SpellsAdapter by lazy {
        SpellsAdapter(requireContext(), experienceRepository)
    }

    /**
     * Registered in a property initializer so it exists before the fragment is created, which the
     * Activity Result API requires. It is only handed to the auth prompt, and its result is
     * ignored.
     */
    private val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Do nothing
        }

    override fun onLevelUp(level: Int) {
        super.onLevelUp(level)
        spellsAdapter.refreshUnlocks(level)
    }

    override fun onSpellMastered(spellMastered: Spell) {
        super.onSpellMastered(spellMastered)
        spellsAdapter.updateSpell(spellMastered)
    }

    override fun updateExperience(userExperience: UserExperience) {
        super.updateExperience(userExperience)

        val spellCount = spellBookViewModel.spellCount
        val masteredSpells = userExperience.masteredSpells.size

        // Mastery is refreshed only when the count is known and differs from the mastered total:
        // with 40 spells and 12 mastered it refreshes, but with 40 and 40 it returns.
        if (spellCount == null || spellCount == masteredSpells) return

        spellsAdapter.refreshMastery()
    }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        val action = SpellBookFragmentDirections.actionToSpellDetailFragment(spell)
        navigateWithTransitions(action, transitionViews)
    }

    /**
     * with returns its last expression, so the Job returned is only the resultStateFlow
     * collection; the other two Jobs are not kept.
     */
    private fun observeSpellBook(): Job = with(binding) {
        spellBookViewModel.spellsFlow
            .flowWithLifecycle(lifecycle)
            .distinctUntilChanged()
            .onEach { spells ->
                if (spells.isEmpty()) return@onEach

                spellsAdapter.setSpells(spells)
            }
            .launchIn(lifecycleScope)

        spellBookViewModel.loadStateFlow
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                loadingView.isVisible = state is StateFlowViewModel.UiState.Idle
            }
            .launchIn(lifecycleScope)

        spellBookViewModel.resultStateFlow
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                when (state) {
                    is StateFlowViewModel.Outcome.Failure -> {
                        showError(state.error) {
                            spellBookViewModel.loadSpellBook()
                        }
                    }
                    else -> Unit
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Starts loading before any view exists; results arrive through flows collected later in
        // observeSpellBook.
        spellBookViewModel.loadSpellBook()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Held back until the recycler's first layout in setupViews, so shared-element transitions
        // have laid-out targets.
        postponeEnterTransition()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        spellCastingController.dismissMaxLevelDialog()
        sharedSpellsViewModel.toggle(false)
    }

    override fun onResume() {
        super.onResume()
        sharedSpellsViewModel.toggle(true)
        // Re-applies the stored sort order on every resume.
        sharedSpellsViewModel.setSortOrder(sharedSpellsViewModel.sortOrder)
        sharedSpellsViewModel.registerListener(spellBookViewModel)
        spellBookViewModel.showMaxLevelCongratsIfNeeded(spellCastingController)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeSpellBook()
        trackEvent("Spellbook")
    }

    private fun setupSpellRecycler() = with(binding) {
        val spacing = spellsRecycler.resources.getDimensionPixelSize(R.dimen.card_outer_padding)

        spellsRecycler.adapter = spellsAdapter
        with(spellsRecycler) {
            setHasFixedSize(true)

            layoutManager = GridLayoutManager(
                requireContext(),
                spellsRecycler.resources.getInteger(R.integer.spell_book_list_span_count)
            ).apply {
                // First and last items take the whole row
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return when (position) {
                            // Position 0 and the last position span the full row. With 3 spans and
                            // 8 items, items 0 and 7 are full width and items 1–6 fill two rows of
                            // three.
                            0, spellsAdapter.itemCount - 1 -> {
                                spellsRecycler.resources.getInteger(R.integer.spell_book_list_span_count)
                            }

                            else -> 1
                        }
                    }
                }
            }

            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)

                    // These casts depend on the GridLayoutManager set above.
                    val layoutManager = parent.layoutManager as GridLayoutManager
                    val lp = view.layoutParams as GridLayoutManager.LayoutParams
                    val spanCount = layoutManager.spanCount
                    val spanIndex = lp.spanIndex
                    val spanSize = lp.spanSize

                    // Only single-span cells get offsets, and full-row items get none. With
                    // spacing 16 and 3 spans, column 0 gets left 16 and right 8, column 1 gets 8
                    // and 8, and column 2 gets 8 and 16. Top and bottom are 8 each, so the gap
                    // between rows is 16.
                    if (spanSize == 1) {
                        outRect.left = if (spanIndex == 0) spacing else spacing / 2
                        outRect.right = if (spanIndex + spanSize == spanCount) spacing else spacing / 2
                        outRect.top = spacing / 2
                        outRect.bottom = spacing / 2
                    }
                }
            })
        }
    }

    private fun setupViews() = with(binding) {
        setupSpellRecycler()
        val toolbar = createToolbar(root)
        toolbar.bindRecyclerScroll(spellsRecycler)
        // The level shield is hidden for users who are not logged in.
        toolbar.shieldHidden = !sessionManager.isLoggedIn()
        this@SpellBookFragment.toolbar?.setLevelShieldOnClickListener {
            navigateSlide(SpellBookFragmentDirections.actionToUnlockedSpells())
        }

        with(spellsAdapter) {
            // Scroll position is restored only once the adapter has items, so a restore is not
            // spent on the empty list shown before loading ends.
            stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
            onSpellClick = { spell, transitionViews ->
                spellBookViewModel.trackSpellClicked(spell)
                when {
                    // A user who is not logged in may open only spells with required level 1 or
                    // lower. Any other spell shows the registration prompt instead of its detail.
                    !sessionManager.isLoggedIn() && spell.requiredLevel > 1 -> {
                        ElderDialogs.showAuthPrompt(
                            fragment = this@SpellBookFragment,
                            message = getString(R.string.you_must_register_spell_progress),
                            callback = resultLauncher
                        )
                    }

                    else -> launchSpellDetail(spell, transitionViews)
                }
            }
        }

        // Runs at once if the recycler is already laid out, otherwise after its next layout, and
        // ends the postponement begun in onCreateView.
        spellsRecycler.doOnLayout { startPostponedEnterTransition() }
    }
}
