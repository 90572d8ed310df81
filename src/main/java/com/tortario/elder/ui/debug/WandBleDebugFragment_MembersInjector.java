/*
 * Static setters that put a BluetoothService and a SpellTracker into a WandBleDebugFragment's
 * fields; each writes its own field, so the order of the calls does not matter.
 */
package com.tortario.elder.ui.debug;

import com.tortario.bluetooth.BluetoothService;
import com.tortario.elderspelltracker.SpellTracker;


/** Sets the injected members of a {@link WandBleDebugFragment}. */
@SuppressWarnings("PMD.UseUtilityClass")
public final class WandBleDebugFragment_MembersInjector {

  public static void injectBluetoothService(
      WandBleDebugFragment instance, BluetoothService bluetoothService) {
    // Stores the argument as is, with no null check, replacing any earlier value.
    instance.bluetoothService = bluetoothService;
  }

  public static void injectSpellTracker(
      WandBleDebugFragment instance, SpellTracker spellTracker) {
    instance.spellTracker = spellTracker;
  }
}
