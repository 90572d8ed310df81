/*
 * Runs the opening of the wand ceremony. It shows the first supported wand image, then plays a
 * timed sequence of sound cues, background music, brightness and search changes. It then fades in
 * the entry text and plays a greeting. When the greeting finishes, it sets the light to Waiting
 * and navigates to the give-it-a-wave screen.
 */
package com.tortario.elder.ui.ollivanders.ceremony

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import coil.load
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.fadeInIfTransparent
import com.zalrevik.databinding.FragmentOcIntroductionBinding
import com.tortario.elder.ui.ollivanders.OllivandersViewModel
import com.tortario.elder.utils.navigateTo
import com.tortario.network.elder.model.Spell
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class OCIntroductionFragment :
    OCIntroductionBaseFragment<FragmentOcIntroductionBinding>(FragmentOcIntroductionBinding::inflate) {


    private val viewModel: OllivandersViewModel by activityViewModels()

    private fun startIntro() = with(binding) {

        val wandImage = viewModel.supportedWandImages[0]
        // A resource id of 0 means no image, so the view keeps whatever its layout defines.
        if (wandImage != 0) {
            binding.imgWand1.load(wandImage)
        }

        // The coroutine uses the fragment's lifecycleScope, so it is cancelled with the fragment.
        // The two delays add 1400 + 2000 = 3400 ms of waiting before the text fades in, on top of
        // any time the awaited calls take.
        lifecycleScope.launch {
            viewModel.vibrate(R.raw.oc_sfx_wand_ceremony_intro_stinger)
            delay(1400)
            viewModel.vibrate(R.raw.oc_sfx_wand_ceremony_shop_door_open)
            viewModel.playBackgroundMusic(R.raw.oc_ceremony_loop)
            viewModel.setBrightness(10)
            viewModel.stopSearching()
            delay(2000)

            txtEnter.fadeInIfTransparent()
            viewModel.playAudio(R.raw.oc_i_wondered_when_id_be_seeing_you) {
                viewModel.setLightState(OllivandersViewModel.WandLightState.Waiting)
                navigateTo(OcIntroductionDirections.toOcGiveItAWaveFragment())
            }
        }
    }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startIntro()
    }

}
