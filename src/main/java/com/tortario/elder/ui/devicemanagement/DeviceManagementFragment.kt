/*
 * Hosts the device management screen: a four-page pager of device categories with tabs, a toolbar
 * with wand status, and a dialog of help links. onViewCreated sets up the pager and then the tabs.
 * It makes the toolbar's level shield open unlocked spells and wires the about button to the help
 * dialog. Admin users can long-press the first tab to open a debug activity, and spell detail
 * opens with shared element transitions.
 */
package com.tortario.elder.ui.devicemanagement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.PagerSnapHelper
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.tabs.TabLayoutMediator.TabConfigurationStrategy
import com.wb.goog.magiccasterwand.R
import com.zalrevik.databinding.FragmentDeviceManagementBinding
import com.zalrevik.databinding.NewDevicesAvailableBinding
import com.tortario.commonui.PageIndicatorDecoration
import com.tortario.commonui.dialog.alert.ActionAlertDialog
import com.tortario.elder.ui.debug.DebugActivity
import com.tortario.elder.ui.devices.HelpLinkAdapter
import com.tortario.elder.utils.TabConfigurator
import com.tortario.elder.utils.navigateFade
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import javax.inject.Inject

class DeviceManagementFragment : HiltDeviceManagementFragment<FragmentDeviceManagementBinding>(FragmentDeviceManagementBinding::inflate) {

    @Inject
    lateinit var sessionManager: SessionManager

    private var alertDialog: ActionAlertDialog? = null

    val handlesBack: Boolean = false

    /**
     * Passes the shared views along so that the spell detail screen can animate from them.
     */
    override fun launchSpellDetail(spell: Spell, transitionViews: List<View>) {
        navigateWithTransitions(
            DeviceManagementFragmentDirections.actionDeviceManagementToSpellDetailFragment(spell),
            transitionViews
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The pager needs its adapter before setupTabs runs, because TabLayoutMediator throws on
        // attach when the ViewPager2 has no adapter.
        setupPager()
        setupTabs()
        val toolbar = createToolbar(binding.root)
        toolbar.shieldHidden = true
        toolbar.showWandStatus = true
        toolbar.setLevelShieldOnClickListener {
            navigateFade(DeviceManagementFragmentDirections.actionDeviceManagementToUnlockedSpells())
        }
        binding.btnAboutDevices.setOnClickListener { view -> onAddClick(view) }
    }

    private fun onAddClick(view: View) {
        showDevicesDialog()
    }

    private fun setupTabs() {
        val configurator = TabConfigurator(requireContext())
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewpager,
            TabConfigurationStrategy { tab, position ->
                configurator.configureTab(position, tab)
            }).attach()
        // A null user counts as not an admin, so no long-press handler is set.
        if (sessionManager.user?.isAdmin() == true)
            // Tab 0 exists only after attach, when the mediator has built one tab per page.
            binding.tabLayout.getTabAt(0)?.view?.setOnLongClickListener { view ->
                onTabLongClick(view)
            }
    }

    private fun onTabLongClick(view: View): Boolean {
        startActivity(DebugActivity.createIntent(requireActivity()))
        // Returning true consumes the long press so it triggers nothing else.
        return true
    }

    private fun setupPager() {
        binding.viewpager.adapter = DeviceManagementPagerAdapter(this, 4)
    }

    private fun showDevicesDialog() {
        alertDialog = ActionAlertDialog(requireContext())
            .setDismissButton({})
            .setTitle(
                requireContext()
                    .getString(R.string.devices_and_spells_dialog_title),
                true)
            .setCustomView(
                NewDevicesAvailableBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    FrameLayout(
                        requireContext()
                    ),
                    true).apply {
                    // The snap helper makes the help links move one card at a time, and the
                    // decoration draws a page indicator in the two given colours.
                    PagerSnapHelper().attachToRecyclerView(recyclerView)
                    recyclerView.addItemDecoration(
                        PageIndicatorDecoration(
                            com.tortario.wand.R.color.secondary_active,
                            com.tortario.wand.R.color.gray_dark,
                        )
                    )
                    recyclerView.adapter = HelpLinkAdapter()
                }.root
            )
        alertDialog?.show()
    }
}
