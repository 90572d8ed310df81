/*
 * Stand-in for a Bluetooth speaker, a device that can't be had here: a bonded audio device at the
 * Bluetooth layer that Robolectric shadows, and the A2DP profile's hidden connect and disconnect,
 * which the app calls by reflection and Robolectric's shadow lacks. Connecting or disconnecting
 * changes the device's state and sends the profile's connection-state broadcast, as Android does.
 * The A2dp shadow below is registered in robolectric.properties.
 */
package com.tortario.stubs.speaker;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothA2dp;
import org.robolectric.util.ReflectionHelpers;

public final class StandInSpeaker {

  private StandInSpeaker() {}

  /** Bonds a loudspeaker of this address and name with the adapter, and returns it. */
  public static BluetoothDevice install(String address, String name) {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothDevice device = adapter.getRemoteDevice(address);
    shadowOf(device).setName(name);
    shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
        ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.AUDIO_VIDEO_LOUDSPEAKER)));
    Set<BluetoothDevice> bonded = new HashSet<>(adapter.getBondedDevices());
    bonded.add(device);
    shadowOf(adapter).setBondedDevices(bonded);
    return device;
  }

  /** The A2DP profile with its hidden connect and disconnect. */
  @Implements(BluetoothA2dp.class)
  public static class A2dp extends ShadowBluetoothA2dp {

    @Implementation
    protected boolean connect(BluetoothDevice device) {
      return change(device, BluetoothProfile.STATE_CONNECTED);
    }

    @Implementation
    protected boolean disconnect(BluetoothDevice device) {
      return change(device, BluetoothProfile.STATE_DISCONNECTED);
    }

    private boolean change(BluetoothDevice device, int state) {
      if (state == BluetoothProfile.STATE_CONNECTED) addDevice(device, state); else removeDevice(device);
      shadowOf(device).setConnected(state == BluetoothProfile.STATE_CONNECTED);
      RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)
          .putExtra(BluetoothProfile.EXTRA_STATE, state)
          .putExtra(BluetoothDevice.EXTRA_DEVICE, device));
      return true;
    }
  }
}
