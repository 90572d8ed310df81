/*
 * Static setters that each write one dependency into a field of a WandBaseFragment, for filling
 * its fields after the fragment is built. Every method only assigns, with no null check and no
 * state of its own, so calling one again replaces the earlier value, and the calls may come in any
 * order. The fields are written directly from this class, so they must not be private. The type
 * parameter B only carries the fragment's view binding type through.
 */
package com.tortario.elder.base;

import androidx.viewbinding.ViewBinding;

import com.tortario.common.asset.ElderAssetPackManager;
import com.tortario.common.session.SessionStore;
import com.tortario.common.session.SharedPreferencesSessionStore;
import com.tortario.elder.devices.SpellPayoffManager;
import com.tortario.elder.devices.WandBoxManager;
import com.tortario.elder.devices.WandManager;
import com.tortario.elder.ui.debug.DebugSettings;
import com.tortario.elder.ui.spell.SpellRepository;
import com.tortario.elder.ui.spellcasting.MacroSelector;
import com.tortario.elder.utils.SoundEffectPlayer;
import com.tortario.elder.utils.SpellCaster;

public final class WandBaseFragment_MembersInjector<B extends ViewBinding> {
  /**
   * The SpellCaster stored here is the type whose startTracking and castSpell SpellGestureHandler
   * calls on gesture start and stop.
   */
  public static <B extends ViewBinding> void injectCastingManager(WandBaseFragment<B> instance, SpellCaster castingManager) {
    instance.castingManager = castingManager;
  }

  public static <B extends ViewBinding> void injectDebugSettings(WandBaseFragment<B> instance,
      DebugSettings debugController) {
    instance.debugSettings = debugController;
  }

  public static <B extends ViewBinding> void injectElderAssetPackManager(WandBaseFragment<B> instance,
      ElderAssetPackManager assetLoader) {
    instance.elderAssetPackManager = assetLoader;
  }

  public static <B extends ViewBinding> void injectSpellRepository(WandBaseFragment<B> instance,
      SpellRepository spellRepo) {
    instance.spellRepository = spellRepo;
  }

  public static <B extends ViewBinding> void injectKeyValueStore(WandBaseFragment<B> instance,
      SessionStore keyValueStore) {
    instance.keyValueStore = keyValueStore;
  }

  /**
   * sharedPrefs takes the concrete SharedPreferencesSessionStore while keyValueStore takes the
   * SessionStore type, so the fragment holds two store references that the caller may or may not
   * point at one object.
   */
  public static <B extends ViewBinding> void injectSharedPrefs(WandBaseFragment<B> instance,
      SharedPreferencesSessionStore sharedPrefs) {
    instance.sharedPrefs = sharedPrefs;
  }

  public static <B extends ViewBinding> void injectSoundFxHelper(WandBaseFragment<B> instance,
      SoundEffectPlayer soundFxHelper) {
    instance.soundFxHelper = soundFxHelper;
  }

  public static <B extends ViewBinding> void injectMacroSelector(WandBaseFragment<B> instance,
      MacroSelector spellcastingController) {
    instance.macroSelector = spellcastingController;
  }

  public static <B extends ViewBinding> void injectSpellPayoffManager(WandBaseFragment<B> instance,
      SpellPayoffManager spellPayoffManager) {
    instance.spellPayoffManager = spellPayoffManager;
  }

  public static <B extends ViewBinding> void injectWandBoxManager(WandBaseFragment<B> instance,
      WandBoxManager wandBoxManager) {
    instance.wandBoxManager = wandBoxManager;
  }

  public static <B extends ViewBinding> void injectWandManager(WandBaseFragment<B> instance,
      WandManager wandManager) {
    instance.wandManager = wandManager;
  }

  public static <B extends ViewBinding> void injectWandMovementSoundManager(WandBaseFragment<B> instance,
      WandMovementSoundManager spellcastingTracker) {
    instance.wandMovementSoundManager = spellcastingTracker;
  }
}
