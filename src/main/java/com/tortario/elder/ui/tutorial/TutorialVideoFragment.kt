/*
 * Plays a wand-specific tutorial video that fills the screen, then moves on to the tutorial player
 * screen when the video ends or the toolbar's forward button is tapped. The video resource id
 * comes from the current wand in onViewCreated if that wand is complete. Otherwise it comes from
 * the first wand update received while the fragment is started. startVideo does nothing until that
 * id is known, and onResume and onPause start and stop playback. The spell and the close-on-end
 * flag arrive as navigation arguments and are passed on to the next screen.
 */
package com.tortario.elder.ui.tutorial

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.zalrevik.databinding.FragmentTutorialVideoBinding
import com.tortario.common.extensions.runOnUiThreadSafe
import com.tortario.commonui.ElderToolbar
import com.tortario.elder.devices.isComplete
import com.tortario.elder.utils.resourceUri
import com.tortario.elder.utils.navigateSlide
import com.tortario.elder.utils.wandVideoResourceId
import com.tortario.network.elder.model.Spell
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class TutorialVideoFragment :
    TutorialVideoFragmentBase<FragmentTutorialVideoBinding>(FragmentTutorialVideoBinding::inflate) {

    private val viewModel: TutorialViewModel by activityViewModels()

    private val navArgs by navArgs<TutorialVideoFragmentArgs>()
    private val spell by lazy { navArgs.spell }
    /**
     * Carries the shouldCloseActivityOnTutorialEnd argument unchanged into navigateToPlayer.
     */
    private val autoStart by lazy { navArgs.shouldCloseActivityOnTutorialEnd }

    /**
     * Stays null until the wand's video is resolved, and while null startVideo plays nothing; the
     * first id that gets set is kept.
     */
    private var videoResId: Int? = null

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        val action = TutorialFragmentDirections.actionTutorialVideoFragmentToSpellDetail(spell)
        navigateWithTransitions(action, transitionViews)
    }

    override fun onPause() {
        super.onPause()
        binding.videoLayer.stopPlayback()
        screenHelper().setKeepScreenOn(privacyMode = true)
    }

    override fun onResume() {
        super.onResume()
        // startVideo sets the URI again before starting, so every resume restarts the video from
        // its beginning.
        startVideo()
        screenHelper().setKeepScreenOn(privacyMode = false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackEvent("Tutorial")

        // Add toolbar
        createToolbar(binding.root).apply {
            showRightCta = true
            rightCtaType = ElderToolbar.CtaType.FORWARD
            setRightCtaOnClickListener { navigateToPlayer() }
        }
        val wand = wandManager.wand
        // Only a complete wand picks the video here; otherwise the wandUpdated collector in
        // setupVideo fills it in later.
        if (wand != null && wand.isComplete()) {
            videoResId = wandManager.wand?.let { it.wandVideoResourceId(requireContext()) }
        }
        setupVideo()
    }

    private fun navigateToPlayer() {
        navigateSlide(TutorialFragmentDirections.actionTutorialFragment(spell, shouldCloseActivityOnTutorialEnd = autoStart))
    }

    /**
     * Sizes the video view to cover the whole screen at a fixed proportion, letting the overflow
     * run past one edge. On a 1080x2400 portrait screen the ratio is 2.22, which is above 0.56, so
     * the height is 2400 and the width is 2400 / 0.56 = 4285 px. On a 2400x1080 screen the ratio
     * is 0.45, so the width is 2400 and the height is 2400 * 0.56 = 1344 px.
     */
    private fun updateVideoLayout() {
        val width = resources.displayMetrics.widthPixels
        val height = resources.displayMetrics.heightPixels

        // Height over width, the same orientation as VIDEO_ASPECT_RATIO_MIN, so the comparison
        // below picks which side fills the screen.
        val screenRatio: Float = height.toFloat() / width.toFloat()
        val layoutParams = binding.videoLayer.layoutParams
        if (VIDEO_ASPECT_RATIO_MIN < screenRatio) { // fill by height
            layoutParams.height = height
            layoutParams.width = (height.toFloat() / VIDEO_ASPECT_RATIO_MIN).toInt()
        } else { // fill by width
            layoutParams.width = width
            layoutParams.height = (width.toFloat() * VIDEO_ASPECT_RATIO_MIN).toInt()
        }
        binding.videoLayer.layoutParams = layoutParams
    }

    private fun setupVideo() {
        binding.videoLayer.let { videoView ->

            viewModel.videoStateFlow
                .flowWithLifecycle(lifecycle)
                .onEach { state ->
                    when (state) {
                        TutorialViewModel.VideoState.Initial -> TODO()
                    }
                }
            // When the video finishes, the flow moves on exactly as the forward toolbar button
            // does.
            videoView.setOnCompletionListener {
                navigateToPlayer()
            }

            // Collects only while the view is at least STARTED and is cancelled with the view's
            // lifecycle; the body touches the video view, so it runs through runOnUiThreadSafe.
            wandManager.wandUpdated
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .onEach { event ->
                    runOnUiThreadSafe {
                        Timber.d("Wand info changed")
                        // Once an id is set, later wand updates neither change nor restart the
                        // video.
                        if (videoResId == null) {
                            videoResId = event.peekContent()?.let { it.wandVideoResourceId(requireContext()) }
                            startVideo()
                        }
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
            // Runs once per view creation, using the display metrics from that moment.
            updateVideoLayout()
        }
    }

    private fun startVideo() {
        binding.videoLayer.let { videoView ->
            videoResId?.let { deviceVideoId ->
                videoView.setVideoURI(videoView.context.resourceUri(deviceVideoId))
                videoView.start()
            }
        }
    }

    companion object {
        /**
         * Height-to-width proportion assumed for the video, used both as the threshold and as the
         * scale factor in updateVideoLayout.
         */
        private const val VIDEO_ASPECT_RATIO_MIN = 0.56f
    }
}
