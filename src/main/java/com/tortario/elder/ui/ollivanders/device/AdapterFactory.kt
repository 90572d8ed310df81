/*
 * Supplies a new DeviceListAdapter on each call, so an instance can serve as a lazy initializer.
 */
package com.tortario.elder.ui.ollivanders.device

class AdapterFactory :
    () -> DeviceListAdapter {
    override fun invoke() = DeviceListAdapter()
}
