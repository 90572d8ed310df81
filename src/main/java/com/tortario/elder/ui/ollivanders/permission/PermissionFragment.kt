package com.tortario.elder.ui.ollivanders.permission

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.transition.TransitionInflater
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.tortario.common.extensions.startActivityWithFade
import com.tortario.common.isBlueToothPermissionGranted
import com.tortario.common.isBluetoothPermissionBlocked
import com.tortario.common.isDeviceBluetoothOn
import com.tortario.common.isFineAccessLocationDenied
import com.tortario.common.isFineAccessLocationGranted
import com.tortario.common.openAppSettings
import com.tortario.elder.ui.HomeActivity
import com.tortario.elder.ui.splash.RoutingActivity
import com.tortario.elder.utils.navigateFade
import com.tortario.network.elder.model.Spell
import com.zalrevik.databinding.PermissionBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Asks for the Bluetooth and location permissions and for Bluetooth to be on. Each button shows
 * while its need is unmet; once all three are met the next pulse leads on, to wand pairing or,
 * with skipToHome, straight to the spells screen.
 */
@AndroidEntryPoint
class PermissionFragment : HiltPermissionFragment<PermissionBinding>(PermissionBinding::inflate) {

    private val viewModel: PermissionViewModel by viewModels()
    private val args: PermissionFragmentArgs by navArgs()

    private val permissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { refreshState() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The wand and title come from the previous screen as shared elements.
        sharedElementEnterTransition =
            TransitionInflater.from(requireContext()).inflateTransition(android.R.transition.move)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        viewModel.canUserProceedToWandPairing
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                binding.turnOnBluetoothButton.isVisible = !state.isBlueToothOn
                binding.grantBluetoothButton.isVisible = !state.isBluetoothPermissionGranted
                binding.grantLocationButton.isVisible = !state.isFineAccessLocationPermissionGranted
                binding.nextPulseLayout.isVisible = state.isBlueToothOn &&
                    state.isBluetoothPermissionGranted &&
                    state.isFineAccessLocationPermissionGranted
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        // Permissions and Bluetooth may have changed in the system settings meanwhile.
        refreshState()
    }

    override fun launchSpellDetail(spell: Spell, views: List<View>) {}

    private fun refreshState() {
        val context = requireContext()
        viewModel.setBluetoothOn(context.isDeviceBluetoothOn())
        viewModel.setBluetoothPermissionGranted(context.isBlueToothPermissionGranted())
        viewModel.setLocationPermissionGranted(context.isFineAccessLocationGranted())
    }

    private fun bindClickListeners() = with(binding) {
        turnOnBluetoothButton.setOnClickListener {
            startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
        }
        grantBluetoothButton.setOnClickListener {
            // A permission the system no longer asks for can only be granted in the app settings.
            if (requireActivity().isBluetoothPermissionBlocked()) {
                requireActivity().openAppSettings()
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                permissionRequest.launch(
                    arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
                )
            }
        }
        grantLocationButton.setOnClickListener {
            if (requireActivity().isFineAccessLocationDenied()) {
                requireActivity().openAppSettings()
            } else {
                permissionRequest.launch(
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                )
            }
        }
        nextPulseLayout.setOnClickListener { proceed() }
    }

    private fun proceed() {
        if (args.skipToHome) {
            requireActivity().startActivityWithFade(
                RoutingActivity.createIntent(requireActivity(), HomeActivity.StartDestination.Spells),
                true
            )
        } else {
            navigateFade(PermissionFragmentDirections.toPairWandFragment())
        }
    }

    companion object {
        /**
         * For a user whose wand is already known: once the permissions are granted, the flow goes
         * home, where the saved wand reconnects, instead of pairing again.
         */
        fun createArgs(showDropWandView: Boolean) = bundleOf(
            "skipToHome" to showDropWandView
        )
    }
}
