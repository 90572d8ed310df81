/*
 * Shows one patronus taken from the fragment arguments, and lets the user either save it or go on
 * to pick another. The companion's navigation helpers build a destination at runtime and pack the
 * arguments that this fragment later reads. Those arguments are the patronus, "patronus_change"
 * and "from_profile". On view creation, the "from_profile" flag is copied into the view model, the
 * image, texts and buttons are bound, and the view model's state flow is collected. A save either
 * pops the back stack on success or shows a toast and re-enables the buttons on error.
 */
package com.tortario.elder.ui.profile.patronus

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionInflater
import coil.imageLoader
import coil.request.ImageRequest
import com.wb.goog.magiccasterwand.R
import com.tortario.common.postFragmentToastText
import com.tortario.commonui.ElderToolbar
import com.zalrevik.databinding.FragmentPatronusDetailBinding
import com.tortario.elder.utils.navigateToDestination
import com.tortario.network.elder.model.Patronus
import com.tortario.network.elder.model.Spell
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class PatronusDetailFragment : PatronusDetailFragmentBase<FragmentPatronusDetailBinding>(
    FragmentPatronusDetailBinding::inflate
) {
    /**
     * Fragment-scoped view model, so its stateFlow and flag survive view recreation but not the
     * fragment itself.
     */
    private val viewModel: PatronusViewModel by viewModels()

    /**
     * Built on first access, which is in setupViews during onViewCreated. A missing or wrongly
     * typed "extras_patronus" argument therefore throws there rather than at creation.
     */
    private val detailModel by lazy {
        val ctx = requireContext()
        val extras = extractPatronus(arguments)
            ?: throw IllegalArgumentException("Patronus in unexpectedly null.")
        PatronusItem(ctx, extras)
    }

    /**
     * Forwards the spell and its shared views to navigateWithTransitions, pairing a generated
     * navigation action with the transition views.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(PatronusFragmentDirections.actionToSpellDetail(spell), transitionViews)
    }

    /**
     * Both select buttons are disabled while loading so a second save cannot be started
     * mid-request.
     */
    private fun showLoading() {
        with(binding) {
            loader.loaderContainer.visibility = View.VISIBLE
            btnSelectPatronusDestructive.isEnabled = false
            btnSelectPatronus.isEnabled = false
        }
    }

    private fun hideLoading() {
        with(binding) {
            loader.loaderContainer.visibility = View.GONE
            btnSelectPatronusDestructive.isEnabled = true
            btnSelectPatronus.isEnabled = true
        }
    }

    /**
     * Collection only runs while the view lifecycle is at least STARTED and is tied to the view's
     * lifecycleScope. A state emitted while stopped is therefore handled when the view restarts.
     */
    private fun observePatronusState() {
        viewModel.stateFlow.flowWithLifecycle(
            viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED
        ).onEach { state ->
            when (state) {
                is PatronusViewModel.ViewState.Loading -> {
                    // Loading(false) follows every save, so it ends the loading state.
                    if (state.isLoading) showLoading() else hideLoading()
                }

                is PatronusViewModel.ViewState.Success -> {
                    // The flag is only ever set to true, by prefillFromProfile. When it is set,
                    // the back stack is popped to the profile screen; otherwise it is popped to
                    // the spell detail screen. In both cases the target itself is kept because
                    // inclusive is false.
                    if (viewModel.isAlphabeticalSort) {
                        findNavController().popBackStack(
                            R.id.profileFragment, false
                        )
                    } else {
                        findNavController().popBackStack(
                            R.id.spellDetailFragment, false
                        )
                    }
                }

                is PatronusViewModel.ViewState.Error -> {
                    // The error message is shown verbatim in the toast.
                    postFragmentToastText("Error saving patronus: ${state.error.message}")
                    hideLoading()
                }

                is PatronusViewModel.ViewState.Idle -> {
                    // Nothing to render while idle.
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun navigateToSelection() {
        // The result is null when there are no arguments and false when the key is absent, and it
        // is passed on unchanged.
        navigateToPatronusSelection(fromProfile = arguments?.getBoolean("from_profile"))
    }

    private fun savePatronus() {
        // Saves the patronus from the arguments; the result comes back through stateFlow.
        viewModel.setUserPatronus(detailModel.patronus)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The move transitions are set before super inflates the binding so they apply to this
        // fragment's shared-element enter and return.
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        sharedElementReturnTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before observePatronusState so the flag is in place before any Success state
        // decides where to pop.
        prefillFromProfile(arguments?.getBoolean("from_profile"))
        setupViews()
        observePatronusState()
    }

    private fun setupButtons() {
        // Only an explicit true takes the save path. Absent arguments, a missing key or false show
        // the header and the destructive button, which leads to selection instead of saving.
        val patronusChange = arguments?.getBoolean("patronus_change") == true
        if (patronusChange) {
            Timber.d("Select Patronus (First Time)")
            binding.btnSelectPatronus.setOnClickListener {
                savePatronus()
            }
        } else {
            Timber.d("Select Patronus (To Replace)")
            binding.header.visibility = View.VISIBLE
            binding.btnSelectPatronus.visibility = View.GONE
            binding.btnSelectPatronusDestructive.visibility = View.VISIBLE
            binding.btnSelectPatronusDestructive.setOnClickListener {
                navigateToSelection()
            }
        }
    }

    private fun prefillFromProfile(isFromProfile: Boolean?) {
        if (isFromProfile == true) {
            // Only a true value is copied, so a false or null flag leaves the view model's
            // existing value untouched.
            viewModel.isAlphabeticalSort = isFromProfile
        }
    }

    private fun setupViews() {
        val rootLayout = binding.root
        val toolbar = createToolbar(rootLayout)
        toolbar.bindNestedScroll(binding.scrollView)
        toolbar.showRightCta = false
        toolbar.showLeftCta = true
        toolbar.leftCtaType = ElderToolbar.CtaType.BACK
        toolbar.setLeftCtaOnClickListener {
            navigateBack()
        }

        // The transition name is assigned between postponing and starting the enter transition, so
        // the incoming shared element can match the name the previous screen gave its view. For
        // example, a normalizedLabel of "stag" gives "img_patronus_stag".
        postponeEnterTransition()
        val patronusImage = binding.imgPatronus
        val imageRequest = ImageRequest.Builder(patronusImage.context)
            .data(detailModel.imageRes)
            .target(patronusImage)
            .build()
        val imageLoader = patronusImage.context.imageLoader
        imageLoader.enqueue(imageRequest)
        patronusImage.transitionName = "img_patronus_${detailModel.normalizedLabel}"
        startPostponedEnterTransition()

        binding.label.text = detailModel.patronus.label
        binding.description.text = detailModel.patronus.description

        setupButtons()
    }

    companion object {

        /**
         * The destination is created with a fixed id and this class name, and added to the current
         * graph so navigateToDestination can target it. The bundle keys must match those read by
         * extractPatronus, setupButtons and onViewCreated.
         */
        fun Fragment.navigateToDetail(
            patronus: Patronus,
            transitionViews: List<View> = emptyList(),
            patronusChange: Boolean,
            fromProfile: Boolean
        ) {
            // Each transition view is paired with its own transitionName as the shared-element
            // name; an empty list gives no shared elements.
            val extras = FragmentNavigatorExtras(
                *transitionViews
                    .map { it to it.transitionName }
                    .toTypedArray()
            )
            val navigator = findNavController().navigatorProvider
                .getNavigator(FragmentNavigator::class.java)
            val destination = navigator
                .createDestination()
                .apply {
                    id = R.id.patronusDetailFragment
                    setClassName(PatronusDetailFragment::class.java.name)
                }
            findNavController().graph.apply {
                addDestination(destination)
            }
            navigateToDestination(
                destination,
                bundleOf(
                    "extras_patronus" to patronus,
                    "patronus_change" to patronusChange,
                    "from_profile" to fromProfile
                ),
                extras,
                true
            )
        }

        /**
         * Mirrors navigateToDetail for the selection screen and forwards only the nullable
         * "from_profile" flag.
         */
        fun Fragment.navigateToPatronusSelection(
            transitionViews: List<View> = emptyList(),
            fromProfile: Boolean?
        ) {
            val extras = FragmentNavigatorExtras(
                *transitionViews
                    .map { it to it.transitionName }
                    .toTypedArray()
            )
            val navigator = findNavController().navigatorProvider
                .getNavigator(FragmentNavigator::class.java)
            val destination = navigator
                .createDestination()
                .apply {
                    id = R.id.patronusSelectionFragment
                    setClassName(PatronusSelectionFragment::class.java.name)
                }
            findNavController().graph.apply {
                addDestination(destination)
            }
            navigateToDestination(
                destination,
                bundleOf(
                    "from_profile" to fromProfile
                ),
                extras,
                true
            )
        }

        fun extractPatronus(args: Bundle?): Patronus? {
            if (args == null) {
                return null
            }
            // API 33 added the typed getParcelable. Older versions read an untyped Parcelable and
            // safe-cast it, so a value of another type yields null rather than throwing.
            return if (Build.VERSION.SDK_INT >= 33) {
                args.getParcelable(
                    "extras_patronus",
                    Patronus::class.java
                )
            } else {
                args.getParcelable<Parcelable>("extras_patronus") as? Patronus
            }
        }
    }
}
