/*
 * Static factory that builds a DuelViewModel by passing the spell repository, experience
 * repository and duel rules straight to its constructor.
 */
package com.tortario.elder.ui.duel;


import com.tortario.elder.ui.spell.SpellRepository;
import com.tortario.elder.experience.ExperienceRepository;

public final class DuelViewModelFactory {
  public static DuelViewModel newInstance(SpellRepository spellRepository,
      ExperienceRepository experienceRepository, DuelRules duelRules) {
    return new DuelViewModel(spellRepository, experienceRepository, duelRules);
  }
}
