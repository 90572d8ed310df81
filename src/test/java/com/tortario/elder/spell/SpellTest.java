/*
 * Exercises the spell book, spell detail, casting, experience, tutorial, wand status and
 * background casting screens against a local McwServer and, when a test asks for it, a paired
 * StandInWand. Each test calls home(), which starts the server, sets mcw.server.url, installs the
 * app, and opens either HomeActivity on its Spells destination or, with a wand, the full routed
 * start. Casts are made with Launcher.cast at a stroke angle. Results are read from the wand's
 * written messages, the fragment on screen, the latest dialog, and view models or private fields
 * reached by reflection. The @After method stops the server and clears the property.
 */
package com.tortario.elder.spell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.tortario.elder.App;
import com.tortario.elder.Launcher;
import com.tortario.elder.devices.WandManager;
import com.tortario.stubs.wand.StandInWand;
import com.tortario.elder.ui.HomeActivity;
import com.tortario.stubs.server.McwServer;
import com.wb.goog.magiccasterwand.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import androidx.recyclerview.widget.RecyclerView;

/** Jobs H1-H11, X1-X6, T1-T4, B1: the spell book, casting and XP against the stand-in server and wand. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SpellTest {

  /**
   * Set by home(); it stays null in a test that fails before home() runs.
   */
  private McwServer server;

  @After
  public void stopServer() {
    if (server != null) server.stop();
    System.clearProperty("mcw.server.url");
  }

  private Activity home() throws Exception {
    return home(false);
  }

  /**
   * Set only by home(true), so only tests that start with a wand may use it.
   */
  private StandInWand wand;

  /** Starts the server and the app, with the stand-in wand paired and connected first if asked. */
  private Activity home(boolean withWand) throws Exception {
    // Port 0 gives each test its own free port. The URL property is set before Launcher.install
    // because the app takes its server address from it.
    server = McwServer.start(0);
    System.setProperty("mcw.server.url", server.baseUrl());
    Launcher.install();
    if (withWand) {
      wand = Launcher.pairWand();
      // The program's start with onboarding done and a saved wand: routing, bootstrap, auto-scan, Home.
      android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
          .putBoolean("com.tortario.elder.config.onboarding_completed", true).commit();
      // Launches through routing and waits 3000 ms; the result must be Home, because callers then
      // read its screens and view models.
      Activity activity = Launcher.launch(3000);
      assertEquals(HomeActivity.class, activity.getClass());
      return activity;
    }
    // Without a wand, HomeActivity is built directly on its Spells destination, which skips
    // routing.
    Activity activity = Robolectric.buildActivity(HomeActivity.class,
        HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), HomeActivity.StartDestination.Spells, false)).setup().get();
    Launcher.settle(3000);
    return activity;
  }

  /** The texts shown under this view. */
  private static java.util.List<String> texts(android.view.View view) {
    java.util.List<String> texts = new java.util.ArrayList<>();
    // Launcher.views gathers the matching views under the root, and the text of each TextView is
    // added in that order.
    for (android.view.View text : Launcher.views(view, v -> v instanceof android.widget.TextView)) texts.add(((android.widget.TextView) text).getText().toString());
    return texts;
  }

  /** The texts of the book's cards on screen. */
  private static java.util.List<String> names(Activity activity) {
    // Only cards the RecyclerView has laid out are its children, so spells scrolled off screen are
    // not seen.
    return texts(activity.findViewById(R.id.spells_recycler));
  }

  /** The card of the book that shows this spell name. */
  private static android.view.View card(Activity activity, String name) {
    RecyclerView grid = activity.findViewById(R.id.spells_recycler);
    // Returns the first child whose texts include the name, or null when that card is not laid
    // out.
    for (int i = 0; i < grid.getChildCount(); i++) {
      if (texts(grid.getChildAt(i)).contains(name)) return grid.getChildAt(i);
    }
    return null;
  }

  @Test
  public void h1TheSpellBookShowsTheServersSpells() throws Exception {
    Activity activity = home();
    // Launcher.screen names the fragment on screen; the Spells destination shows the book.
    assertEquals("SpellBookFragment", Launcher.screen(activity));
    assertTrue(names(activity).contains("Lumos"));
    // The eight active spells (the server's Aguamenti is not), between the header and the footer.
    assertEquals(10, ((RecyclerView) activity.findViewById(R.id.spells_recycler)).getAdapter().getItemCount());
  }

  /** The spell names in the book's order. */
  private static java.util.List<String> order(Activity activity) throws Exception {
    // Reads the adapter's private items list and keeps only entries whose class is named
    // SpellBook, so headers and footers are skipped. The whole list is covered, not just the cards
    // on screen.
    Object adapter = ((RecyclerView) activity.findViewById(R.id.spells_recycler)).getAdapter();
    java.lang.reflect.Field items = adapter.getClass().getDeclaredField("items");
    items.setAccessible(true);
    java.util.List<String> names = new java.util.ArrayList<>();
    for (Object item : (java.util.List<?>) items.get(adapter)) {
      if (item.getClass().getSimpleName().equals("SpellBook")) {
        java.lang.reflect.Method spell = item.getClass().getDeclaredMethod("getSpell");
        spell.setAccessible(true);
        names.add(((com.tortario.network.elder.model.Spell) spell.invoke(item)).getSpellName());
      }
    }
    return names;
  }

  @Test
  public void h2SortingReordersTheBook() throws Exception {
    Activity activity = home();
    // Each sort click is followed by a settle so the adapter holds the new order before it is
    // read.
    activity.findViewById(R.id.sort_by_desc).performClick();
    Launcher.settle(1000);
    assertEquals(java.util.Arrays.asList("Wingardium Leviosa", "Stupefy", "Reducto", "Nox", "Lumos", "Incendio", "Expelliarmus", "Expecto Patronum"), order(activity));
    activity.findViewById(R.id.sort_by_asc).performClick();
    Launcher.settle(1000);
    assertEquals(java.util.Arrays.asList("Expecto Patronum", "Expelliarmus", "Incendio", "Lumos", "Nox", "Reducto", "Stupefy", "Wingardium Leviosa"), order(activity));
  }

  @Test
  public void h3AGuestOpensAFirstLevelSpellButIsAskedToRegisterForALockedOne() throws Exception {
    Activity activity = home();
    // The descending sort brings Wingardium Leviosa, locked for a guest, onto a card on screen.
    activity.findViewById(R.id.sort_by_desc).performClick();
    Launcher.settle(1000);
    card(activity, "Wingardium Leviosa").performClick();
    Launcher.settle(500);
    // Tapping the locked spell shows a dialog and stays on the book.
    assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    assertEquals("SpellBookFragment", Launcher.screen(activity));
    org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
    // Another sort is applied before Lumos's card is looked up, because card() finds only laid-out
    // children.
    activity.findViewById(R.id.sort_by_extra).performClick();
    Launcher.settle(1000);
    card(activity, "Lumos").performClick();
    Launcher.settle(1000);
    assertEquals("SpellDetailFragment", Launcher.screen(activity));
  }

  /** Whether the wand was sent, after message number from, a macro write starting with this command byte. */
  private static boolean macroSent(StandInWand wand, int from, int command) {
    // Searches only the messages written from index from onward. A message matches when its first
    // byte is 0x68 and its second equals command, both read unsigned through & 0xFF; for example
    // {0x68, 0x80, ...} matches command 0x80.
    for (byte[] m : wand.written.subList(from, wand.written.size())) if ((m[0] & 0xFF) == 0x68 && m.length > 1 && (m[1] & 0xFF) == command) return true;
    return false;
  }

  @Test
  public void h4CastingOnTheSpellDetail() throws Exception {
    Activity activity = home(true);
    card(activity, "Lumos").performClick();
    Launcher.settle(2000);
    assertEquals("SpellDetailFragment", Launcher.screen(activity));
    kotlinx.coroutines.flow.StateFlow<?> experience = new androidx.lifecycle.ViewModelProvider((androidx.activity.ComponentActivity) activity)
        .get(com.tortario.elder.ui.profile.model.UserExperienceViewModel.class).getExperienceStateFlow();
    // A stroke at 67.5 degrees, up and to the right, is Nox's, not Lumos's: a mishap, the wand flashes the error macro (it loops, 0x80), no cast is counted.
    int written = wand.written.size();
    // Counting from the current size means only messages sent for this cast are searched.
    Launcher.cast(wand, 67.5);
    assertTrue(macroSent(wand, written, 0x80));
    assertTrue(((com.tortario.elder.experience.ExperiencePayload) experience.getValue()).getExperienceEvents().isEmpty());
    // Gives the mishap's handling 5000 ms before the recognised cast is tried.
    Launcher.settle(5000);
    // Lumos's own stroke: recognised, no error, and the cast is counted.
    written = wand.written.size();
    Launcher.cast(wand, 30);
    assertFalse(macroSent(wand, written, 0x80));
    // The recognised cast puts experience events into the state flow's current payload.
    assertFalse(((com.tortario.elder.experience.ExperiencePayload) experience.getValue()).getExperienceEvents().isEmpty());
  }

  @Test
  public void h9AGuestRegistersFromTheSpellDetail() throws Exception {
    Activity activity = home();
    card(activity, "Lumos").performClick();
    Launcher.settle(2000);
    // For a guest, the detail's register link starts AuthActivity.
    activity.findViewById(R.id.register_text).performClick();
    Launcher.settle(500);
    android.content.Intent auth = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(com.tortario.elder.ui.auth.AuthActivity.class.getName(), auth.getComponent().getClassName());
  }

  @Test
  public void h10TheLevelShieldListsTheUnlockedSpells() throws Exception {
    Activity activity = home();
    // The spell book's own toolbar shield is the one that answers a tap.
    for (android.view.View shield : Launcher.views(activity.getWindow().getDecorView(),
        v -> v.getId() == com.tortario.commonui.CommonUiIds.elderLevelShield && v.hasOnClickListeners())) shield.performClick();
    Launcher.settle(2000);
    assertEquals("UnlockedSpellsFragment", Launcher.screen(activity));
    // Lumos is among the unlocked spells listed for the guest.
    assertTrue(texts(activity.findViewById(R.id.rv_unlocked_spells)).contains("Lumos"));
  }

  @Test
  public void h8TroubleshootingLeadsToThisSpellsTutorial() throws Exception {
    Activity activity = home(true);
    card(activity, "Lumos").performClick();
    Launcher.settle(2000);
    // Troubleshooting opens a tips dialog whose slides are a RecyclerView; the tutorial button
    // sits on the slide at index 3.
    activity.findViewById(R.id.btn_troubleshooting).performClick();
    Launcher.settle(500);
    android.app.Dialog tips = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    assertTrue(tips.isShowing());
    RecyclerView slides = (RecyclerView) Launcher.views(tips.getWindow().getDecorView(), v -> v instanceof RecyclerView).get(0);
    // findViewByPosition returns null for a position that is not laid out, so slide 3 is scrolled
    // to and given time first.
    slides.scrollToPosition(3);
    Launcher.settle(500);
    slides.getLayoutManager().findViewByPosition(3).findViewById(R.id.btn_tutorial).performClick();
    Launcher.settle(500);
    assertFalse(tips.isShowing());
    android.content.Intent tutorial = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(com.tortario.elder.ui.tutorial.TutorialActivity.class.getName(), tutorial.getComponent().getClassName());
    // The tutorial opens for the spell of the detail screen, passed as the parcelable extra named
    // spell.
    assertEquals("Lumos", ((com.tortario.network.elder.model.Spell) tutorial.getParcelableExtra("spell")).getSpellName());
  }

  /** Whether the wand was sent, after message number from, Lumos's own payoff colour (group 0, #FFFFE0). */
  private static boolean lumosLit(StandInWand wand, int from) {
    // Looks for five bytes in a row: 0x22, group 0, then 0xFF, 0xFF and 0xE0. A Java byte holding
    // 0xFF equals -1, and 0xE0 needs a cast to byte, which is why the literals differ. The bound i
    // + 4 < m.length keeps the window inside the message.
    for (byte[] m : wand.written.subList(from, wand.written.size())) {
      for (int i = 0; i + 4 < m.length; i++) if (m[i] == 0x22 && m[i + 1] == 0 && m[i + 2] == -1 && m[i + 3] == -1 && m[i + 4] == (byte) 0xE0) return true;
    }
    return false;
  }

  @Test
  public void h5CastingAnywhereShowsTheCastSheetAndLightsTheWand() throws Exception {
    Activity activity = home(true);
    assertEquals("SpellBookFragment", Launcher.screen(activity));
    int written = wand.written.size();
    // A Lumos stroke at 30 degrees made while the book is on screen, not a detail screen, still
    // lights the wand and opens the cast sheet.
    Launcher.cast(wand, 30);
    assertTrue(lumosLit(wand, written));
    android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    assertTrue(sheet instanceof com.tortario.commonui.SpellDialog);
    assertTrue(sheet.isShowing());
  }

  @SuppressWarnings("unchecked")
  private static <T> T field(Object owner, String name) throws Exception {
    java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return (T) field.get(owner);
  }

  @Test
  public void x1ACastThatMastersASpellLevelsUpAndUnlocks() throws Exception {
    Activity activity = home(true);
    androidx.lifecycle.ViewModelProvider models = new androidx.lifecycle.ViewModelProvider((androidx.activity.ComponentActivity) activity);
    // The app's UserRepository is taken from the guardian consent view model by reflection, in the
    // same way as ServerHarness.userRepository.
    com.tortario.elder.ui.auth.UserRepository users = field(models.get(com.tortario.elder.ui.auth.register.guardian.GuardianConsentStatusViewModel.class), "userRepository");
    com.tortario.elder.server.ServerHarness.first(users.createUser("Ada", "Lovelace", "ada@example.com", "Secret#1"));
    com.tortario.elder.ui.profile.model.UserExperienceViewModel experience = models.get(com.tortario.elder.ui.profile.model.UserExperienceViewModel.class);
    com.tortario.elder.experience.ExperienceRepository repository = experience.getExperienceRepository();
    // The repository's spell list must begin with Lumos; the assertion guards that order.
    com.tortario.network.elder.model.Spell lumos = repository.getSpells().get(0);
    assertEquals("Lumos", lumos.getSpellName());
    // Nine casts (45 XP) counted on the server and here; the tenth, by the wand, masters Lumos (25 XP more): level 2.
    for (int i = 0; i < 9; i++) com.tortario.elder.server.ServerHarness.first(repository.observeExperience(lumos, com.tortario.analytics.AnalyticsLocation.Default));
    // The tenth cast goes through the wand, so the app's full cast path builds the payload: 45 + 5
    // + 25 = 75 XP.
    Launcher.cast(wand, 30);
    com.tortario.elder.experience.ExperiencePayload payload = (com.tortario.elder.experience.ExperiencePayload) experience.getExperienceStateFlow().getValue();
    assertEquals(75, payload.getUserExperience().getXp());
    assertEquals(2, payload.getUserExperience().getUserLevel());
    java.util.List<String> events = new java.util.ArrayList<>();
    for (Object event : payload.getExperienceEvents()) events.add(event.getClass().getSimpleName());
    // The payload lists its events in this order: level up, unlock, cast, mastery. The unlock at
    // index 1 names Wingardium Leviosa.
    assertEquals(java.util.Arrays.asList("LevelUpEvent", "SpellUnlockedEvent", "CastEvent", "MasteryEvent"), events);
    assertEquals("Wingardium Leviosa", ((com.tortario.elder.experience.XpEvent.SpellUnlockedEvent) payload.getExperienceEvents().get(1)).getUnlockedSpell().getSpellName());
    // X4: the mastery sheet, and the toolbar's shield at the new level.
    assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    com.tortario.commonui.ElderToolbar toolbar = activity.findViewById(R.id.toolbar);
    // The toolbar's shield shows the new level 2.
    assertEquals(2, toolbar.getShieldView().getLevel());
  }

  @Test
  public void t1t2t3TheTutorialVideoPracticeCastAndLeaving() throws Exception {
    // The practice screen's hand animation loops for ever: the display draws a frame as time passes, not on demand.
    org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    // Starts with a wand so the practice screen can take casts. Onboarding is then marked not
    // done, so the tutorial's end has to set it again.
    home(true);
    android.app.Application app = RuntimeEnvironment.getApplication();
    android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("com.tortario.elder.config.onboarding_completed", false).commit();
    // T4: the ceremony's end and the devices tab open the tutorial with the built-in spell.
    Activity tutorial = Robolectric.buildActivity(com.tortario.elder.ui.tutorial.TutorialActivity.class,
        com.tortario.elder.ui.tutorial.TutorialActivity.Companion.createIntent(app, com.tortario.elder.ui.tutorial.TutorialActivity.Companion.defaultSpell(), false)).setup().get();
    Launcher.settle(2000);
    Launcher.showWindow(tutorial);
    assertEquals("TutorialVideoFragment", Launcher.screen(tutorial));
    // Ending the tutorial video moves on to the practice screen.
    Launcher.playVideos(tutorial.getWindow().getDecorView());
    Launcher.settle(2000);
    assertEquals("Tutorial3Fragment", Launcher.screen(tutorial));
    Launcher.settle(8000);
    // T2: Nox's stroke is not Lumos's: try again; Lumos's stroke succeeds.
    kotlinx.coroutines.flow.StateFlow<?> step = new androidx.lifecycle.ViewModelProvider((androidx.activity.ComponentActivity) tutorial)
        .get(com.tortario.elder.ui.tutorial.TutorialViewModel.class).getTroubleshootFlow();
    Launcher.cast(wand, 67.5);
    // TryAgain after Nox's stroke and Success after Lumos's; both are Kotlin singleton objects,
    // compared through their INSTANCE.
    assertEquals(com.tortario.elder.ui.tutorial.TutorialViewModel.TroubleshootStep.TryAgain.INSTANCE, step.getValue());
    Launcher.cast(wand, 30);
    assertEquals(com.tortario.elder.ui.tutorial.TutorialViewModel.TroubleshootStep.Success.INSTANCE, step.getValue());
    // T3: the success animation leads to the completion screen; leaving it asks first, and yes marks onboarding done and goes to the spell book.
    Launcher.settle(8000);
    assertEquals("TutorialCompleteFragment", Launcher.screen(tutorial));
    // Reaching completion also marks the wand tutorial as viewed in the default preferences.
    assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(app).getBoolean("wand_tutorial_previously_viewed", false));
    // Takes the first shown ElderToolbar. Its right call-to-action view is inside the private
    // binding field, read with two reflective lookups, and clicking it asks whether to leave.
    com.tortario.commonui.ElderToolbar toolbar = (com.tortario.commonui.ElderToolbar) Launcher.views(tutorial.getWindow().getDecorView(),
        v -> v instanceof com.tortario.commonui.ElderToolbar && v.isShown()).get(0);
    ((android.view.View) field(field(toolbar, "binding"), "rightCta")).performClick();
    Launcher.settle(500);
    // Clicks every TextView in the latest dialog whose text equals the app's yes string.
    for (android.view.View yes : Launcher.views(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
        v -> v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(tutorial.getString(R.string.yes)))) yes.performClick();
    Launcher.settle(500);
    // Yes starts RoutingActivity, finishes the tutorial and sets onboarding_completed to true.
    assertEquals(com.tortario.elder.ui.splash.RoutingActivity.class.getName(), org.robolectric.Shadows.shadowOf(tutorial).getNextStartedActivity().getComponent().getClassName());
    assertTrue(tutorial.isFinishing());
    assertTrue(android.preference.PreferenceManager.getDefaultSharedPreferences(app).getBoolean("com.tortario.elder.config.onboarding_completed", false));
  }

  @Test
  public void h6TheWandStatusChipReconnectsADroppedWand() throws Exception {
    Activity activity = home(true);
    ((App) RuntimeEnvironment.getApplication()).wandManager.disconnect();
    // disconnect is called on the App's own WandManager field, and the settle lets the drop reach
    // the wand and the status views.
    Launcher.settle(1000);
    assertFalse(wand.isConnected());
    // Picks the first WandStatus that is not NEVER_CONNECTED, skipping status views that never saw
    // this wand.
    com.tortario.commonui.WandStatus status = (com.tortario.commonui.WandStatus) Launcher.views(activity.getWindow().getDecorView(),
        v -> v instanceof com.tortario.commonui.WandStatus && ((com.tortario.commonui.WandStatus) v).getConnection() != com.tortario.commonui.WandStatus.ConnectionState.NEVER_CONNECTED).get(0);
    assertEquals(com.tortario.commonui.WandStatus.ConnectionState.DISCONNECTED, status.getConnection());
    status.performClick();
    // Clicking the chip reconnects within 10000 ms, and any state whose name starts with CONNECTED
    // counts.
    Launcher.settle(10000);
    assertTrue(wand.isConnected());
    assertTrue(status.getConnection().name().startsWith("CONNECTED"));
  }

  @Test
  public void h11ImuRecalibrationShowsProgressThenTheResetDialog() throws Exception {
    Activity activity = home(true);
    WandManager manager = ((App) RuntimeEnvironment.getApplication()).wandManager;
    // The devices tab's hidden gesture runs this.
    kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(),
        kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, cont) -> manager.calibrateImu(cont));
    // calibrateImu is a suspend function launched in GlobalScope on the main dispatcher, so it
    // keeps running while the test advances time.
    Launcher.settle(500);
    // The progress container is shown during calibration and hidden again within the next 4000 ms.
    assertTrue(activity.findViewById(R.id.progress_container).isShown());
    Launcher.settle(4000);
    assertFalse(activity.findViewById(R.id.progress_container).isShown());
    // The first text in the latest dialog must be the reset success message.
    assertEquals(activity.getString(R.string.calibration_wand_reset_success), texts(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView()).get(0));
  }

  @Test
  public void b1PausingTheAppHandsCastingToTheBackgroundService() throws Exception {
    home(true);
    App app = (App) RuntimeEnvironment.getApplication();
    // Background casting is switched on in the App's debug settings before the pause is reported.
    app.debugSettings.setBackgroundCasting(true);
    // The process lifecycle is one per JVM (earlier tests' activities count in it): the host tells the app its process paused.
    app.onStateChanged(androidx.lifecycle.ProcessLifecycleOwner.get(), androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
    Launcher.settle(500);
    // The pause requests MCWService; getNextStartedService removes that intent from the queue.
    android.content.Intent start = org.robolectric.Shadows.shadowOf(app).getNextStartedService();
    assertEquals(com.tortario.elder.MCWService.class.getName(), start.getComponent().getClassName());
    // The host runs the service it was asked for, and lists it as running.
    com.tortario.elder.MCWService service = Robolectric.buildService(com.tortario.elder.MCWService.class, start).create().startCommand(0, 1).get();
    // Only the component is filled in, which is what names the service in the running list given
    // to the ActivityManager shadow.
    android.app.ActivityManager.RunningServiceInfo running = new android.app.ActivityManager.RunningServiceInfo();
    running.service = start.getComponent();
    org.robolectric.Shadows.shadowOf((android.app.ActivityManager) app.getSystemService(android.content.Context.ACTIVITY_SERVICE)).setServices(java.util.Collections.singletonList(running));
    // The service is in the foreground with a notification.
    assertTrue(org.robolectric.Shadows.shadowOf(service).isForegroundStopped() == false && org.robolectric.Shadows.shadowOf(service).getLastForegroundNotification() != null);
    // A cast in the background: the spell's payoff on the wand.
    int written = wand.written.size();
    Launcher.cast(wand, 30);
    // A Lumos stroke made while the app is paused still sends Lumos's payoff colour to the wand.
    assertTrue(lumosLit(wand, written));
    // Back in front: the service is told to stop.
    app.onStateChanged(androidx.lifecycle.ProcessLifecycleOwner.get(), androidx.lifecycle.Lifecycle.Event.ON_RESUME);
    Launcher.settle(500);
    // Resuming sends an intent with ACTION_STOP_FOREGROUND as the next started service.
    assertEquals(com.tortario.elder.MCWService.ACTION_STOP_FOREGROUND, org.robolectric.Shadows.shadowOf(app).getNextStartedService().getAction());
  }

  @Test
  public void x2x3TheStartSyncsTheServersXpAndCachesTheLevels() throws Exception {
    Activity activity = home(true);
    androidx.lifecycle.ViewModelProvider models = new androidx.lifecycle.ViewModelProvider((androidx.activity.ComponentActivity) activity);
    com.tortario.elder.ui.auth.UserRepository users = field(models.get(com.tortario.elder.ui.auth.register.guardian.GuardianConsentStatusViewModel.class), "userRepository");
    com.tortario.elder.server.ServerHarness.first(users.createUser("Ada", "Lovelace", "ada@example.com", "Secret#1"));
    com.tortario.elder.experience.ExperienceRepository repository = models.get(com.tortario.elder.ui.profile.model.UserExperienceViewModel.class).getExperienceRepository();
    com.tortario.network.elder.model.Spell lumos = repository.getSpells().get(0);
    // Ten casts on the server master Lumos: 10 × 5 + 25 = 75 XP, level 2.
    for (int i = 0; i < 10; i++) com.tortario.elder.server.ServerHarness.first(repository.observeExperience(lumos, com.tortario.analytics.AnalyticsLocation.Default));
    // This device forgets the experience; the next start fetches what the server holds (Lumos mastered).
    repository.reset();
    // reset clears only this device's copy, so XP reads 0 while the server still holds 75.
    assertEquals(0, repository.getUserExperience().getXp());
    // A second launch runs the start again, which brings back the server's experience and caches
    // the five XP levels.
    Launcher.launch(3000);
    assertEquals(75, repository.getUserExperience().getXp());
    assertEquals(2, repository.getUserExperience().getUserLevel());
    assertEquals(1, repository.getUserExperience().getMasteredSpells().size());
    assertEquals(5, repository.getXPLevels().size());
  }

  @Test
  public void h7ThePatronusPillOpensThePatronusChoice() throws Exception {
    Activity activity = home();
    // The ascending sort puts Expecto Patronum first, so its card is on screen.
    activity.findViewById(R.id.sort_by_asc).performClick();
    Launcher.settle(1000);
    card(activity, "Expecto Patronum").performClick();
    Launcher.settle(2000);
    assertEquals("SpellDetailFragment", Launcher.screen(activity));
    // No patronus chosen yet: the pill offers to add one.
    activity.findViewById(R.id.patronus).findViewById(com.tortario.commonui.CommonUiIds.backgroundImage).performClick();
    // The pill's background image takes the tap and opens the patronus selection.
    Launcher.settle(1500);
    assertEquals("PatronusSelectionFragment", Launcher.screen(activity));
  }
}
