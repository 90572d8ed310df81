/*
 * Builds WandBoxManager instances from five dependencies: an Android Context, a BluetoothService,
 * a BleConnectionManager, a MacroSelector and a SessionStore. The providers are stored at
 * construction and resolved only inside get(). get() hands the five resolved values to
 * newInstance(), which passes them to the WandBoxManager constructor.
 */
package com.tortario.elder.devices;

import android.content.Context;

import com.tortario.bluetooth.BluetoothService;
import com.tortario.bluetooth.ble2.BleConnectionManager;
import com.tortario.common.session.SessionStore;
import com.tortario.elder.ui.spellcasting.MacroSelector;

import javax.inject.Provider;

/**
 * Creates a fresh WandBoxManager on each get(). The BleConnectionManager and SessionStore arrive
 * through providers named connectionManagerProvider and keyValueStoreProvider.
 */
public final class WandBoxManager_Factory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<BluetoothService> bluetoothServiceProvider;
    private final Provider<BleConnectionManager> connectionManagerProvider;
    /**
     * This field is named for a spell macro helper but typed as MacroSelector.
     * SpellPayoffManager_Factory and WandManager_Factory ask for the same type under the same
     * name.
     */
    private final Provider<MacroSelector> spellMacroHelperProvider;
    private final Provider<SessionStore> keyValueStoreProvider;

    public WandBoxManager_Factory(Provider<Context> contextProvider, Provider<BluetoothService> bluetoothServiceProvider, Provider<BleConnectionManager> connectionManagerProvider, Provider<MacroSelector> spellMacroHelperProvider, Provider<SessionStore> keyValueStoreProvider) {
        this.contextProvider = contextProvider;
        this.bluetoothServiceProvider = bluetoothServiceProvider;
        this.connectionManagerProvider = connectionManagerProvider;
        this.spellMacroHelperProvider = spellMacroHelperProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
    }

    /**
     * Static entry point that only wraps the providers; nothing is resolved yet.
     */
    public static WandBoxManager_Factory create(Provider<Context> contextProvider, Provider<BluetoothService> bluetoothServiceProvider, Provider<BleConnectionManager> connectionManagerProvider, Provider<MacroSelector> spellMacroHelperProvider, Provider<SessionStore> keyValueStoreProvider) {
        return new WandBoxManager_Factory(contextProvider, bluetoothServiceProvider, connectionManagerProvider, spellMacroHelperProvider, keyValueStoreProvider);
    }

    /**
     * Can be called directly with resolved dependencies. The argument order mirrors the
     * WandBoxManager constructor and the factory's own field order.
     */
    public static WandBoxManager newInstance(Context context, BluetoothService bluetoothService, BleConnectionManager bleConnectionManager, MacroSelector macroSelector, SessionStore sessionStore) {
        return new WandBoxManager(context, bluetoothService, bleConnectionManager, macroSelector, sessionStore);
    }

    @Override
    public WandBoxManager get() {
        // Each call asks all five providers again, left to right. Whether the resulting managers
        // share a BluetoothService or SessionStore depends only on what those providers return.
        return newInstance(this.contextProvider.get(), this.bluetoothServiceProvider.get(), this.connectionManagerProvider.get(), this.spellMacroHelperProvider.get(), this.keyValueStoreProvider.get());
    }
}
