/*
 * Builds SpellPayoffManager instances from seven dependencies by keeping one Provider per
 * dependency and resolving them only when get() is called. The constructor and create() just store
 * the providers. get() pulls one value from each provider and passes them to newInstance(), which
 * calls the SpellPayoffManager constructor. newInstance() can also be called directly when the
 * dependencies are already in hand, which skips the providers.
 */
package com.tortario.elder.devices;

import android.content.Context;

import com.tortario.common.asset.ElderAssetPackManager;
import com.tortario.elder.ui.spellcasting.MacroSelector;
import com.tortario.elder.utils.SoundEffectPlayer;
import com.tortario.peripheral.PeripheralDevicesService;

import javax.inject.Provider;

public final class SpellPayoffManager_Factory implements Provider {
    private final Provider<Context> contextProvider;
    private final Provider<WandManager> wandManagerProvider;
    private final Provider<WandBoxManager> wandBoxManagerProvider;
    /**
     * Field names here do not match their types: spellMacroHelperProvider yields a MacroSelector
     * and soundFxHelperProvider yields a SoundEffectPlayer.
     */
    private final Provider<MacroSelector> spellMacroHelperProvider;
    private final Provider<PeripheralDevicesService> peripheralDevicesServiceProvider;
    private final Provider<SoundEffectPlayer> soundFxHelperProvider;
    private final Provider<ElderAssetPackManager> elderAssetPackManagerProvider;

    public SpellPayoffManager_Factory(Provider<Context> contextProvider, Provider<WandManager> wandManagerProvider, Provider<WandBoxManager> wandBoxManagerProvider, Provider<MacroSelector> spellMacroHelperProvider, Provider<PeripheralDevicesService> peripheralDevicesServiceProvider, Provider<SoundEffectPlayer> soundFxHelperProvider, Provider<ElderAssetPackManager> elderAssetPackManagerProvider) {
        this.contextProvider = contextProvider;
        this.wandManagerProvider = wandManagerProvider;
        this.wandBoxManagerProvider = wandBoxManagerProvider;
        this.spellMacroHelperProvider = spellMacroHelperProvider;
        this.peripheralDevicesServiceProvider = peripheralDevicesServiceProvider;
        this.soundFxHelperProvider = soundFxHelperProvider;
        this.elderAssetPackManagerProvider = elderAssetPackManagerProvider;
    }

    /**
     * Same as the constructor. No provider is queried here, so creating the factory builds nothing
     * until get() runs.
     */
    public static SpellPayoffManager_Factory create(Provider<Context> contextProvider, Provider<WandManager> wandManagerProvider, Provider<WandBoxManager> wandBoxManagerProvider, Provider<MacroSelector> spellMacroHelperProvider, Provider<PeripheralDevicesService> peripheralDevicesServiceProvider, Provider<SoundEffectPlayer> soundFxHelperProvider, Provider<ElderAssetPackManager> elderAssetPackManagerProvider) {
        return new SpellPayoffManager_Factory(contextProvider, wandManagerProvider, wandBoxManagerProvider, spellMacroHelperProvider, peripheralDevicesServiceProvider, soundFxHelperProvider, elderAssetPackManagerProvider);
    }

    /**
     * Arguments go to the SpellPayoffManager constructor in the same positions, so both lists must
     * change together if that constructor gains a parameter or reorders them.
     */
    public static SpellPayoffManager newInstance(Context context, WandManager wandManager, WandBoxManager wandBoxManager, MacroSelector macroSelector, PeripheralDevicesService peripheralDevicesService, SoundEffectPlayer soundEffectPlayer, ElderAssetPackManager elderAssetPackManager) {
        return new SpellPayoffManager(context, wandManager, wandBoxManager, macroSelector, peripheralDevicesService, soundEffectPlayer, elderAssetPackManager);
    }

    @Override
    public SpellPayoffManager get() {
        // Java evaluates arguments left to right, so the providers are asked in field order, the
        // context first and the asset pack manager last. If one throws, the later ones are not
        // called and nothing is built.
        return newInstance(this.contextProvider.get(), this.wandManagerProvider.get(), this.wandBoxManagerProvider.get(), this.spellMacroHelperProvider.get(), this.peripheralDevicesServiceProvider.get(), this.soundFxHelperProvider.get(), this.elderAssetPackManagerProvider.get());
    }
}
