/*
 * Builds WandManager instances from eleven dependencies: BLE scanning and connection, spell
 * tracking and casting, session storage, debug settings, wand movement sound, analytics and a
 * WandBoxManager. The constructor and create() only store one Provider per dependency. get()
 * resolves all of them in a fixed order and passes them to newInstance(), which invokes the
 * WandManager constructor. Because a WandBoxManager is one of the inputs, each get() also runs the
 * WandBoxManager provider.
 */
package com.tortario.elder.devices;

import android.content.Context;

import com.tortario.analytics.Analytics;
import com.tortario.bluetooth.ble.scan.BleScanner;
import com.tortario.bluetooth.ble2.BleConnectionManager;
import com.tortario.common.session.SessionStore;
import com.tortario.elder.base.WandMovementSoundManager;
import com.tortario.elder.ui.debug.DebugSettings;
import com.tortario.elder.ui.spellcasting.MacroSelector;
import com.tortario.elder.utils.SpellCaster;
import com.tortario.elderspelltracker.SpellTracker;

import javax.inject.Provider;

/**
 * Creates a new WandManager on each get() from eleven providers. Several field names differ from
 * their types: bluetoothScannerHelperProvider yields BleScanner, castingManagerProvider yields
 * SpellCaster, connectionManagerProvider yields BleConnectionManager, and analyticsHelperProvider
 * yields Analytics.
 */
public final class WandManager_Factory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<BleScanner> bluetoothScannerHelperProvider;
    private final Provider<MacroSelector> spellMacroHelperProvider;
    private final Provider<SpellTracker> spellTrackerProvider;
    private final Provider<SessionStore> keyValueStoreProvider;
    private final Provider<DebugSettings> debugSettingsProvider;
    /**
     * SpellPayoffManager_Factory asks for a WandManager and a WandBoxManager separately. Unless
     * the bound providers return shared instances, the WandBoxManager inside that WandManager need
     * not be the one handed to SpellPayoffManager alongside it.
     */
    private final Provider<WandBoxManager> wandBoxManagerProvider;
    private final Provider<SpellCaster> castingManagerProvider;
    private final Provider<WandMovementSoundManager> wandMovementSoundManagerProvider;
    private final Provider<BleConnectionManager> connectionManagerProvider;
    private final Provider<Analytics> analyticsHelperProvider;

    /**
     * Each of the eleven providers has a distinct type argument, so swapping two of them here or
     * in create() fails to compile instead of silently routing a dependency to the wrong place. No
     * provider is queried during construction.
     */
    public WandManager_Factory(Provider<Context> contextProvider, Provider<BleScanner> bluetoothScannerHelperProvider, Provider<MacroSelector> spellMacroHelperProvider, Provider<SpellTracker> spellTrackerProvider, Provider<SessionStore> keyValueStoreProvider, Provider<DebugSettings> debugSettingsProvider, Provider<WandBoxManager> wandBoxManagerProvider, Provider<SpellCaster> castingManagerProvider, Provider<WandMovementSoundManager> wandMovementSoundManagerProvider, Provider<BleConnectionManager> connectionManagerProvider, Provider<Analytics> analyticsHelperProvider) {
        this.contextProvider = contextProvider;
        this.bluetoothScannerHelperProvider = bluetoothScannerHelperProvider;
        this.spellMacroHelperProvider = spellMacroHelperProvider;
        this.spellTrackerProvider = spellTrackerProvider;
        this.keyValueStoreProvider = keyValueStoreProvider;
        this.debugSettingsProvider = debugSettingsProvider;
        this.wandBoxManagerProvider = wandBoxManagerProvider;
        this.castingManagerProvider = castingManagerProvider;
        this.wandMovementSoundManagerProvider = wandMovementSoundManagerProvider;
        this.connectionManagerProvider = connectionManagerProvider;
        this.analyticsHelperProvider = analyticsHelperProvider;
    }

    /**
     * Static counterpart of the constructor with the same parameter list. The returned factory
     * costs nothing until get() is called.
     */
    public static WandManager_Factory create(Provider<Context> contextProvider, Provider<BleScanner> bluetoothScannerHelperProvider, Provider<MacroSelector> spellMacroHelperProvider, Provider<SpellTracker> spellTrackerProvider, Provider<SessionStore> keyValueStoreProvider, Provider<DebugSettings> debugSettingsProvider, Provider<WandBoxManager> wandBoxManagerProvider, Provider<SpellCaster> castingManagerProvider, Provider<WandMovementSoundManager> wandMovementSoundManagerProvider, Provider<BleConnectionManager> connectionManagerProvider, Provider<Analytics> analyticsHelperProvider) {
        return new WandManager_Factory(contextProvider, bluetoothScannerHelperProvider, spellMacroHelperProvider, spellTrackerProvider, keyValueStoreProvider, debugSettingsProvider, wandBoxManagerProvider, castingManagerProvider, wandMovementSoundManagerProvider, connectionManagerProvider, analyticsHelperProvider);
    }

    /**
     * BleScanner is taken second and BleConnectionManager tenth. Keep this order
     * aligned with the WandManager constructor.
     */
    public static WandManager newInstance(Context context, BleScanner bleScanner, MacroSelector macroSelector, SpellTracker spellTracker, SessionStore sessionStore, DebugSettings debugSettings, WandBoxManager wandBoxManager, SpellCaster spellCaster, WandMovementSoundManager wandMovementSoundManager, BleConnectionManager bleConnectionManager, Analytics analytics) {
        // No argument is checked or changed here; each value reaches the WandManager constructor
        // as given, including nulls.
        return new WandManager(context, bleScanner, macroSelector, spellTracker, sessionStore, debugSettings, wandBoxManager, spellCaster, wandMovementSoundManager, bleConnectionManager, analytics);
    }

    @Override
    public WandManager get() {
        // On every call the providers are asked left to right, Context first and Analytics last,
        // so each call yields a new WandManager. If one provider throws, the ones after it are not
        // asked and no WandManager is constructed.
        return newInstance(this.contextProvider.get(), this.bluetoothScannerHelperProvider.get(), this.spellMacroHelperProvider.get(), this.spellTrackerProvider.get(), this.keyValueStoreProvider.get(), this.debugSettingsProvider.get(), this.wandBoxManagerProvider.get(), this.castingManagerProvider.get(), this.wandMovementSoundManagerProvider.get(), this.connectionManagerProvider.get(), this.analyticsHelperProvider.get());
    }
}
