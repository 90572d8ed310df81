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
public final class MCWServiceMembersInjector implements dagger.MembersInjector<MCWService> {
  public static void injectUtils(MCWService instance, SpellCaster castingManager) {
    instance.castingManager = castingManager;
  }

  public static void injectXpManager(MCWService instance,
      ExperienceRepository experienceRepository) {
    instance.experienceRepository = experienceRepository;
  }

  public static void injectSpellcasting(MCWService instance, MacroSelector spellcastingUi) {
    instance.spellcastingUi = spellcastingUi;
  }

  public static void injectSpellPayoffManager(MCWService instance,
      SpellPayoffManager spellPayoffManager) {
    instance.spellPayoffManager = spellPayoffManager;
  }

  public static void injectWandManager(MCWService instance, WandManager wandManager) {
    instance.wandManager = wandManager;
  }

  public static void injectSession(MCWService instance,
      WandMovementSoundManager wandMovementSoundManager) {
    instance.wandMovementSoundManager = wandMovementSoundManager;
  }
}
