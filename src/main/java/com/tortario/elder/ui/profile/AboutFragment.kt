/*
 * Shows an about screen with details of a wand and its box, taken from wandManager and
 * wandBoxManager. On view creation, setupView sets up the toolbar, wand image and background. It
 * then starts lifecycle-bound collection of both managers' update flows and binds each manager's
 * current device straight away. Every update or direct bind goes through bindWandInfo or
 * bindBoxInfo, which skip null or incomplete devices and otherwise reveal and fill their text
 * views. Tapping the heading seven times enables debugSettings.
 */
package com.tortario.elder.ui.profile

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import coil.load
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.makeVisible
import com.tortario.common.extensions.runOnUiThreadSafe
import com.tortario.commonui.ElderToolbar
import com.zalrevik.databinding.FragmentAboutBinding
import com.tortario.elder.devices.WandDevice
import com.tortario.elder.devices.WandImageHelper
import com.tortario.elder.devices.isComplete
import com.tortario.elder.ui.profile.model.HouseStyle
import com.tortario.network.elder.model.Spell
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class AboutFragment :
    HiltAboutFragmentBase<FragmentAboutBinding>(FragmentAboutBinding::inflate) {

    /**
     * Arguments passed by navigation; setupView reads wand and house from them.
     */
    private val navArgs by navArgs<AboutFragmentArgs>()

    /**
     * Scoped to the host activity, so the same instance is shared with other fragments of that
     * activity that use activityViewModels.
     */
    private val viewModel: AboutViewModel by activityViewModels()

    override fun launchSpellDetail(spell: Spell, sharedViews: List<View>) {
        // Hands the spell-detail direction and the views for the shared-element transition to the
        // base class's navigateWithTransitions.
        navigateWithTransitions(
            AboutFragmentDirections.actionAboutFragmentToSpellDetailFragment(spell),
            sharedViews
        )
    }

    /**
     * Observes wand and wand box updates and refreshes the matching info
     * while the fragment is started.
     */
    private fun observeWandInfo() {

        // flowWithLifecycle collects only while the view lifecycle is at least STARTED, cancelling
        // on stop and restarting on start; launchIn on the view's lifecycleScope ends the
        // collection when the view is destroyed.
        wandManager.wandUpdated
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                // When peekContent yields null, this emission is skipped and the views keep their
                // last values.
                val wandDevice = it.peekContent() ?: return@onEach

                runOnUiThreadSafe {
                    Timber.d("Wand info changed")

                    bindWandInfo(wandDevice)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Box updates follow the same lifecycle-bound path as wand updates but bind through
        // bindBoxInfo.
        wandBoxManager.boxUpdated
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach {
                val wandDevice = it.peekContent() ?: return@onEach

                runOnUiThreadSafe {
                    Timber.d("Wand info changed")

                    bindBoxInfo(wandDevice)
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun bindBoxInfo(wandBoxDevice: WandDevice?) {
        // Null or incomplete devices leave the box views exactly as they were, so a partial update
        // never overwrites earlier values.
        if (wandBoxDevice == null) return
        if (!wandBoxDevice.isComplete()) return

        binding.txtBoxHeading.makeVisible()
        binding.txtBoxTitle.makeVisible()
        binding.txtBoxEdition.makeVisible()
        binding.txtBoxBleName.makeVisible()
        binding.txtBoxFirmwareVersion.makeVisible()
        binding.txtBoxAddress.makeVisible()
        binding.txtBoxSerialNumber.makeVisible()
        binding.txtBoxFamily.makeVisible()
        binding.txtBoxSku.makeVisible()
        binding.txtBoxDeviceId.makeVisible()
        binding.txtBoxFccId.makeVisible()
        binding.txtBoxIc.makeVisible()
        binding.txtBoxUsbIn.makeVisible()
        binding.txtBoxUsbOut.makeVisible()
        binding.imgBoxRegulatoryIcons.makeVisible()

        // Each field takes its pattern from a string resource and fills it with String.format.
        binding.txtBoxTitle.text = String.format(
            getString(R.string.about_mcb_product_info_1),
            getString(wandBoxDevice.type.stringId)
        )
        binding.txtBoxEdition.text = String.format(
            getString(R.string.about_mcb_edition),
            wandBoxDevice.edition,
            wandBoxDevice.deco
        )
        binding.txtBoxBleName.text = String.format(
            getString(R.string.about_mcb_ble_name),
            wandBoxDevice.bleName
        )
        binding.txtBoxFirmwareVersion.text = String.format(
            getString(R.string.about_mcb_firmware_version),
            wandBoxDevice.firmware
        )
        // Colons are stripped before display, e.g. "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
        binding.txtBoxAddress.text = String.format(
            getString(R.string.about_mcb_address),
            wandBoxDevice.address.replace(":", "")
        )
        binding.txtBoxSerialNumber.text = String.format(
            getString(R.string.about_mcb_serial_number),
            wandBoxDevice.serialNumber
        )
        // take(4) keeps at most the first four characters, e.g. "ABCD1234" gives "ABCD"; a shorter
        // ID is shown whole.
        binding.txtBoxFamily.text = String.format(
            getString(R.string.about_mcb_family),
            wandBoxDevice.deviceID?.take(4)
        )
        binding.txtBoxSku.text = String.format(
            getString(R.string.about_mcb_sku),
            wandBoxDevice.sku
        )
        binding.txtBoxDeviceId.text = String.format(
            getString(R.string.about_mcb_device_number),
            wandBoxDevice.deviceID
        )
        // Every occurrence of "S" plus the type's idSuffix is removed; with an idSuffix of "X",
        // "ABCDSX12" becomes "ABCD12".
        binding.txtBoxFccId.text = String.format(
            getString(R.string.about_mcb_fcc_id),
            wandBoxDevice.deviceID?.replace("S" + wandBoxDevice.type.idSuffix, "")
        )

        binding.txtBoxIc.text = String.format(
            getString(R.string.about_mcb_ic),
            wandBoxDevice.deviceID?.replace("S" + wandBoxDevice.type.idSuffix, "")
        )
        // The resource string is passed with no arguments.
        binding.txtBoxUsbIn.text = String.format(
            getString(R.string.about_mcb_usb_in)
        )
    }

    private fun bindWandInfo(wandConfiguration: WandDevice?) {
        // Same guards as bindBoxInfo: a null or incomplete wand leaves its views untouched.
        if (wandConfiguration == null) return
        if (!wandConfiguration.isComplete()) return

        binding.txtWandTrademarkHeader.makeVisible()
        binding.txtWandTitle.makeVisible()
        binding.txtWandEdition.makeVisible()
        binding.txtWandBleName.makeVisible()
        binding.txtWandFirmwareVersion.makeVisible()
        binding.txtWandAddress.makeVisible()
        binding.txtWandSerialNumber.makeVisible()
        binding.txtWandFamily.makeVisible()
        binding.txtWandSku.makeVisible()
        binding.txtWandDeviceId.makeVisible()
        binding.txtWandFccId.makeVisible()
        binding.txtWandIc.makeVisible()
        binding.txtWandUsbIn.makeVisible()
        binding.imgWandRegulatoryIcons.makeVisible()

        binding.txtWandTitle.text = String.format(
            getString(R.string.about_product_info_1),
            getString(wandConfiguration.type.stringId)
        )
        binding.txtWandEdition.text = String.format(
            getString(R.string.about_edition),
            wandConfiguration.edition,
            wandConfiguration.deco
        )
        binding.txtWandBleName.text = String.format(
            getString(R.string.about_ble_name),
            wandConfiguration.bleName
        )
        binding.txtWandFirmwareVersion.text = String.format(
            getString(R.string.about_firmware_version),
            wandConfiguration.firmware
        )
        // Same colon removal as the box address.
        binding.txtWandAddress.text = String.format(
            getString(R.string.about_address),
            wandConfiguration.address.replace(":", "")
        )
        binding.txtWandSerialNumber.text = String.format(
            getString(R.string.about_serial_number),
            wandConfiguration.serialNumber
        )
        binding.txtWandFamily.text = String.format(
            getString(R.string.about_family),
            wandConfiguration.deviceID?.take(4)
        )
        binding.txtWandSku.text = String.format(
            getString(R.string.about_sku),
            wandConfiguration.sku
        )
        binding.txtWandDeviceId.text = String.format(
            getString(R.string.about_device_number),
            wandConfiguration.deviceID
        )
        // FCC and IC text both come from the same idSuffix removal on deviceID, so a change to one
        // should be matched in the other.
        binding.txtWandFccId.text = String.format(
            getString(R.string.about_fcc_id),
            wandConfiguration.deviceID?.replace("S" + wandConfiguration.type.idSuffix, "")
        )
        binding.txtWandIc.text = String.format(
            getString(R.string.about_ic),
            wandConfiguration.deviceID?.replace("S" + wandConfiguration.type.idSuffix, "")
        )
        binding.txtWandUsbIn.text = String.format(
            getString(R.string.about_usb_in)
        )
    }

    private fun setupView() {
        val rootView = binding.root

        // The toolbar shows only a back button, which calls handleBackPressed, and is tied to the
        // scroll view through bindNestedScroll.
        createToolbar(rootView).apply {
            bindNestedScroll(binding.scrollView)
            showRightCta = false
            showLeftCta = true
            leftCtaType = ElderToolbar.CtaType.BACK
            setLeftCtaOnClickListener { handleBackPressed() }
        }

        // The image is set only when a wand nav argument exists, but its type comes from
        // wandManager's current wand, which may be null.
        if (navArgs.wand != null) {
            binding.imgWand.setImageDrawable(
                WandImageHelper.getWandProfileDrawable(
                    requireContext(),
                    wandManager.wand?.type
                )
            )
        }

        navArgs.house.let {
            // HouseStyle maps the house argument to a background resource, which Coil loads into
            // imgBg.
            binding.imgBg.load(HouseStyle.forHouse(it).backgroundRes)
        }

        // Collection starts before the direct binds below. The direct binds show the managers'
        // current devices even if no new update arrives.
        observeWandInfo()

        bindWandInfo(wandManager.wand)
        bindBoxInfo(wandBoxManager.wandBox)
        // Hidden seven-tap gesture on the heading
        tapCount = 0
        binding.txtHeading1.setOnClickListener { onVersionTapped(it) }
    }

    var tapCount = 0

    private fun onVersionTapped(view: View) {
        // The count never resets while the view lives, so only the seventh tap sets the flag;
        // later taps leave it enabled.
        tapCount++

        if (tapCount == 7) {
            debugSettings.enabled = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setupView runs only after the base class's onViewCreated has returned.
        setupView()
    }
}
