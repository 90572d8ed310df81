package com.tortario.elder.ui.devices;

import com.tortario.bluetooth.BluetoothService;

import dagger.MembersInjector;

public final class SmartLampFragmentMembersInjector implements MembersInjector<AudioDevicesFragment> {
  /**
   * Assigns the field directly, so bluetoothService must stay visible within this package.
   */
  public static void injectBluetoothService(AudioDevicesFragment instance, BluetoothService bluetoothService) {
    instance.bluetoothService = bluetoothService;
  }
}
