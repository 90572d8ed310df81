/*
 * Supplies the device management pages: positions 0 to 3 create the wand, smart lamp, audio and TV
 * device fragments. Because it is built from a Fragment, the pages live in that fragment's child
 * fragment manager and follow its lifecycle.
 */
package com.tortario.elder.ui.devicemanagement

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tortario.elder.ui.devices.AudioDevicesFragment
import com.tortario.elder.ui.devices.DevicesTvFragment
import com.tortario.elder.ui.devices.SmartLampsFragment
import com.tortario.elder.ui.devices.WandDevicesFragment

/**
 * {@link ViewPager2} filler.
 */
class DeviceManagementPagerAdapter(
    fragmentActivity: DeviceManagementFragment,
    private var pageCount: Int
) :
    FragmentStateAdapter(fragmentActivity) {

    /**
     * Any position past 3 throws, so pageCount must be 4 or less.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> WandDevicesFragment()
            1 -> SmartLampsFragment()
            2 -> AudioDevicesFragment()
            3 -> DevicesTvFragment()
            else -> throw IllegalArgumentException("should not get here.")
        }
    }

    override fun getItemCount(): Int {
        return pageCount
    }
}
