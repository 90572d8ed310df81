package com.tortario.elder.base;

import androidx.viewbinding.ViewBinding;

import com.tortario.peripheral.PeripheralDevicesService;

/**
 * Static setters for BaseActivity fields. This class keeps no state and needs no instance.
 */
public final class PeripheralDevicesMembersInjector<B extends ViewBinding> implements dagger.MembersInjector<BaseActivity<B>> {
  public static <B extends ViewBinding> void injectPeripheralDevices(BaseActivity<B> instance,
      PeripheralDevicesService peripheralDevices) {
    instance.peripheralService = peripheralDevices;
  }
}
