/*
 * Debug screen for tuning the wand movement sound. Four seek bars write volume, fade duration and
 * two acceleration scales straight into wandMovementSoundManager. A collector on its volumeFlow
 * shows the volume and pitch that result. In onViewCreated the fragment registers itself as the
 * wand's gesture listener, so a gesture start begins tracking and sound and a gesture stop ends
 * the sound and casts. The debug sound setting is forced on while the screen is resumed, and is
 * put back on pause if it started off.
 */
package com.tortario.elder.ui.debug

import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.zalrevik.databinding.FragmentDebugSoundOnGestureBinding
import com.tortario.bluetooth.ble.message.GestureListener
import com.tortario.common.ToastUtils
import com.tortario.network.elder.model.Spell
import com.tortario.wand.message.MacroType
import com.wb.goog.magiccasterwand.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.math.min

class SoundOnGestureDebugFragment : HiltSoundOnGestureDebugFragment<FragmentDebugSoundOnGestureBinding>(SoundOnGestureBindingInflater), GestureListener {

    /**
     * Read once, on first access, so it keeps the setting's value from before this screen overrode
     * it.
     */
    private val enabledLazy: Boolean by lazy { debugSettings.wandMovementSound }

    /**
     * Restores the default tuning, then moves the seek bars to match. Setting progress fires their
     * listeners, which refresh the value labels.
     */
    private fun resetDefaults(viewBinding: FragmentDebugSoundOnGestureBinding) {
        wandMovementSoundManager.apply {
            volume = 0.5f
            accelerationVolumeScale = 5
            fadeDurationMs = 500L
            accelerationPitchScale = 100
        }
        viewBinding.apply {
            fadeSeekBar.progress = wandMovementSoundManager.fadeDurationMs.toInt()
            volumeSeekBar.progress = (wandMovementSoundManager.volume * 100).toInt()

            adaptiveVolumeSeekBar.progress = wandMovementSoundManager.accelerationVolumeScale
            adaptivePitchSeekBar.progress = wandMovementSoundManager.accelerationPitchScale
        }
    }

    /**
     * Reports the setting as first captured, not the live value that onResume and onPause toggle.
     */
    fun isSoundOnGestureEnabled() = enabledLazy

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        ToastUtils.postFragmentToastResource(this, R.string.spell_details_not_implemented)
    }

    fun registerGestureListener() {
        wandManager.setCustomGestureListener(this)
    }

    /**
     * Needs the inflated view. Each seek bar is first set from the manager's current value, then
     * gets a listener that writes user changes back to the manager.
     */
    fun setupUi() = with(binding) {
        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels the pending block whenever a new value arrives, which is what
            // lets the delay drop superseded values.
            wandMovementSoundManager.volumeFlow.collectLatest {
                delay(15) // Skips values replaced within 15 ms
                titleAcc.text = "Accleration: $it"
                val volume: Float
                val pitch: Float
                // Up to an acceleration of 1, the base volume and normal pitch are shown. Above
                // that, with volume 0.5, volume scale 5, pitch scale 100 and acceleration 3: the
                // boost is min(0.5, 0.6) = 0.5, giving volume 1.0, and pitch is 1 + 0.03 = 1.03.
                if (it <= 1f) {
                    volume = wandMovementSoundManager.volume
                    pitch = 1f
                } else {
                    // Capping the boost at the remaining headroom keeps the shown volume at or
                    // below 1.
                    val maxVolumeBoost = 1f - wandMovementSoundManager.volume

                    val volumeRatio = min(maxVolumeBoost, it / wandMovementSoundManager.accelerationVolumeScale)
                    volume = wandMovementSoundManager.volume + volumeRatio
                    pitch = 1f + (it / wandMovementSoundManager.accelerationPitchScale)
                }

                titleVolumePitch.text = "Volume: ${(volume * 100)}\nPitch: ${pitch}"
            }
        }
        fadeSeekBar.apply {
            progress = wandMovementSoundManager.fadeDurationMs.toInt()
            fadeValue.text = progress.toString()

            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    fadeValue.text = progress.toString()
                    wandMovementSoundManager.fadeDurationMs = progress.toLong()
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    onStop()
                }

            })
        }

        volumeSeekBar.apply {
            progress = (wandMovementSoundManager.volume * 100).toInt()
            volumeValue.text = progress.toString()

            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    volumeValue.text = progress.toString()
                    // Progress 0–100 maps to a volume of 0–1, so 50 gives 0.5.
                    wandMovementSoundManager.volume = progress / 100f
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    onStop()
                }

            })
        }
        adaptiveVolumeSeekBar.apply {
            progress = wandMovementSoundManager.accelerationVolumeScale
            adaptiveVolumeValue.text = wandMovementSoundManager.accelerationVolumeScale.toString()

            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    adaptiveVolumeValue.text = progress.toString()
                    // Acceleration is divided by this value, so a larger setting gives a smaller
                    // volume boost.
                    wandMovementSoundManager.accelerationVolumeScale = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    onStop()
                }

            })
        }
        adaptivePitchSeekBar.apply {
            progress = wandMovementSoundManager.accelerationPitchScale
            adaptivePitchValue.text = wandMovementSoundManager.accelerationPitchScale.toString()

            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    adaptivePitchValue.text = progress.toString()
                    // Likewise, a larger pitch scale gives a smaller pitch rise per unit of
                    // acceleration.
                    wandMovementSoundManager.accelerationPitchScale = progress
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    onStop()
                }

            })
        }
        btnReset.setOnClickListener { resetDefaults(this) }
    }

    /**
     * Called through the listener set in registerGestureListener. It turns on touch state and
     * tracking before playing the sound, which plays only if enabled.
     */
    override fun onGestureStart() {
        timber.log.Timber.d("Gesture Start")
        wandManager.apply {
            sendMacro(MacroType.READY_TO_CAST_NO_HAPTIC)
            setWandTouchActivatedState(true)
            castingManager.startTracking()
            setTrackWandMovement(true)
            wandMovementSoundManager.playIfEnabled()
        }
    }

    /**
     * Stops the sound first, then casts the spell while tracking is still on, and only afterwards
     * clears the wand states and stops tracking.
     */
    override fun onGestureStop() {
        timber.log.Timber.d("Gesture Stop")
        wandMovementSoundManager.stopWandMovementSound()
        wandManager.apply {
            castingManager.castSpell()
            setWandTouchActivatedState(false)
            setTrackWandMovement(false)
            setWandMovingState(false)
            castingManager.stopTracking()
        }
    }

    /**
     * Undoes the onResume override: the setting is turned off again only if it was off when first
     * read.
     */
    override fun onPause() {
        super.onPause()
        if (!isSoundOnGestureEnabled()) {
            debugSettings.wandMovementSound = false
        }
    }

    override fun onResume() {
        super.onResume()
        // enabledLazy is first read here, before the setting is overwritten, so it captures the
        // original value.
        if (!isSoundOnGestureEnabled()) {
            debugSettings.wandMovementSound = true
        }
    }

    /**
     * The toolbar and the seek bar setup both need the inflated binding. Registering makes this
     * fragment receive the wand's gesture callbacks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        createToolbar(binding.root)
        registerGestureListener()
        setupUi()
    }
}
