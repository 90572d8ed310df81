/*
 * Debug screen for a connected wand: it shows and edits per-button touch thresholds, starts
 * baseline, IMU and factory-unlock requests, and toggles IMU streaming, offline mode and particle
 * type. Button clicks send requests through wandManager.buttonHelper or wandManager, and the
 * wand's replies come back as event flows that observeStuff and observeWandButtons write into the
 * views. Each threshold uses two slots: a button's min at its id and its max at id + 4. So a set
 * request and the matching read-back (requestButtonThresholds) both touch slots buttonId and
 * buttonId + 4, and observeStuff maps reply ids 0–7 back to the eight inputs. All collectors run
 * in the view lifecycle scope, only while the view is at least STARTED.
 */
package com.tortario.elder.ui.debug

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.wb.goog.magiccasterwand.R
import com.tortario.common.ToastUtils
import com.tortario.commonui.ElderToolbar
import com.zalrevik.databinding.FragmentChamberOfWandSecretsBinding
import com.tortario.elder.devices.WandDevice
import com.tortario.elder.devices.WandManager
import com.tortario.elder.utils.ParticleType
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ChamberOfWandSecretsFragment: HiltChamberOfWandSecretsFragment<FragmentChamberOfWandSecretsBinding>(FragmentChamberOfWandSecretsBinding::inflate) {

    var wandDevice: WandDevice? = null
    @Inject lateinit var sessionManager: SessionManager

    val args: ChamberOfDebugSecretsFragmentArgs by navArgs()

    /**
     * Spell details are not supported on this screen, so the override only posts a toast.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        ToastUtils.postFragmentToastResource(this, R.string.spell_details_not_implemented)
    }

    // Min threshold lives at buttonId, max threshold at buttonId + 4
    fun sendButtonThresholds(buttonId: Int, minThreshold: Int, maxThreshold: Int) {
        wandManager.buttonHelper.sendSetButtonThreshold(buttonId, minThreshold)
        wandManager.buttonHelper.sendSetButtonThreshold(buttonId + 4, maxThreshold)
    }

    /**
     * Each switch has its current value set before its listener is attached, so this initial sync
     * does not write the same value back into wandManager or debugSettings.
     */
    fun bindSwitches() {
        binding.sendImuStartSwitch.isChecked = wandManager.streamIMU
        binding.sendImuStartSwitch.setOnCheckedChangeListener { _, isChecked ->
            wandManager.streamIMU = isChecked
        }

        binding.debugSwitch5.isChecked = debugSettings.offlineMode
        binding.debugSwitch5.setText(SettingKey.ENABLE_OFFLINE_MODE.label())
        binding.debugSwitch5.setOnCheckedChangeListener { _, isChecked ->
            debugSettings.offlineMode = isChecked
        }

        // Any checked id other than the two smoke and blue-star radios stores STAR_WHITE,
        // including the white-star radio itself.
        binding.particleType.setOnCheckedChangeListener { _, checkedId ->
            debugSettings.particleType = when (checkedId) {
                R.id.house_smoke_radio -> ParticleType.HOUSE_SMOKE
                R.id.blue_star_radio -> ParticleType.STAR_BLUE
                else -> ParticleType.STAR_WHITE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.root) {
            // Back goes through handleBackPressed, while close finishes the whole hosting activity
            // instead of popping this fragment.
            createToolbar(this).apply {
                leftCtaType = ElderToolbar.CtaType.BACK
                showLeftCta = true
                setLeftCtaOnClickListener { handleBackPressed() }
                rightCtaType = ElderToolbar.CtaType.CLOSE
                showRightCta = true
                setRightCtaOnClickListener {
                    activity?.finish()
                }
            }
        }

        bindSwitches()

        // This runs after bindSwitches, so a check that changes the selection also fires the radio
        // listener. For example, a stored null checks white_star_radio, and the listener then
        // saves STAR_WHITE.
        when(debugSettings.particleType) {
            ParticleType.HOUSE_SMOKE -> binding.particleType.check(R.id.house_smoke_radio)
            ParticleType.STAR_BLUE -> binding.particleType.check(R.id.blue_star_radio)
            ParticleType.STAR_WHITE, null -> binding.particleType.check(R.id.white_star_radio)
        }

        // wandDevice is set only here, so it is null earlier in onViewCreated.
        wandDevice = args.wand

        observeStuff()
        observeWandButtons()

        // The replies arrive one slot at a time through buttonThresholdUpdate and fill the inputs
        // in observeStuff.
        wandManager.buttonHelper.getAllButtonThresholds()

        buttonClickers()
    }

    fun buttonClickers() {
        binding.factoryUnlockButton.setOnClickListener {
            wandManager.factoryUnlockRequest()
        }

        binding.calibrateBaselineButton.setOnClickListener {
            wandManager.buttonHelper.calibrateBaselineRequest()
        }

        // The calibration runs in the fragment's lifecycleScope, not the view's. Its progress is
        // shown through calibrateImuState in observeStuff.
        binding.calibrationImuButton.setOnClickListener{
            lifecycleScope.launch {
                wandManager.calibrateImu()
            }
        }

        binding.setThreshold0Button.setOnClickListener {
            // Both inputs are parsed before anything is sent. If either is empty or not an
            // integer, the listener returns and neither slot is written. For button 0 with min 30
            // and max 90, slot 0 gets 30, slot 4 gets 90, and both are then read back.
            sendButtonThresholds(0, binding.button0MinInput.text.toIntOrNull() ?: return@setOnClickListener, binding.button0MaxInput.text.toIntOrNull() ?: return@setOnClickListener)
            requestButtonThresholds(0)
        }

        binding.setThreshold1Button.setOnClickListener {
            sendButtonThresholds(1, binding.button1MinInput.text.toIntOrNull() ?: return@setOnClickListener, binding.button1MaxInput.text.toIntOrNull() ?: return@setOnClickListener)
            requestButtonThresholds(1)
        }

        binding.setThreshold2Button.setOnClickListener {
            sendButtonThresholds(2, binding.button2MinInput.text.toIntOrNull() ?: return@setOnClickListener, binding.button2MaxInput.text.toIntOrNull() ?: return@setOnClickListener)
            requestButtonThresholds(2)
        }

        binding.setThreshold3Button.setOnClickListener {
            sendButtonThresholds(3, binding.button3MinInput.text.toIntOrNull() ?: return@setOnClickListener, binding.button3MaxInput.text.toIntOrNull() ?: return@setOnClickListener)
            requestButtonThresholds(3)
        }

    }

    /**
     * Each of the four cap flows drives one sensor indicator. Events already consumed elsewhere
     * yield null from getIfNotHandled and leave the indicator unchanged. Collection stops below
     * STARTED and is cancelled with the view, so binding is not touched after the view is
     * destroyed.
     */
    fun observeWandButtons() {
        wandManager.buttonHelper
            .cap1Pressed
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                it.getIfNotHandled()?.let {
                    binding.touchSensorView.sensor1On = it
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        wandManager.buttonHelper
            .cap2Pressed
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                it.getIfNotHandled()?.let {
                    binding.touchSensorView.sensor2On = it
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        wandManager.buttonHelper
            .cap3Pressed
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                it.getIfNotHandled()?.let {
                    binding.touchSensorView.sensor3On = it
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        wandManager.buttonHelper
            .cap4Pressed
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                it.getIfNotHandled()?.let {
                    binding.touchSensorView.sensor4On = it
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Asks the wand for both slots of one button. The answers refresh the inputs through the
     * buttonThresholdUpdate collector, so the fields show what the wand reports rather than what
     * was typed.
     */
    fun requestButtonThresholds(buttonId: Int) {
        wandManager.buttonHelper.getButtonThresholdRequest(buttonId)
        wandManager.buttonHelper.getButtonThresholdRequest(buttonId+4)
    }

    fun observeStuff() {

        wandManager.buttonHelper
            .buttonThresholdUpdate
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Reply ids 0–3 fill the min inputs and 4–7 the max inputs of buttons 0–3. For
                // example, (5, 120) writes "120" into button1MaxInput, and ids outside 0–7 are
                // ignored.
                it.getIfNotHandled()?.let { (buttonId, threshold) ->
                    when(buttonId) {
                        0 -> binding.button0MinInput.editText.setText(threshold.toString())
                        1 -> binding.button1MinInput.editText.setText(threshold.toString())
                        2 -> binding.button2MinInput.editText.setText(threshold.toString())
                        3 -> binding.button3MinInput.editText.setText(threshold.toString())
                        4 -> binding.button0MaxInput.editText.setText(threshold.toString())
                        5 -> binding.button1MaxInput.editText.setText(threshold.toString())
                        6 -> binding.button2MaxInput.editText.setText(threshold.toString())
                        7 -> binding.button3MaxInput.editText.setText(threshold.toString())
                    }
                }

            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        wandManager
            .calibrateImuState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // Unlike the other collectors, a null event is not skipped here. Any value other
                // than Calibrating, including null, hides the progress indicator.
                val event = it.getIfNotHandled()
                binding.progressIndicator.visibility = (if(event == WandManager.Companion.WandCalibrationState.Calibrating) View.VISIBLE else View.GONE)
           }
            .launchIn(viewLifecycleOwner.lifecycleScope)

    }

}
