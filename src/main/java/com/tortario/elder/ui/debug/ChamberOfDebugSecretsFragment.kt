/*
 * Debug settings screen that shows each debugSettings flag as a switch and writes every change
 * straight back from the change listeners. A radio group picks the casting particle type.
 * onViewCreated builds the toolbar, binds the switches, selects the radio button for the stored
 * particle type, and finally keeps the wand device from the navigation arguments. The screen also
 * records whether MCWService is among the running services, and a button opens the gesture sound
 * debug screen.
 */
package com.tortario.elder.ui.debug

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.navigation.fragment.navArgs
import com.wb.goog.magiccasterwand.R
import com.tortario.common.postFragmentToastResource
import com.tortario.commonui.ElderToolbar
import com.tortario.elder.MCWService
import com.zalrevik.databinding.FragmentChamberOfDebugSecretsBinding
import com.tortario.elder.devices.WandDevice
import com.tortario.elder.utils.ParticleType
import com.tortario.elder.utils.navigateSlide
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class ChamberOfDebugSecretsFragment : HiltChamberOfDebugSecretsFragment<FragmentChamberOfDebugSecretsBinding>(ChamberOfDebugSecretsFragmentBindingInflater) {
    /**
     * Lazily read from the fragment's arguments on first access, which happens at the end of
     * onViewCreated.
     */
    private val navArgs: ChamberOfDebugSecretsFragmentArgs by navArgs()
    private var wandDevice: WandDevice? = null
    /**
     * Set by updateServiceRunningState; false also covers the cases where the check could not be
     * made.
     */
    private var isServiceRunning = false

    @Inject
    lateinit var sessionManager: SessionManager

    companion object {
        /**
         * The service class that is matched by name against the list of running services.
         */
        private val mcwServiceClass: Class<MCWService> = MCWService::class.java
    }

    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        postFragmentToastResource(R.string.spell_details_not_implemented)
    }

    /**
     * Each switch handler copies its new checked state into the matching debugSettings field and
     * touches no other state.
     */
    private fun onBackgroundCastingChanged(button: CompoundButton, isChecked: Boolean) {
        debugSettings.backgroundCasting = isChecked
    }

    private fun onNavigateClick(view: View) {
        navigateSlide(ChamberOfDebugSecretsDirections.toSoundOnGestureDebug())
    }

    private fun onBatteryPercentageChanged(button: CompoundButton, isChecked: Boolean) {
        debugSettings.batteryPercentage = isChecked
    }

    private fun onCastingDebugModeChanged(button: CompoundButton, isChecked: Boolean) {
        debugSettings.castingDebugMode = isChecked
    }

    private fun onAcceptLowMovementChanged(button: CompoundButton, isChecked: Boolean) {
        debugSettings.acceptLowMovement = isChecked
    }

    private fun onOfflineModeChanged(button: CompoundButton, isChecked: Boolean) {
        debugSettings.offlineMode = isChecked
    }

    private fun onTutorialParticlesChanged(button: CompoundButton, isChecked: Boolean) {
        debugSettings.particlesInTutorial = isChecked
    }

    private fun onCastingParticlesChanged(button: CompoundButton, isChecked: Boolean) {
        debugSettings.particlesInCasting = isChecked
    }

    private fun onWandMovementSoundChanged(button: CompoundButton, isChecked: Boolean) {
        debugSettings.wandMovementSound = isChecked
    }

    /**
     * Maps the checked radio id to a particle type. Any other id, including -1 when the selection
     * is cleared, falls back to STAR_WHITE.
     */
    private fun onStarTypeChanged(group: RadioGroup?, checkedId: Int) {
        val type: ParticleType = when (checkedId) {
            R.id.blue_star_radio -> ParticleType.STAR_BLUE
            R.id.white_star_radio -> ParticleType.STAR_WHITE
            R.id.house_smoke_radio -> ParticleType.HOUSE_SMOKE
            else -> ParticleType.STAR_WHITE
        }
        debugSettings.particleType = type
    }

    /**
     * Refreshes the cached flag from a new query of the running services.
     */
    private fun updateServiceRunningState(serviceClass: Class<*>) {
        isServiceRunning = isServiceRunning(serviceClass)
    }

    /**
     * Compares the class name of every running service the ActivityManager reports, with no count
     * limit, against serviceClass.name.
     */
    private fun isServiceRunning(serviceClass: Class<*>) : Boolean {
        return try {
            val manager: ActivityManager? = requireActivity().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val result = manager?.getRunningServices(Int.MAX_VALUE)?.any {
                it.service.className == serviceClass.name
            }
            // A missing ActivityManager gives null here, which counts as not running.
            result == true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Each switch gets its stored value before its listener is attached, so setting the initial
     * state does not write back into debugSettings.
     */
    private fun bindSettingsSwitches() {
        val bind = binding
        bind.backgroundServiceCheckbox.apply {
            isChecked = debugSettings.backgroundCasting
            setText(SettingKey.ENABLE_BACKGROUND_CASTING.label())
            setOnCheckedChangeListener(::onBackgroundCastingChanged)
        }

        bind.debugSwitch1.apply {
            isChecked = debugSettings.batteryPercentage
            setText(SettingKey.BATTERY_PERCENTAGE.label())
            setOnCheckedChangeListener(::onBatteryPercentageChanged)
        }

        bind.debugSwitch2.apply {
            isChecked = debugSettings.castingDebugMode
            setText(SettingKey.CASTING_DEBUG_MODE.label())
            setOnCheckedChangeListener(::onCastingDebugModeChanged)
        }

        bind.debugSwitch4.apply {
            isChecked = debugSettings.acceptLowMovement
            setText(SettingKey.ACCEPT_LOW_MOVEMENT.label())
            setOnCheckedChangeListener(::onAcceptLowMovementChanged)
        }

        bind.debugSwitch5.apply {
            isChecked = debugSettings.offlineMode
            setText(SettingKey.ENABLE_OFFLINE_MODE.label())
            setOnCheckedChangeListener(::onOfflineModeChanged)
        }

        bind.debugSwitch6.apply {
            isChecked = debugSettings.particlesInTutorial
            setText(SettingKey.PARTICLES_IN_TUTORIAL.label())
            setOnCheckedChangeListener(::onTutorialParticlesChanged)
        }

        bind.particleSwitch.apply {
            isChecked = debugSettings.particlesInCasting
            setText(SettingKey.PARTICLES_IN_CASTING.label())
            setOnCheckedChangeListener(::onCastingParticlesChanged)
        }

        bind.soundEverywhereSwitch.apply {
            isChecked = debugSettings.wandMovementSound
            setText(SettingKey.ENABLE_WAND_MOVEMENT_SOUND.label())
            setOnCheckedChangeListener(::onWandMovementSoundChanged)
        }

        // This listener is attached before onViewCreated selects the stored type. That selection
        // therefore runs onStarTypeChanged too whenever it changes the checked button.
        bind.particleType.setOnCheckedChangeListener(::onStarTypeChanged)

        updateServiceRunningState(mcwServiceClass)

        bind.btnExperienceSound.setOnClickListener(::onNavigateClick)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Back goes through handleBackPressed, while close finishes the whole hosting activity.
        createToolbar(binding.root).apply {
            leftCtaType = ElderToolbar.CtaType.BACK
            showLeftCta = true
            setLeftCtaOnClickListener { handleBackPressed() }

            rightCtaType = ElderToolbar.CtaType.CLOSE
            showRightCta = true
            setRightCtaOnClickListener { activity?.finish() }
        }

        bindSettingsSwitches()

        // A null stored type selects the white star button. If that changes the selection, the
        // listener then stores STAR_WHITE.
        when (debugSettings.particleType) {
            ParticleType.HOUSE_SMOKE -> binding.particleType.check(R.id.house_smoke_radio)
            ParticleType.STAR_BLUE -> binding.particleType.check(R.id.blue_star_radio)
            ParticleType.STAR_WHITE -> binding.particleType.check(R.id.white_star_radio)
            null -> binding.particleType.check(R.id.white_star_radio)
        }

        // Reading navArgs here builds the arguments object from the fragment's bundle for the
        // first time.
        wandDevice = navArgs.wand
    }
}
