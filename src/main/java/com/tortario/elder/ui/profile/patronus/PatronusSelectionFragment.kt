/*
 * Shows a list of patronuses with a row of filters above it, both filled from PatronusViewModel.
 * When the view is created it holds the enter transition until the parent's first pre-draw, builds
 * the toolbar and both lists, then connects the activity-scoped SortMenuViewModel to the patronus
 * view model. While the view is at least started, two flows are collected: a successful result
 * rebinds the patronus list, and each filter event is applied before sorting and filtering run
 * again. Tapping a patronus opens its detail screen.
 */
package com.tortario.elder.ui.profile.patronus

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import com.tortario.commonui.ElderToolbar
import com.zalrevik.databinding.FragmentPatronusSelectionBinding
import com.tortario.elder.ui.spell.SortMenuViewModel
import com.tortario.elder.utils.AppResources
import com.tortario.network.elder.model.Spell
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PatronusSelectionFragment :
    PatronusSelectionFragmentBase<FragmentPatronusSelectionBinding>(
        FragmentPatronusSelectionBinding::inflate
    ) {

    companion object {
        fun readFromProfile(args: Bundle?): Boolean {
            // Bundle.getBoolean gives false when the key is absent, but a null bundle makes the !!
            // throw a NullPointerException.
            return args?.getBoolean("from_profile")!!
        }
    }

    @Inject
    lateinit var androidHelper: AppResources

    private val patronusViewModel: PatronusViewModel by viewModels()
    /**
     * Scoped to the activity, so the sort menu state is shared beyond this fragment.
     */
    val spellViewModel by activityViewModels<SortMenuViewModel>()


    /**
     * Lazy, so the arguments are read on first use, after they have been attached.
     */
    private val fromProfile by lazy { readFromProfile(arguments) }

    // adapter for the filter list
    val spellAdapter by lazy { PatronusAdapter(patronusViewModel, androidHelper) }

    // adapter for the patronus list
    private val patronusAdapter: PatronusSelectionAdapter by lazy {
        PatronusSelectionAdapter().apply {
            // The callback gets the patronus and its selected state; with(PatronusDetailFragment)
            // brings navigateToDetail into scope, called with an empty transition view list and
            // the from-profile flag.
            selectionListener = { patronus,isSelected ->
                with(PatronusDetailFragment) { this@PatronusSelectionFragment.navigateToDetail(patronus, emptyList(), isSelected, fromProfile) }
            }
        }
    }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            navDirections = PatronusSelectionFragmentDirections.actionToSpellDetail(spell),
            transitionViews = transitionViews
        )
    }

    override fun onPause() {
        super.onPause()
        // Calls toggle(false) on the shared sort menu model on every pause, the same call made at
        // setup.
        spellViewModel.toggle(false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialize()

        trackEvent("Select Patronus")
    }

    fun observePatronus() {
        // flowWithLifecycle pauses collection below STARTED; launchIn ties it to the view
        // lifecycle. Error and all other states leave the list unchanged.
        patronusViewModel.resultsFlow
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { state ->
                when (state) {
                    is PatronusViewModel.ResultState.Error -> {
                    }
                    is PatronusViewModel.ResultState.Success -> {
                        with(binding.patronusRecycler) {
                            patronusAdapter.let {
                                it.updatePatronuses(requireContext(), patronuses=state.patronuses)
                                adapter = it
                            }
                        }
                    }
                    else -> {
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun observeFilters() {
        // repeatOnLifecycle restarts the collection each time the view reaches STARTED and cancels
        // it when the view stops.
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                patronusViewModel.filterFlow
                    .collectLatest {
                        // Null values and events for which getIfNotHandled returns null are
                        // skipped; otherwise the filter is stored first, so the sort-and-filter
                        // pass that follows uses it.
                        it?.getIfNotHandled()?.let{
                            patronusViewModel.applyFilter(filter = it)
                            patronusViewModel.applySortAndFilter()
                        }
                    }
            }
        }
    }

    /**
     * sets up the views and starts observing the view model
     */
    fun initialize() {
        // Views come first so both adapters exist before the first flow emission reaches them.
        setupViews()
        observeViewModel()
    }

    fun observeViewModel() {
        observePatronus()
        observeFilters()
    }

    /**
     * Returns the SortMenuViewModel because run yields the value of its last expression, the apply
     * block.
     */
    fun setupViews(): SortMenuViewModel = binding.run {
            // The enter transition waits until the parent is about to draw, so transition views
            // are laid out first.
            postponeEnterTransition()
            view?.parent?.let { parent ->
                (parent as? ViewGroup)?.doOnPreDraw {
                    startPostponedEnterTransition()
                }
            }

            createToolbar(root).apply {
                // Lets the toolbar follow the scroll position of scrollView.
                this.bindNestedScroll(scrollView)
                this.showRightCta = false
                this.showLeftCta = true
                this.leftCtaType = ElderToolbar.CtaType.BACK
                this.setLeftCtaOnClickListener {
                    navigateBack()
                }
            }

            with(filterRecycler) {
                spellAdapter.apply {
                    setItems(patronusViewModel.filters)
                    adapter = this
                }
            }

            with(binding.patronusRecycler) {
                patronusAdapter.let {
                    // Fills the list from the current patronuses so it shows content before the
                    // results flow emits.
                    it.updatePatronuses(requireContext(), patronusViewModel.getPatronuses())
                    this.addOnScrollListener(object: RecyclerView.OnScrollListener(){
                        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                            super.onScrollStateChanged(recyclerView, newState)
                        }
                    })
                    adapter  =it
                }
            }

            // Gives the shared sort menu this screen's sort options and registers
            // patronusViewModel as its listener.
            spellViewModel.apply {
                setSortOrder(patronusViewModel.sortByMenu)
                registerListener(patronusViewModel)
                toggle(false)
            }
        }

}
