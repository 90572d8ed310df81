/*
 * Entry point the generated component implements to inject DeviceManagementFragment.
 */
package com.tortario.elder.ui.devicemanagement;

public interface DeviceManagementFragmentInjector {
  void injectDeviceManagementFragment(DeviceManagementFragment deviceManagementFragment);
}
