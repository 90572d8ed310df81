/*
 * Static setters that each store one collaborator into the matching field of an MCWService
 * instance. They keep no state, so they can run in any order, and a null argument is stored as
 * given.
 */
package com.tortario.elder;

import com.tortario.elder.base.WandMovementSoundManager;
import com.tortario.elder.devices.SpellPayoffManager;
import com.tortario.elder.devices.WandManager;
import com.tortario.elder.ui.spellcasting.MacroSelector;
import com.tortario.elder.utils.SpellCaster;
import com.tortario.elder.experience.ExperienceRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MCWService_MembersInjector {
  // The method name aside, this stores the SpellCaster in castingManager.
  public static void injectCastingManager(MCWService instance, SpellCaster castingManager) {
    instance.castingManager = castingManager;
  }

  public static void injectExperienceRepository(MCWService instance,
      ExperienceRepository experienceRepository) {
    instance.experienceRepository = experienceRepository;
  }

  // The MacroSelector lands in spellcastingUi, whose name differs from its type.
  public static void injectSpellcastingUi(MCWService instance, MacroSelector spellcastingUi) {
    instance.spellcastingUi = spellcastingUi;
  }

  public static void injectSpellPayoffManager(MCWService instance,
      SpellPayoffManager spellPayoffManager) {
    instance.spellPayoffManager = spellPayoffManager;
  }

  public static void injectWandManager(MCWService instance, WandManager wandManager) {
    instance.wandManager = wandManager;
  }

  // This is the same WandMovementSoundManager type from the base package that WandBaseFragment
  // receives.
  public static void injectWandMovementSoundManager(MCWService instance,
      WandMovementSoundManager wandMovementSoundManager) {
    instance.wandMovementSoundManager = wandMovementSoundManager;
  }
}
