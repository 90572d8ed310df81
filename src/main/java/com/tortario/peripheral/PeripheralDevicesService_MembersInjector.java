/*
 * Sets the peripheralSessionManager field on an existing PeripheralDevicesService. injectMembers
 * does this with a value from the stored provider. The static injectPeripheralSessionManager does
 * it with a given value, and PeripheralDevicesService_Factory.get() calls that method.
 */
package com.tortario.peripheral;

import dagger.MembersInjector;

public final class PeripheralDevicesService_MembersInjector implements MembersInjector<PeripheralDevicesService> {
    private final javax.inject.Provider<PeripheralSessionManager> peripheralSessionManagerProvider;

    public PeripheralDevicesService_MembersInjector(javax.inject.Provider<PeripheralSessionManager> peripheralSessionManagerProvider) {
        this.peripheralSessionManagerProvider = peripheralSessionManagerProvider;
    }

    public static MembersInjector<PeripheralDevicesService> create(javax.inject.Provider<PeripheralSessionManager> peripheralSessionManagerProvider) {
        return new PeripheralDevicesService_MembersInjector(peripheralSessionManagerProvider);
    }

    public static void injectPeripheralSessionManager(PeripheralDevicesService instance, PeripheralSessionManager peripheralSessionManager) {
        // This is a plain field assignment that overwrites any earlier value. The field must be
        // visible within this package for the assignment to compile.
        instance.peripheralSessionManager = peripheralSessionManager;
    }

    @Override
    public void injectMembers(PeripheralDevicesService instance) {
        // The provider is asked again on each call, so injecting the same instance twice may set a
        // different manager.
        injectPeripheralSessionManager(instance, peripheralSessionManagerProvider.get());
    }
}
