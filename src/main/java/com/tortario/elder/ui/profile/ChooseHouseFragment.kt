/*
 * Lets the user pick a house by pressing and holding one of four house images, on a screen whose
 * background follows the house passed in the navigation arguments. Touch callbacks write
 * LongPressState values into a state flow. A lifecycle-bound collector turns them into effects: a
 * press start shows a particle burst, plays a sound and locks out the other images; a cancel winds
 * the effect down; a completed press hands the house to the shared ProfileViewModel. The view
 * model's state is observed separately, so a successful save navigates back and an error shows a
 * toast. Re-enabling the images runs as a delayed coroutine, kept so that a new press can cancel
 * it.
 */
package com.tortario.elder.ui.profile

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.navigation.navGraphViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import coil.load
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.fadeInView
import com.tortario.common.extensions.fadeOutMaybeGone
import com.tortario.common.extensions.setLongPressListener
import com.tortario.common.postFragmentToastText
import com.tortario.commonui.ElderToolbar
import com.tortario.commonui.leonids.ParticleSystem
import com.tortario.commonui.leonids.modifiers.AlphaModifier
import com.tortario.commonui.leonids.modifiers.ScaleModifier
import com.zalrevik.databinding.FragmentChooseHouseBinding
import com.tortario.elder.ui.profile.model.HouseStyle
import com.tortario.elder.ui.profile.model.ProfileViewModel
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Spell
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChooseHouseFragment : HiltChooseHouseFragmentBase<FragmentChooseHouseBinding>(
    FragmentChooseHouseBinding::inflate
) {

    /**
     * Scoped to the profile navigation graph, so the same ProfileViewModel instance is shared with
     * the other destinations in that graph rather than owned by this fragment.
     */
    private val viewModel: ProfileViewModel by navGraphViewModels(R.id.profile) { defaultViewModelProviderFactory }

    /**
     * Navigates to the spell detail screen, passing the spell as a navigation argument and the
     * given views as shared-element transitions.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            ChooseHouseFragmentDirections.actionChooseHouseToSpellDetailFragment(spell),
            transitionViews
        )
    }

    private val navArgs: ChooseHouseFragmentArgs by navArgs()

    /**
     * The current particle system; it is replaced on each press start and stopped and cleared when
     * the view is destroyed.
     */
    private var particleEffect: ParticleSystem? = null

    /**
     * The pending delayed re-enable of the house images, kept so that a press start can cancel it
     * before it turns the other houses back on.
     */
    private var enableViewsJob: Job? = null

    /**
     * Press phases for one house image: Start on touch down, End when the press completes, Reset
     * when it is cancelled, and Idle as the initial value that does nothing.
     */
    sealed class LongPressState {
        object Idle : LongPressState()
        data class Start(val house: House) : LongPressState()
        data class End(val house: House) : LongPressState()
        object Reset : LongPressState()
    }

    /**
     * Written only by the touch callbacks in bindHouseButtons and read only by
     * observeLongPressState.
     */
    private val longPressState = MutableStateFlow<LongPressState>(LongPressState.Idle)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding
        with(createToolbar(binding.root)) {
            showWandStatus = false
            showLeftCta = true
            bindNestedScroll(binding.scrollView)
            leftCtaType = ElderToolbar.CtaType.BACK
            setLeftCtaOnClickListener { navigateBack() }
        }


        observeLongPressState()

        observeSaveHouseResult()

        bindHouseButtons()

        trackEvent("Select House")
    }

    override fun onDestroyView() {
        // Stops the particles and drops the reference so the system does not outlive the view it
        // draws into.
        particleEffect?.stop()
        particleEffect = null
        super.onDestroyView()
    }

    private fun observeLongPressState() {
        val binding = binding
        // distinctUntilChanged sits after flowWithLifecycle, so when collection restarts on
        // STARTED, the replayed current value is not handled a second time.
        longPressState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).distinctUntilChanged()
        .onEach {
            when (it) {
                is LongPressState.Idle -> {
                }
                is LongPressState.Reset -> {
                    // Reset is for a cancelled press: the images come back after a delay, emission
                    // stops at once, and the smoke container fades out.
                    enableViewsJob = enableViews()
                    particleEffect?.setEmitStop()
                    binding.smokeContainer.fadeOutMaybeGone()

                    // Captures the system now, so the delayed stop hits this burst even if a new
                    // press replaces particleEffect within the 750 ms.
                    val effect = particleEffect
                    viewLifecycleOwner.lifecycleScope.launch {
                        delay(750L)
                        effect?.stop()
                    }
                }

                is LongPressState.End -> {
                    // A completed press re-enables the images after the delay and asks the view
                    // model to save the house; navigation waits for the save result.
                    enableViewsJob = enableViews()
                    viewModel.setHouse(it.house)
                }

                is LongPressState.Start -> {
                    // Stopping the old burst and cancelling the pending re-enable keeps a quick
                    // second press from reviving the previous effect or unlocking the other houses
                    // mid-press.
                    particleEffect?.stop()
                    enableViewsJob?.cancel()

                    // Zero duration shows the smoke container immediately, so the particles
                    // started next are visible from the first frame.
                    binding.smokeContainer.fadeInView(duration = 0L)
                    startParticleEffect(it.house)

                    playHouseSound(it.house)

                    highlightHouse(it.house)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeSaveHouseResult() {
        // Success navigates back and Error toasts the message; Idle and Loading change nothing on
        // screen.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
        .onEach { viewState ->
            when (viewState) {
                is ProfileViewModel.ViewState.Idle,
                is ProfileViewModel.ViewState.Loading -> {
                }

                is ProfileViewModel.ViewState.Error -> {
                    postFragmentToastText("Error saving house: ${viewState.error.message}")
                }

                is ProfileViewModel.ViewState.Success -> {
                    navigateBack()
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun playHouseSound(house: House) {
        // Any House value outside the four listed gives a null URI, so no sound is played.
        val uri = when (house) {
            House.GRYFFINDOR -> elderAssetPackManager.getAssetUri("ui_choose_house_gryffidor.mp3")
            House.HUFFLEPUFF -> elderAssetPackManager.getAssetUri("ui_choose_house_hufflepuff.mp3")
            House.RAVENCLAW -> elderAssetPackManager.getAssetUri("ui_choose_house_ravenclaw.mp3")
            House.SLYTHERIN -> elderAssetPackManager.getAssetUri("ui_choose_house_slytherin.mp3")
            else -> null
        }
        uri?.let { soundFxHelper.playSoundUri(it) }
    }

    private fun highlightHouse(house: House) {
        val binding = binding

        with(binding) {
            // For a House outside the four, the method returns without disabling anything.
            val selectedImageView = when (house) {
                House.GRYFFINDOR -> imgGriffindor
                House.HUFFLEPUFF -> imgHufflepuff
                House.RAVENCLAW -> imgRavenclaw
                House.SLYTHERIN -> imgSlytherin
                else -> return
            }

            // disable the houses that were not picked
            listOf(
                imgGriffindor,
                imgSlytherin,
                imgRavenclaw,
                imgHufflepuff,
            ).filter { it != selectedImageView }.forEach {
                // All four touch flags are cleared, so the other images take neither taps, long
                // presses nor focus until enableViews restores them.
                it.isClickable = false
                it.isFocusable = false
                it.isLongClickable = false
                it.isFocusableInTouchMode = false
            }
        }
    }

    /**
     * Turns all four images back on after 750 ms; the caller keeps the returned Job so a later
     * press can cancel it.
     */
    private fun enableViews(): Job {
        val binding = binding

        return viewLifecycleOwner.lifecycleScope.launch {
            delay(750L)

            with(binding) {
                listOf(
                    imgGriffindor,
                    imgSlytherin,
                    imgRavenclaw,
                    imgHufflepuff,
                ).forEach {
                    it.isClickable = true
                    it.isFocusable = true
                    it.isLongClickable = true
                    it.isFocusableInTouchMode = true
                }
            }
        }
    }

    private fun bindHouseButtons() {
        val binding = binding
        // Only the background comes from the navigation argument; the four image listeners are the
        // same whichever house was passed.
        val houseStyle = HouseStyle.forHouse(navArgs.house)
        binding.imgBg.load(houseStyle.backgroundRes)

        // Each image maps touch down to Start, completion to End and cancel to Reset; all four use
        // the same pattern with their own House.
        binding.imgGriffindor.setLongPressListener(
            0L,
            onDown = { longPressState.value = LongPressState.Start(House.GRYFFINDOR) },
            onEnd = { longPressState.value = LongPressState.End(House.GRYFFINDOR) },
            onCancel = { longPressState.value = LongPressState.Reset }
        )
        binding.imgHufflepuff.setLongPressListener(
            0L,
            onDown = { longPressState.value = LongPressState.Start(House.HUFFLEPUFF) },
            onEnd = { longPressState.value = LongPressState.End(House.HUFFLEPUFF) },
            onCancel = { longPressState.value = LongPressState.Reset }
        )
        binding.imgRavenclaw.setLongPressListener(
            0L,
            onDown = { longPressState.value = LongPressState.Start(House.RAVENCLAW) },
            onEnd = { longPressState.value = LongPressState.End(House.RAVENCLAW) },
            onCancel = { longPressState.value = LongPressState.Reset }
        )
        binding.imgSlytherin.setLongPressListener(
            0L,
            onDown = { longPressState.value = LongPressState.Start(House.SLYTHERIN) },
            onEnd = { longPressState.value = LongPressState.End(House.SLYTHERIN) },
            onCancel = { longPressState.value = LongPressState.Reset }
        )
    }

    private fun startParticleEffect(house: House) {
        val binding = binding
        // Both values are set by the when below; a House outside the four returns early and leaves
        // particleEffect unchanged.
        val drawableRes: Int
        val rect: ImageView
        when (house) {
            House.GRYFFINDOR -> {
                drawableRes = R.drawable.dust_gf
                rect = binding.imgGriffindor
            }
            House.HUFFLEPUFF ->{
                drawableRes = R.drawable.dust_hp
                rect = binding.imgHufflepuff
            }

            House.RAVENCLAW -> {
                drawableRes = R.drawable.dust_rc
                rect = binding.imgRavenclaw
            }
            House.SLYTHERIN -> {
                drawableRes = R.drawable.dust_st
                rect = binding.imgSlytherin
            }
            else -> return
        }

        // The new system draws into smokeContainer, which observeLongPressState has already made
        // visible before this runs.
        particleEffect =
            ParticleSystem(activity, 4, drawableRes, 7000000, binding.smokeContainer.id)
                .addPositionRange(0f, 0f, 0f, 0f)
                .addScale(0f, 360)
                .addLifetimeRange(0, 360)
                .addModifier(AlphaModifier(255, 0, 1000, 4000))
                .addModifier(ScaleModifier(0.5f, 7000f, 0, 700000))
        // Emission starts from the selected house's image, so the particles appear over the house
        // being pressed.
        particleEffect?.startFromView(rect, 4)
    }

    companion object

}
