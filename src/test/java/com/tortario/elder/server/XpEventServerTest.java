package com.tortario.elder.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tortario.analytics.AnalyticsLocation;
import com.tortario.elder.experience.ExperiencePayload;
import com.tortario.elder.experience.ExperienceRepository;
import com.tortario.elder.experience.UserExperience;
import com.tortario.elder.ui.auth.UserRepository;
import com.tortario.elder.ui.profile.model.UserExperienceViewModel;
import com.tortario.network.elder.model.Spell;
import com.tortario.network.elder.model.SpellBook;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * POST event: the app's ExperienceRepository signs each cast, the service counts casts and the
 * mastery, and XpEventProcessor turns its totals into the user's experience.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class XpEventServerTest {

  private ServerHarness harness;

  @Before
  public void setUp() throws Exception {
    harness = ServerHarness.start();
  }

  @After
  public void tearDown() {
    harness.stop();
  }

  @Test
  public void countsCastsUntilTheSpellIsMastered() throws Exception {
    UserRepository users = harness.userRepository();
    assertEquals(Boolean.TRUE, ServerHarness.first(users.createUser("Hermione", "G", "hermione@example.com", "Secret#1")));
    ExperienceRepository experience = harness.viewModel(UserExperienceViewModel.class).getExperienceRepository();
    assertEquals(5, ServerHarness.<java.util.List<?>>first(experience.observeXpLevels()).size());

    Spell lumos = spell("Lumos");
    ExperiencePayload payload = ServerHarness.first(experience.observeExperience(lumos, AnalyticsLocation.Default));
    assertEquals(5, payload.getUserExperience().getXp());
    for (int cast = 2; cast <= 10; cast++) {
      payload = ServerHarness.first(experience.observeExperience(lumos, AnalyticsLocation.Default));
    }
    // Ten casts at 5 XP, plus 25 for the mastery sent with the tenth: level 2 (50 XP).
    UserExperience mastered = payload.getUserExperience();
    assertEquals(75, mastered.getXp());
    assertEquals(2, mastered.getUserLevel());
    assertEquals(Collections.singleton("LUMOS"), mastered.getMasteredSpells());
    assertTrue(experience.isSpellTracked(lumos));

    // A fresh read (as after a new login) gets the same total and the mastery back.
    experience.reset();
    UserExperience again = ServerHarness.<ExperiencePayload>first(experience.observeEvents()).getUserExperience();
    assertEquals(75, again.getXp());
    assertEquals(Collections.singleton("LUMOS"), again.getMasteredSpells());
  }

  /** A spell of the server's spell book, read with the app's own model. */
  private static Spell spell(String name) throws Exception {
    try (InputStream in = XpEventServerTest.class.getClassLoader().getResourceAsStream("mcw-server/spellbook.json")) {
      SpellBook book = SpellBook.Companion.fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      for (Spell spell : book.getSpells()) if (spell.getSpellName().equals(name)) return spell;
    }
    throw new AssertionError("no spell " + name);
  }
}
