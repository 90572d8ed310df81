package com.tortario.elder.duel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.tortario.analytics.AnalyticsLocation;
import com.tortario.elder.App;
import com.tortario.elder.Launcher;
import com.tortario.elder.devices.WandManager;
import com.tortario.elder.experience.ExperienceRepository;
import com.tortario.elder.ui.HomeActivity;
import com.tortario.elder.ui.auth.UserRepository;
import com.tortario.elder.ui.auth.register.guardian.GuardianConsentStatusViewModel;
import com.tortario.elder.ui.duel.DuelActivity;
import com.tortario.elder.ui.duel.DuelViewModel;
import com.tortario.network.elder.model.Spell;
import com.tortario.stubs.duel.StandInPeer;
import com.tortario.stubs.server.McwServer;
import com.tortario.stubs.wand.StandInWand;
import com.wb.goog.magiccasterwand.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Jobs M1-M7: duels with the stand-in peer over TCP on this machine, cast with the stand-in wand. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DuelTest {

  /**
   * Set by home(); stop() checks it for null because a test can fail before the server starts.
   */
  private McwServer server;
  private StandInWand wand;
  /**
   * Created only by tests that need a second player, after the app is on the duel tab, so it stays
   * null elsewhere.
   */
  private StandInPeer peer;
  /**
   * The DuelViewModel's repository, taken in newAdult; adult() feeds it events, and m6 reads XP
   * from it before and after the duel.
   */
  private ExperienceRepository experience;

  @After
  public void stop() throws Exception {
    // The peer is stopped before the server, and the property is cleared so the next test's home()
    // sets its own port.
    if (peer != null) peer.stop();
    if (server != null) server.stop();
    System.clearProperty("mcw.server.url");
  }

  /** Starts the server and the app with the stand-in wand paired and connected, on the duel tab. */
  private Activity home() throws Exception {
    // Port 0 lets the server pick a free port; baseUrl reports the one it got, and it is put in
    // the property before the app is installed and launched.
    server = McwServer.start(0);
    System.setProperty("mcw.server.url", server.baseUrl());
    Launcher.install();
    wand = Launcher.pairWand();
    // setup() takes the activity through create, start and resume; settle then gives the tab's
    // asynchronous work time to finish before any view is read.
    Activity activity = Robolectric.buildActivity(HomeActivity.class, HomeActivity.Companion.createIntent(
        RuntimeEnvironment.getApplication(), HomeActivity.StartDestination.Multiplayer, false)).setup().get();
    Launcher.settle(3000);
    return activity;
  }

  @SuppressWarnings("unchecked")
  private static <T> T field(Object owner, String name) throws Exception {
    // getDeclaredField looks only at the runtime class itself, so a field declared in a superclass
    // throws NoSuchFieldException; a wrong T shows up as a ClassCastException where the caller
    // assigns the result.
    java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
    field.setAccessible(true);
    return (T) field.get(owner);
  }

  /** An adult, Ada, signs up and stays logged in: a new account, level 1. */
  private void newAdult(Activity home) throws Exception {
    // A ViewModelProvider on the same owner returns the same instance for a class, so these are
    // the view models the home activity's screens already use.
    ViewModelProvider models = new ViewModelProvider((ComponentActivity) home);
    UserRepository users = field(models.get(GuardianConsentStatusViewModel.class), "userRepository");
    // The account is created before the experience repository is read, and its XP levels are
    // loaded next; adult() depends on this order before it sends events.
    com.tortario.elder.server.ServerHarness.first(users.createUser("Ada", "Lovelace", "ada@example.com", "Secret#1"));
    experience = field(models.get(DuelViewModel.class), "experienceRepository");
    com.tortario.elder.server.ServerHarness.first(experience.observeXpLevels());
  }

  /**
   * Ada signs up. Her earlier casts on the stand-in XP service make her level 4 (300 XP,
   * Expelliarmus not yet mastered), where Expelliarmus joins the server's level-1 duel spells.
   */
  private void adult(Activity home) throws Exception {
    newAdult(home);
    com.tortario.elder.server.ServerHarness.first(experience.processEvents(new LinkedHashSet<>(Arrays.asList("LUMOS_CAST", "LUMOS_MASTERY", "NOX_CAST", "NOX_MASTERY",
        "WINGARDIUM_LEVIOSA_CAST", "WINGARDIUM_LEVIOSA_MASTERY", "INCENDIO_CAST", "INCENDIO_MASTERY")), new LinkedHashSet<>(), null, AnalyticsLocation.Default));
    // A set cannot hold the same event six times, so each cast is sent in its own call with a
    // fresh set.
    for (int i = 0; i < 6; i++) {
      com.tortario.elder.server.ServerHarness.first(experience.processEvents(new LinkedHashSet<>(Collections.singleton("EXPELLIARMUS_CAST")), new LinkedHashSet<>(), null, AnalyticsLocation.Default));
    }
  }

  /** Taps Host or Join on the duel tab and opens the duel it starts. */
  private static Activity duel(Activity home, boolean host) throws Exception {
    // settle lets the click start DuelActivity; getNextStartedActivity removes the intent it
    // returns, so a second call would not see it again.
    home.findViewById(host ? R.id.btn_host : R.id.btn_join).performClick();
    Launcher.settle(500);
    Intent intent = shadowOf(home).getNextStartedActivity();
    Activity duel = Robolectric.buildActivity(DuelActivity.class, intent).setup().get();
    // The host's window manager tells the app its window is on screen, as a device's does.
    Launcher.showWindow(duel);
    Launcher.settle(2000);
    return duel;
  }

  /** Taps the button with this text in the dialog on top. */
  private static void tap(String text) throws InterruptedException {
    Dialog dialog = ShadowDialog.getLatestDialog();
    // Matches the whole text exactly; if no view matches, get(0) throws and the test fails.
    Launcher.views(dialog.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()))
        .get(0).performClick();
    Launcher.settle(1000);
  }

  private static String text(Activity activity, int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** Whether a text on screen reads this. */
  private static boolean shows(Activity activity, String text) {
    // Exact match on the whole text, not a substring, across every view under the window's decor.
    return !Launcher.views(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.equals(((TextView) v).getText().toString())).isEmpty();
  }

  /** How many times the peer got this message from the app. */
  private int got(String name) {
    // The peer keeps every message it received during the test, so counts only grow; waits compare
    // them with the number expected by that point.
    return Collections.frequency(peer.names(), name);
  }

  /** The names of these spells. */
  private static java.util.Set<String> names(List<Spell> spells) {
    // A set, so the five offers, which contain repeats, compare equal to the two or three distinct
    // names.
    java.util.Set<String> names = new java.util.HashSet<>();
    for (Spell spell : spells) names.add(spell.getSpellName());
    return names;
  }

  /** The stand-in recogniser's stroke for this spell: the centre of its sector, one per line of res/raw/labels. */
  private static double stroke(String spell) {
    List<String> labels = new java.io.BufferedReader(new java.io.InputStreamReader(RuntimeEnvironment.getApplication()
        .getResources().openRawResource(R.raw.labels))).lines().collect(java.util.stream.Collectors.toList());
    // Each label owns an equal slice of 360 degrees, and the stroke is the middle of the spell's
    // slice: with 10 labels and the spell at index 2, (2 + 0.5) * 360 / 10 = 90.
    return (labels.indexOf(spell) + 0.5) * 360 / labels.size();
  }

  /** The app hosts, the peer joins and is accepted: the lobby. */
  private Activity hosted() throws Exception {
    // Level 4 matches the XP that adult() gives the local player.
    return hosted(4);
  }

  /** The same between two players of this level (1: new accounts). */
  private Activity hosted(int level) throws Exception {
    Activity home = home();
    // Only level 1 keeps the account new; any other value runs adult(). The peer announces
    // whatever level it is given.
    if (level == 1) newAdult(home); else adult(home);
    Activity duel = duel(home, true);
    // The peer joins only once the app is hosting; the wait then allows up to 30 seconds for the
    // join-request dialog before it is accepted.
    peer = new StandInPeer("Harry", "Harry Potter", level, "gryffindor").join();
    Launcher.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
    tap("Accept");
    return duel;
  }

  @Test
  public void m1ADuelNeedsALoggedInAdultWithAConnectedWand() throws Exception {
    Activity home = home();
    home.findViewById(R.id.btn_host).performClick();
    Launcher.settle(500);
    // A guest is asked to register first.
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    assertNull(shadowOf(home).getNextStartedActivity());
    ShadowDialog.getLatestDialog().dismiss();
    home.findViewById(R.id.txt_how_to_play).performClick();
    Launcher.settle(500);
    RecyclerView slides = (RecyclerView) Launcher.views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), v -> v instanceof RecyclerView).get(0);
    // The how-to-play dialog holds its slides in a RecyclerView, and the adapter's count covers
    // slides that are not laid out.
    assertEquals(3, slides.getAdapter().getItemCount());
    ShadowDialog.getLatestDialog().dismiss();
    adult(home);
    home.findViewById(R.id.btn_host).performClick();
    Launcher.settle(500);
    Intent duel = shadowOf(home).getNextStartedActivity();
    assertEquals(DuelActivity.class.getName(), duel.getComponent().getClassName());
    // Only after adult() does the same tap start the duel, with the host flag and the level the XP
    // service reached.
    assertTrue(duel.getBooleanExtra("extra_is_host", false));
    assertEquals(4, duel.getIntExtra("extra_participant_level", 0));
  }

  @Test
  public void m2TheDuelOffersTheSpellsBothPlayersHaveReached() throws Exception {
    Activity duel = hosted();
    // The list is shuffled, so the test compares its size and its distinct names, not its order.
    List<Spell> offers = new ViewModelProvider((ComponentActivity) duel).get(DuelViewModel.class).getShuffledSpells();
    // The server's duel spells for level 4, padded with repeats to the five a duel needs.
    assertEquals(5, offers.size());
    assertEquals(new java.util.HashSet<>(Arrays.asList("Expelliarmus", "Reducto", "Stupefy")), names(offers));
  }

  @Test
  public void m3TheHostDeclinesAJoinRequestThenAcceptsTheNext() throws Exception {
    Activity home = home();
    adult(home);
    Activity duel = duel(home, true);
    // Before anyone joins, the host waits on the hosting screen.
    assertEquals("DuelHostingFragment", Launcher.screen(duel));
    peer = new StandInPeer("Harry", "Harry Potter", 4, "gryffindor").join();
    Launcher.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
    tap("Decline");
    // Waits until the peer has recorded the decline; the settle that follows gives the app time to
    // close the dialog and register the game again.
    Launcher.until(() -> got("requestDeclined") == 1, 30000);
    assertEquals(1, got("requestDeclined"));
    Launcher.settle(2000);
    // No error for the expected leave; the game is registered again and the next request comes in.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    // The same peer instance joins a second time; this second request must bring a new dialog.
    peer.join();
    Launcher.until(() -> ShadowDialog.getLatestDialog().isShowing(), 30000);
    tap("Accept");
    Launcher.until(() -> got("requestAccepted") == 1, 30000);
    assertEquals(1, got("requestAccepted"));
    assertEquals("DuelAcceptedFragment", Launcher.screen(duel));
  }

  @Test
  public void m4TheAppJoinsAHostItFindsOnTheLocalNetwork() throws Exception {
    Activity home = home();
    adult(home);
    peer = new StandInPeer("Harry", "Harry Potter", 4, "gryffindor").host();
    // With accept off, the peer declines the app's join request, which brings the app's declined
    // dialog.
    peer.accept = false;
    Activity duel = duel(home, false);
    RecyclerView peers = duel.findViewById(R.id.peer_list_rv);
    // The list fills from discovery of the peer's hosted game, so the test waits for its single
    // row.
    Launcher.until(() -> peers.getChildCount() == 1, 30000);
    assertTrue(shows(duel, "Harry Potter"));
    peers.getChildAt(0).performClick();
    Launcher.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 30000);
    // Declined: the app says so and answers in kind.
    assertEquals(1, got("joinRequest"));
    tap("OK");
    Launcher.until(() -> got("requestDeclined") == 1, 30000);
    // Accept is switched on before the second tap; the wait makes sure the host's row is listed
    // again before it is clicked.
    peer.accept = true;
    Launcher.until(() -> peers.getChildCount() == 1, 30000);
    peers.getChildAt(0).performClick();
    Launcher.until(() -> "DuelAcceptedFragment".equals(Launcher.screen(duel)), 30000);
    // Two requests in total, since the counts keep the first, declined one.
    assertEquals(2, got("joinRequest"));
    assertEquals("DuelAcceptedFragment", Launcher.screen(duel));
  }

  /** The app's game client threads that are running. */
  private static java.util.Set<Thread> gameClients() {
    java.util.Set<Thread> clients = new java.util.HashSet<>();
    // getAllStackTraces lists only live threads, so the set holds the GameClient threads running
    // right now.
    for (Thread thread : Thread.getAllStackTraces().keySet()) if (thread instanceof com.tortario.multiplayer.GameClient) clients.add(thread);
    return clients;
  }

  @Test
  public void m4WhenTheHostLeavesTheJoinerSaysSoAndStopsReading() throws Exception {
    Activity home = home();
    adult(home);
    // A snapshot from before the join; removing it later leaves only the client threads this duel
    // started.
    java.util.Set<Thread> earlier = gameClients();
    peer = new StandInPeer("Harry", "Harry Potter", 4, "gryffindor").host();
    Activity duel = duel(home, false);
    RecyclerView peers = duel.findViewById(R.id.peer_list_rv);
    Launcher.until(() -> peers.getChildCount() == 1, 30000);
    peers.getChildAt(0).performClick();
    Launcher.until(() -> "DuelAcceptedFragment".equals(Launcher.screen(duel)), 30000);
    java.util.Set<Thread> ours = gameClients();
    ours.removeAll(earlier);
    assertEquals(1, ours.size());

    // Stopping the hosting peer ends the session from its side. The wait needs both a showing
    // dialog and every new client thread finished, since the dialog alone does not show that
    // reading stopped.
    peer.stop();
    String left = duel.getString(R.string.duel_opponent_left);
    Launcher.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ours.stream().noneMatch(Thread::isAlive), 30000);
    assertTrue(ours.stream().noneMatch(Thread::isAlive));
    int told = 0;
    // Every dialog shown during the test is checked, so a second opponent-left dialog would make
    // the count 2 and fail.
    for (Dialog dialog : ShadowDialog.getShownDialogs()) {
      if (!Launcher.views(dialog.getWindow().getDecorView(), v -> v instanceof TextView && left.equals(((TextView) v).getText().toString())).isEmpty()) told++;
    }
    assertEquals(1, told);
  }

  @Test
  public void m5TwoNewPlayersReadyStartTheFirstRound() throws Exception {
    Activity duel = hosted(1);
    // Level 1 reaches the server's duel spells Reducto and Stupefy.
    assertEquals(new java.util.HashSet<>(Arrays.asList("Reducto", "Stupefy")),
        names(new ViewModelProvider((ComponentActivity) duel).get(DuelViewModel.class).getShuffledSpells()));
    duel.findViewById(R.id.btn_ready).performClick();
    Launcher.until(() -> "DuelFragment".equals(Launcher.screen(duel)), 30000);
    assertEquals("DuelFragment", Launcher.screen(duel));
    // Ready may be sent more than once while the app waits, so only at least one is required; the
    // round must start exactly once.
    assertTrue(got("waitingToStartDuel") >= 1);
    assertEquals(1, got("startRound"));
  }

  @Test
  public void m6RoundsArePlayedToTheFirstToThree() throws Exception {
    Activity duel = hosted();
    duel.findViewById(R.id.btn_ready).performClick();
    // XP is read after ready and before any round, so the final check sees only what the duel
    // adds.
    int xp = experience.getUserExperience().getXp();
    List<Spell> offers = new ViewModelProvider((ComponentActivity) duel).get(DuelViewModel.class).getShuffledSpells();
    // Ada casts first in rounds 1, 3 and 4 (the stroke of the round's spell), Harry in round 2.
    for (int round = 1; round <= 4; round++) {
      // A copy the lambdas can capture, because the loop variable changes between rounds.
      int started = round;
      Launcher.until(() -> got("startCasting") == started, 30000);
      // The app casts the round's spell, taken from the offers in order (round 3 uses index 2),
      // and the peer casts in round 2. The app wins rounds 1, 3 and 4, so the score ends 3 to 1.
      if (round == 2) peer.cast(); else Launcher.cast(wand, stroke(offers.get(round - 1).getSpellName()));
      // Each round must end before the next round's startCasting is awaited, otherwise the counts
      // fall out of step.
      Launcher.until(() -> got("roundEnded") == started, 30000);
    }
    Launcher.until(() -> "DuelResultFragment".equals(Launcher.screen(duel)), 30000);
    assertEquals("DuelResultFragment", Launcher.screen(duel));
    assertTrue(shows(duel, "You won the duel!"));
    assertEquals("3", text(duel, R.id.txt_local_score));
    assertEquals("1", text(duel, R.id.txt_opponent_score));
    assertEquals(1, got("duelEnded"));
    assertTrue(experience.getUserExperience().getXp() > xp);
    // M7: Exit on the result declines a rematch and leaves the duel.
    duel.findViewById(R.id.btn_exit).performClick();
    Launcher.until(() -> got("declineRematch") == 1, 30000);
    assertEquals(1, got("declineRematch"));
    assertTrue(duel.isFinishing());
  }

  @Test
  public void m7AfterTheResultARematchOpensTheLobbyAgain() throws Exception {
    Activity home = home();
    adult(home);
    peer = new StandInPeer("Harry", "Harry Potter", 4, "gryffindor").host();
    Activity duel = duel(home, false);
    RecyclerView peers = duel.findViewById(R.id.peer_list_rv);
    Launcher.until(() -> peers.getChildCount() == 1, 30000);
    peers.getChildAt(0).performClick();
    Launcher.until(() -> "DuelAcceptedFragment".equals(Launcher.screen(duel)), 30000);
    duel.findViewById(R.id.btn_ready).performClick();
    // Harry casts first three times.
    for (int i = 0; i < 3; i++) peer.cast();
    Launcher.until(() -> "DuelResultFragment".equals(Launcher.screen(duel)), 60000);
    assertTrue(shows(duel, "You lost the duel"));
    assertEquals("0", text(duel, R.id.txt_local_score));
    assertEquals("3", text(duel, R.id.txt_opponent_score));
    duel.findViewById(R.id.btn_rematch).performClick();
    Launcher.until(() -> "DuelAcceptedFragment".equals(Launcher.screen(duel)), 30000);
    // Rematch sends readyForRematch once and returns both players to the lobby screen.
    assertEquals(1, got("readyForRematch"));
    assertEquals("DuelAcceptedFragment", Launcher.screen(duel));
  }

  @Test
  public void m7BackInTheLobbyAsksThenEndsTheSession() throws Exception {
    Activity duel = hosted();
    ((ComponentActivity) duel).getOnBackPressedDispatcher().onBackPressed();
    // Back in the lobby does not leave at once; the screen stays until the confirmation dialog is
    // answered.
    Launcher.settle(1000);
    assertEquals("DuelAcceptedFragment", Launcher.screen(duel));
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
    tap(duel.getString(R.string.im_sure));
    Launcher.until(() -> got("sessionEnded") == 1, 30000);
    assertEquals(1, got("sessionEnded"));
    assertTrue(duel.isFinishing());
  }
}
