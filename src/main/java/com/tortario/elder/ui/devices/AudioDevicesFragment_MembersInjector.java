/*
 * Assigns a BluetoothService into an AudioDevicesFragment's field, so that field cannot be
 * private.
 */
package com.tortario.elder.ui.devices;

import com.tortario.bluetooth.BluetoothService;


public final class AudioDevicesFragment_MembersInjector {
  public static void injectBluetoothService(AudioDevicesFragment instance, BluetoothService bluetoothService) {
    instance.bluetoothService = bluetoothService;
  }
}
