/*
 * Shows the signed-in user's smart lamps, grouped by enterprise, in a list, and runs the steps for
 * finding, connecting, refreshing and unpairing them. Button taps and adapter callbacks call a
 * view model shared with the activity. The state flows collected in observeDevices respond by
 * opening bottom sheets, alert dialogs or a group picker, or by rebuilding the list. Adding lamps
 * depends on the session: a logged-in non-child user starts a LAN scan, a logged-out user gets an
 * auth prompt, and anyone else gets a refusal dialog. onViewCreated sets up observers and the
 * adapter, and onResume reloads the list on every return.
 */
package com.tortario.elder.ui.devices

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.zalrevik.databinding.DialogAddManuallyDevicesBinding
import com.zalrevik.databinding.DialogSearchDevicesBinding
import com.zalrevik.databinding.DialogSmartLampOptionsBinding
import com.zalrevik.databinding.FragmentSmartLampsBinding
import com.zalrevik.databinding.NewDevicesAvailableBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.common.StateFlowViewModel
import com.tortario.common.extensions.dpToPx
import com.tortario.common.ToastUtils
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.tortario.commonui.dialog.bottomsheet.BottomSheetDialog
import com.tortario.commonui.PageIndicatorDecoration
import com.tortario.elder.ui.devicemanagement.DeviceManagementFragmentDirections
import com.tortario.elder.ui.devicemanagement.model.ChildData
import com.tortario.elder.ui.devicemanagement.model.ParentData
import com.tortario.elder.utils.ElderDialogs
import com.tortario.network.DeviceType
import com.tortario.network.ElderDevice
import com.tortario.network.Group
import com.tortario.network.elder.model.Spell
import com.tortario.network.model.Enterprise
import com.tortario.network.session.SessionManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * The Hilt entry point is needed for sessionManager to be injected before onViewCreated or
 * onResume read it.
 */
