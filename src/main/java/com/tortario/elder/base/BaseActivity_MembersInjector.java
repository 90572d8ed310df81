/*
 * Static setter that field injection uses to put the PeripheralDevicesService into a BaseActivity,
 * and it only assigns the field.
 */
package com.tortario.elder.base;

import androidx.viewbinding.ViewBinding;

import com.tortario.peripheral.PeripheralDevicesService;

public final class BaseActivity_MembersInjector<B extends ViewBinding> {
  public static <B extends ViewBinding> void injectPeripheralService(BaseActivity<B> instance,
      PeripheralDevicesService peripheralDevices) {
    instance.peripheralService = peripheralDevices;
  }
}