@AndroidEntryPoint
class SmartLampsFragment : HiltSmartLampsFragment<FragmentSmartLampsBinding>(
    SmartLampsBindingInflater
) {

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Scoped to the activity, so scan results, tokens and the new-devices flag are shared across
     * fragments of that activity and outlive this view.
     */
    private val viewModel: SmartLampViewModel by activityViewModels()

    /**
     * Assigned in onViewCreated. The collectors in observeDevices only run once the view lifecycle
     * reaches STARTED, so the adapter is already set when they write to it.
     */
    private lateinit var deviceAdapter: DeviceListAdapter2

    /**
     * Used by the enterprise selector's DeviceListAdapter. It repeats the session gate of
     * checkLoginForAdd, and also hides the selector dialog once a LAN scan has started.
     */
    private val loginListener: ConnectLampsListener = object : ConnectLampsListener {
        override fun onComplete() {
            // isChild == false is false when user is null, so a logged-in session with no user
            // falls through to the refusal dialog rather than the scan.
            if (sessionManager.isLoggedIn() && sessionManager.user?.isChild == false) {
                viewModel.scanLANDevices()
                devicesDialog?.hide()
            } else if (!sessionManager.isLoggedIn()) {
                ElderDialogs.showAuthPrompt(
                    this@SmartLampsFragment,
                    getString(R.string.you_must_register_to_before_continuing),
                    activityLauncher
                )
            } else {
                ElderDialogs.showSorryDialog(
                    fragment = this@SmartLampsFragment,
                    message = getString(R.string.underage_smart_light_gate_message)
                )
            }
        }
    }


    /**
     * Receives callbacks from the main list's DeviceListAdapter2, which covers header taps, group
     * toggles and the add-lights action.
     */
    private val deviceListener: DeviceActionListener = object : DeviceActionListener {

        override fun onEnterpriseSelected(enterprise: Enterprise) {
            showEnterpriseSheet(enterprise)
        }

        override fun setGroupEnabled(deviceGroup: Group, enabled: Boolean) {
            // A group with a null id is sent as an empty string instead of being skipped.
            viewModel.changeGroupStatus(deviceGroup.id ?: "", enabled)

            // The plug notice appears only when a PLUG group is switched on, not when it is
            // switched off.
            if (deviceGroup.deviceType == DeviceType.PLUG && enabled) {
                showPlugInfoDialog()
            }
        }

        override fun getLights() {

            checkLoginForAdd()
        }
    }
    /**
     * Holds the enterprise selector opened by showEnterpriseSelector, so loginListener can hide
     * it. It stays null if the selector was never shown.
     */
    private var devicesDialog: ActionAlertDialog? = null

    /**
     * Registered when the fragment is created, as the Activity Result API requires. The auth and
     * LifX login prompts launch through it, and results come back in onLauncherResult.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onLauncherResult(it)
        }

    /**
     * Built on first use and then reused, so pushToLinkState can show and dismiss the same
     * instance.
     */
    private val hueBridgeDialog by lazy {
        ActionAlertDialog(requireContext())
            .setTitle(getString(R.string.connect_hue_dialog_title))
            .setDescription(getString(R.string.hue_instructions_text))
            .setStyledButton(
                getString(R.string.hue_bridge_cancel_button)
            ) {
                // Cancelling stops the pending Hue bridge link attempt in the view model.
                viewModel.abortHueConnection()
            }
            .setCustomView(ImageView(requireContext()).apply {
                setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.philips_bridge
                    )
                )
                // A 150dp square image, converted to pixels for the current density and centred in
                // the dialog's custom area.
                layoutParams = FrameLayout.LayoutParams(
                    150.dpToPx(
                        resources
                    ), 150.dpToPx(resources)
                ).apply {
                    gravity = Gravity.CENTER
                }
            })
    }

    /**
     * Bound to the manual LifX button. It fetches LifX devices and closes the sheet.
     */
    private fun onConnectOptionClick(dialog: BottomSheetDialog, view: View) {
        viewModel.getLifXDevices()
        dialog.dismiss()
    }

    /**
     * Bound to the manual Hue button. It starts the bridge connection, whose progress comes back
     * through pushToLinkState.
     */
    private fun onAutoConnectClick(dialog: BottomSheetDialog, view: View) {
        viewModel.connectToHueBridge()
        dialog.dismiss()
    }

    /**
     * Bound to the search sheet's LifX button. Like the manual LifX option, it only fetches LifX
     * devices.
     */
    private fun onRemoveAccountClick(dialog: BottomSheetDialog, view: View) {
        viewModel.getLifXDevices()
        dialog.dismiss()
    }

    /**
     * Swaps the search sheet for the manual connect sheet.
     */
    private fun onConnectFromAccountClick(dialog: BottomSheetDialog, view: View) {
        showConnectSheet()
        dialog.dismiss()
    }

    /**
     * Closes the options sheet and asks for confirmation before unpairing.
     */
    private fun onRemoveEnterpriseClick(enterprise: Enterprise, dialog: BottomSheetDialog, view: View) {
        showDeleteConfirmation(enterprise)
        dialog.dismiss()
    }

    /**
     * Refetches devices for the tapped enterprise. Any enterprise other than LIFX or HUE just
     * closes the sheet.
     */
    private fun onRefreshEnterpriseClick(enterprise: Enterprise, dialog: BottomSheetDialog, view: View) {
        when(enterprise) {
            Enterprise.LIFX -> { viewModel.getLifXDevices() }
            Enterprise.HUE -> { viewModel.getHueDevices() }
            else -> {}
        }
        dialog.dismiss()
    }

    /**
     * Turns the flat device list into at most two sections, HUE first and then LIFX. Devices of
     * any other enterprise are dropped, and an empty result becomes null. Example: two HUE lamps
     * in group A and one LIFX lamp in group B give a HUE section holding only A and a LIFX section
     * holding B.
     */
    private fun groupByEnterprise(
        devices: List<ElderDevice>
    ): ArrayList<ParentData>? {

        // Lamps without a group are left out. distinct() merges lamps that share an equal group
        // into one child, and children are ordered by device type.
        fun buildSection(
            enterprise: Enterprise
        ): ParentData =
            devices
                .filter { it.enterprise == enterprise }
                .mapNotNull { it.group }
                .distinct()
                .map { ChildData(it) }
                .sortedBy { it.group.deviceType }
                .let { child ->
                    ParentData(
                        parentTitle = enterprise.toString(),
                        enterprise  = enterprise,
                        subList     = child
                    )
                }

        // A section is added only when at least one device belongs to that enterprise, so no empty
        // header is built.
        return ArrayList<ParentData>().apply {
            if (devices.any { it.enterprise == Enterprise.HUE }) {
                add(buildSection(Enterprise.HUE))
            }

            if (devices.any { it.enterprise == Enterprise.LIFX }) {
                add(buildSection(Enterprise.LIFX))
            }
        }.takeIf { it.isNotEmpty() }
    }
    /**
     * Offers manual LifX or Hue setup. It is shown after a failed LAN scan or from the search
     * sheet.
     */
    private fun showConnectSheet() {
        val dialog = BottomSheetDialog(requireContext())
        val sheet = DialogAddManuallyDevicesBinding.inflate(
            LayoutInflater.from(requireContext()),
            binding.root,
            false
        )
        sheet.buttonConnectLifxManually.setOnClickListener { onConnectOptionClick(dialog, it) }
        sheet.buttonConnectHueManually.setOnClickListener { onAutoConnectClick(dialog, it) }
        dialog.setContentView(sheet.root)
        dialog.show()
    }

    /**
     * Shown after a successful LAN scan. It offers the LifX connection or a switch to manual
     * setup.
     */
    private fun showAccountSheet() {
        val dialog = BottomSheetDialog(requireContext())
        val sheet = DialogSearchDevicesBinding.inflate(
            LayoutInflater.from(requireContext()),
            binding.root,
            false
        )
        sheet.connectLifxButton.setOnClickListener { onRemoveAccountClick(dialog, it) }
        sheet.setUpManuallyButton.setOnClickListener { onConnectFromAccountClick(dialog, it) }
        dialog.setContentView(sheet.root)
        dialog.show()
    }

    /**
     * Lets the user pick which found groups to add. The enterprise shown is taken from the first
     * device, and it is null for an empty list.
     */
    private fun showGroupPicker(list: List<ElderDevice>) {
        val dialog = Dialog(requireContext())
        val enterprise = list.firstOrNull()?.enterprise

        // The picker lists each distinct group once, ordered by device type, while the callback
        // below works with the full device list.
        val groups = list.mapNotNull { it.group }.distinct().sortedBy { it.deviceType }

        val adapter = GroupListAdapter(groups, requireContext())
        ElderDialogs.showDeviceListDialog(
            dialog, requireContext(), enterprise, { filteredGroups ->
                val selectedList = ArrayList<ElderDevice>()
                // Every device whose group id matches a group marked active in the picker is
                // collected, so a group with three lamps adds all three.
                for (filteredGroup in filteredGroups) {
                    for (device in list) {
                        if (filteredGroup.id == device.group?.id && filteredGroup.isGroupActive) {
                            // Before saving, the group's active flag is set to false for PLUG
                            // groups and true for others. A selected plug group is therefore saved
                            // switched off.
                            device.group?.isGroupActive = filteredGroup.deviceType != DeviceType.PLUG
                            selectedList.add(device)
                        }
                    }
                }
                // Nothing is saved when no group was selected.
                if (selectedList.size > 0) {
                    viewModel.saveNewLights(selectedList, false)
                }
            }, adapter
        )
    }

    /**
     * Options for one enterprise header. The icon and the text of each row share one handler, so
     * tapping either does the same thing.
     */
    private fun showEnterpriseSheet(enterprise: Enterprise) {
        val dialog = BottomSheetDialog(requireContext())
        val sheet = DialogSmartLampOptionsBinding.inflate(
            LayoutInflater.from(dialog.context),
            binding.root,
            false
        )
        arrayOf(sheet.removeAccountText, sheet.removeAccountIcon).forEach {
            it.setOnClickListener { view -> onRemoveEnterpriseClick(enterprise, dialog, view) }
        }
        
        arrayOf(sheet.refreshIcon, sheet.refreshText).forEach {
            it.setOnClickListener { view -> onRefreshEnterpriseClick(enterprise, dialog, view) }
        }
        
        dialog.setContentView(sheet.root)
        dialog.show()
    }

    /**
     * Every collector is bound to the view lifecycle. It stops below STARTED and is cancelled with
     * the view, so no dialog opens while the view is stopped.
     */
    private fun observeDevices() {
        val lifecycle = viewLifecycleOwner.lifecycle
        val lifecycleScope = viewLifecycleOwner.lifecycleScope

        // A scan result is acted on only when getIfNotHandled returns non-null. An empty list
        // opens the no-lights dialog, and anything else opens the group picker.
        viewModel.deviceListState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach { event ->
                event?.getIfNotHandled()?.let { list ->
                    if (list.isEmpty()) showNoLightsDialog()
                    else showGroupPicker(list)
                }
            }
            .launchIn(lifecycleScope)

        // Every failure outcome shows the same generic toast, whatever the cause.
        viewModel.errorEvents
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                if (event is StateFlowViewModel.Outcome.Failure) {
                    ToastUtils.postFragmentToastText(
                        this,
                        "Something went wrong. Please try again!"
                    )
                }
            }
            .launchIn(lifecycleScope)

        // true shows the Hue bridge dialog and false dismisses it. A null event or a null
        // getIfNotHandled result does nothing.
        viewModel.pushToLinkState
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                event?.getIfNotHandled()?.let { showDialog ->
                    when {
                        showDialog -> hueBridgeDialog.show()
                        !showDialog -> hueBridgeDialog.dismiss()
                    }
                }
            }
            .launchIn(lifecycleScope)

        // true hides the loader and opens the LifX login prompt through activityLauncher. false
        // fetches LifX devices directly.
        viewModel.lifXTokenState
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                event?.getIfNotHandled()?.let { success ->
                    if (success) {
                        binding.loader.loaderContainer.isVisible = false
                        ElderDialogs.showLifxLoginPrompt(
                            this,
                            getString(R.string.leaving_message),
                            activityLauncher
                        )
                    } else {
                        viewModel.getLifXDevices()
                    }
                }
            }
            .launchIn(lifecycleScope)

        // A null list is treated as empty, which clears the sections. The settings view shows when
        // either a LifX token or a Hue secret key exists.
        viewModel.validLightsState
            .flowWithLifecycle(lifecycle)
            .onEach { allLights ->
                val groupedDevices = groupByEnterprise(allLights ?: emptyList())
                val shouldShowSettingsView = viewModel.hasLifXToken() || viewModel.hasHueSecretKey()
                deviceAdapter.updateItems(groupedDevices, shouldShowSettingsView)
            }
            .launchIn(lifecycleScope)

        // A successful LAN scan opens the account sheet, and a failed one opens the manual connect
        // sheet.
        viewModel.lanScanResult
            .flowWithLifecycle(lifecycle)
            .onEach { event ->
                event?.getIfNotHandled()?.let { success ->
                    if (success) showAccountSheet() else showConnectSheet()
                }
            }
            .launchIn(lifecycleScope)

        // The loader is visible only while the UI state is Idle and hidden in every other state.
        viewModel.uiState
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                binding.loader.loaderContainer.isVisible =
                    state is StateFlowViewModel.UiState.Idle
            }
            .launchIn(lifecycleScope)
    }





    /**
     * Entry point for the add-lights action. It applies the same three-way session gate as
     * loginListener, without hiding a dialog.
     */
    private fun checkLoginForAdd() {
        when {
            sessionManager.isLoggedIn() && sessionManager.user?.isChild == false ->
                viewModel.scanLANDevices()

            !sessionManager.isLoggedIn() ->
                ElderDialogs.showAuthPrompt(
                    this,
                    getString(R.string.you_must_register_to_before_continuing),
                    activityLauncher
                )
            else ->
                ElderDialogs.showSorryDialog(
                    this,
                    getString(R.string.underage_smart_light_gate_message)
                )
        }
    }

    /**
     * Only the delete button unpairs the enterprise. The cancel button's callback is empty.
     */
    private fun showDeleteConfirmation(enterprise: Enterprise) {
        ActionAlertDialog(requireContext())
            .setTitle(getString(R.string.smart_lamp_confirmation_dialog_title))
            .setDescription(getString(R.string.smart_lamp_confirmation_dialog_description))
            .setStyledButton(
                getString(R.string.smart_lamp_confirmation_dialog_delete_button),
                styled = true
            ) {
              viewModel.unpairEnterprise(enterprise)
            }
            .setPrimaryButton(getString(R.string.smart_lamp_confirmation_dialog_cancel_button), true) {}
            .show()
    }

    /**
     * Shows a paged list of vendors to connect, driven by loginListener.
     */
    private fun showEnterpriseSelector() {
        val dialog = ActionAlertDialog(requireContext())

        // Using ViewBinding to inflate the layout with a custom RecyclerView
        val view = NewDevicesAvailableBinding.inflate(
            LayoutInflater.from(requireContext()), FrameLayout(requireContext()), true
        )


        // Snaps scrolling so one item settles in view at a time, which matches the page indicator
        // below.
        androidx.recyclerview.widget.PagerSnapHelper().attachToRecyclerView(view.recyclerView)

        view.recyclerView.addItemDecoration(
            PageIndicatorDecoration(
                com.tortario.wand.R.color.secondary_active,
                com.tortario.wand.R.color.gray_dark
            )
        )

        // Set up the adapter
        view.recyclerView.adapter = DeviceListAdapter(loginListener)

        // The reference is kept so the dialog can be hidden after a scan starts.
        devicesDialog = dialog.setCustomView(view.root).also { it.show() }
    }

    /**
     * Its dismiss button reloads the saved lights, so the list reflects the current state after an
     * empty scan.
     */
    private fun showNoLightsDialog() {

        ActionAlertDialog(requireContext())
            .setTitle(getString(R.string.info_dialog))
            .setDescription(getString(R.string.smart_lamp_no_lights_found))
            .setStyledButton(
                getString(R.string.smart_lamp_dismiss_text),
                true
            ) {
                viewModel.getValidLights()
            }.show()
    }

    /**
     * Shown when a plug group is enabled. The accept button only closes it.
     */
    private fun showPlugInfoDialog() {
        ActionAlertDialog(requireContext())
            .setTitle(getString(R.string.smart_lamp_plug_info_title))
            .setDescription(getString(R.string.smart_lamp_plug_info_description))
            .setStyledButton(
                getString(R.string.smart_lamp_plug_info_accept_button)
            ) {}.show()
    }

    /**
     * Only result code 1000 triggers a LifX device fetch. Any other result, including a cancelled
     * activity, is ignored.
     */
    private fun onLauncherResult(result: ActivityResult) {
        if (result.resultCode == 1000) {
            viewModel.getLifXDevices()
        }
    }

    /**
     * Opens the spell detail screen through the device management navigation graph, passing the
     * views used for the shared-element transition.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            navDirections = DeviceManagementFragmentDirections.actionDeviceManagementToSpellDetailFragment(spell),
            transitionViews = transitionViews
        )
    }

    /**
     * Runs on every return to the screen, so the analytics event fires and the list is reloaded
     * each time.
     */
    override fun onResume() {
        super.onResume()

        trackEvent("Devices - Lights")
        
        // Logged-out users never reach the view model. The list is emptied and the settings view
        // is hidden.
        if (sessionManager.isLoggedIn()) {
            viewModel.getValidLights()
        } else {
            // Clear devices if not logged in
            deviceAdapter.updateItems(null, false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collectors are registered before the adapter is assigned. This is safe because none of
        // them collect until the view is STARTED.
        observeDevices()  // Sets up all the observers
        deviceAdapter = DeviceListAdapter2(deviceListener, requireContext())

        // May open the enterprise selector before the list has its adapter. The selector is a
        // separate dialog and does not use deviceAdapter.
        showInitialSelectorIfNeeded()
        binding.rvDevices.apply {
            layoutManager = LinearLayoutManager(this@SmartLampsFragment.context)
            adapter = deviceAdapter
        }
    }

    /**
     * When the view model asks for it, stored light data is cleared, the selector is shown, and
     * the flag is reset afterwards.
     */
    private fun showInitialSelectorIfNeeded() {
        if (viewModel.shouldShowNewDevicesDialog()) {
            viewModel.clearLightsData()
            showEnterpriseSelector()
            viewModel.setNewDevicesDialogState(false)
        }
    }

    /**
     * Passed to the base class to inflate the fragment's binding. Its three parameters go straight
     * to FragmentSmartLampsBinding.inflate.
     */
    private object SmartLampsBindingInflater :
        (LayoutInflater, ViewGroup?, Boolean) -> FragmentSmartLampsBinding {
        override fun invoke(
            p1: LayoutInflater,
            p2: ViewGroup?,
            p3: Boolean
        ): FragmentSmartLampsBinding {

            return FragmentSmartLampsBinding.inflate(p1, p2, p3)
        }
    }

}
