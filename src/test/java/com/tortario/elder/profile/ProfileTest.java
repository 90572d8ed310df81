package com.tortario.elder.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.elder.App;
import com.tortario.elder.Launcher;
import com.tortario.elder.devices.WandManager;
import com.tortario.elder.ui.HomeActivity;
import com.tortario.elder.ui.auth.UserRepository;
import com.tortario.elder.ui.profile.model.ProfileViewModel;
import com.tortario.network.elder.model.House;
import com.tortario.stubs.server.McwServer;
import com.tortario.stubs.wand.StandInWand;
import com.wb.goog.magiccasterwand.R;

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

/** Jobs P1-P12: the profile tab and its screens against the stand-in server (and wand). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileTest {

  /**
   * Null until start() runs; adult() uses that to decide whether the app still needs starting.
   */
  private McwServer server;
  /**
   * Read once, from the first activity's view model; later home() calls do not replace it, so
   * tests keep using this instance.
   */
  private UserRepository users;
  private StandInWand wand;

  @After
  public void stopServer() {
    // The property is cleared too, so the next test's start() sets its own port.
    if (server != null) server.stop();
    System.clearProperty("mcw.server.url");
  }

  /** Starts the server and the app on the profile tab; with the stand-in wand paired first if asked. */
  private Activity start(boolean withWand) throws Exception {
    server = McwServer.start(0);
    System.setProperty("mcw.server.url", server.baseUrl());
    Launcher.install();
    if (withWand) {
      wand = Launcher.pairWand();
      WandManager manager = ((App) RuntimeEnvironment.getApplication()).wandManager;
      // Confirming the lit wand calibrates it and connects the box at the address it reported.
      StandInWand.install("C4:4F:33:0A:99:88", "MCB-9988", "C4:4F:33:0A:11:22");
      manager.runCompleteCalibration();
      // Calibration and the box connection finish asynchronously, hence the longer settle.
      Launcher.settle(5000);
    }
    // Launched after the wand setup, so the tab opens with the wand already paired.
    Activity activity = home();
    // getDeclaredField searches ProfileViewModel itself only, and needs setAccessible because the
    // field is private.
    java.lang.reflect.Field field = ProfileViewModel.class.getDeclaredField("userRepository");
    field.setAccessible(true);
    users = (UserRepository) field.get(new ViewModelProvider((ComponentActivity) activity).get(ProfileViewModel.class));
    return activity;
  }

  /** The app started anew on the profile tab. */
  private static Activity home() throws Exception {
    Activity activity = Robolectric.buildActivity(HomeActivity.class,
        HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), HomeActivity.StartDestination.Profile, false)).setup().get();
    Launcher.settle(2000);
    return activity;
  }

  /** A signed-in adult, Ada, on the profile tab. */
  private Activity adult(boolean withWand) throws Exception {
    // Only the first call starts the app; it finishes that guest activity so the one returned
    // after sign-up is the live screen. If start() already ran, withWand has no effect.
    if (server == null) start(withWand).finish();
    first(users.createUser("Ada", "Lovelace", "ada@example.com", "Secret#1"));
    // Relaunching makes the tab read the new signed-in session instead of keeping the guest state
    // it showed.
    return home();
  }

  /** Collects the first value of a flow, on this thread, within 10 seconds. */
  @SuppressWarnings("unchecked")
  private static <T> T first(Flow<? extends T> flow) throws InterruptedException {
    // Kotlin suspend functions are called from Java with an explicit continuation, hence the two
    // lambdas. runBlocking holds this thread while withTimeout limits the wait to 10 seconds,
    // throwing if no value arrives. FlowKt.first throws if the flow ends without a value.
    return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, outer) -> TimeoutKt.withTimeout(10_000L, (inner, cont) -> FlowKt.first(flow, cont), outer));
  }

  private static String text(Activity activity, int parent, int id) {
    // Looks up the child inside a given row, because the rows reuse ids such as title.
    return ((android.widget.TextView) activity.findViewById(parent).findViewById(id)).getText().toString();
  }

  @Test
  public void p1TheProfileShowsTheSavedHouseAndDefaultsForAGuest() throws Exception {
    Activity activity = start(false);
    assertEquals("ProfileFragment", Launcher.screen(activity));
    // A guest has no state storage (401): the defaults, and the login buttons.
    assertEquals(activity.getString(R.string.unknown), text(activity, R.id.house, R.id.title));
    assertTrue(activity.findViewById(R.id.btn_login).isShown());

    // The house is saved on the server, then the local session is reset to UNKNOWN, so the
    // relaunched screen can only show Ravenclaw if it reads the saved state back.
    first(users.createUser("Ada", "Lovelace", "ada@example.com", "Secret#1"));
    first(users.updateHouse(House.RAVENCLAW));
    users.getSessionManager().setHouse(House.UNKNOWN);
    activity.finish();
    activity = home();
    assertEquals(activity.getString(R.string.ravenclaw), text(activity, R.id.house, R.id.title));
    assertFalse(activity.findViewById(R.id.btn_login).isShown());
  }

  private static void click(Activity activity, int id, long settle) throws Exception {
    activity.findViewById(id).performClick();
    Launcher.settle(settle);
  }

  /** A press on the view (the houses commit on the press itself). */
  private static void press(Activity activity, int id) throws Exception {
    // Only ACTION_DOWN is sent, at (10, 10) with times and meta state 0; with no ACTION_UP, a
    // click listener would never fire.
    activity.findViewById(id).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
    Launcher.settle(2000);
  }

  @Test
  public void p2ChoosingAHouseSavesItAndAGuestIsRefused() throws Exception {
    Activity activity = start(false);
    click(activity, R.id.house, 1000);
    assertEquals("ChooseHouseFragment", Launcher.screen(activity));
    press(activity, R.id.img_slytherin);
    // A guest has no state storage: the house is not saved and the screen stays.
    assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Error saving house"));
    assertEquals("ChooseHouseFragment", Launcher.screen(activity));
    assertEquals(House.UNKNOWN, users.getSessionManager().getHouse());

    activity.finish();
    // The server is already running, so adult() skips start() and its wand argument does not
    // matter here.
    activity = adult(false);
    click(activity, R.id.house, 1000);
    press(activity, R.id.img_slytherin);
    assertEquals("ProfileFragment", Launcher.screen(activity));
    assertEquals(activity.getString(R.string.slytherin), text(activity, R.id.house, R.id.title));
    // Resetting the local house and refreshing from state storage shows the server kept Slytherin.
    users.getSessionManager().setHouse(House.UNKNOWN);
    first(users.refreshStateStorage());
    assertEquals(House.SLYTHERIN, users.getSessionManager().getHouse());
    // A repository update is reflected in the session right away, with no relaunch.
    first(users.updateHouse(House.HUFFLEPUFF));
    assertEquals(House.HUFFLEPUFF, users.getSessionManager().getHouse());
  }

  /** The labels the patronus list holds. */
  private static java.util.List<String> patronuses(Activity activity) throws Exception {
    Object adapter = ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.patronus_recycler)).getAdapter();
    // Reads the adapter's private list on its runtime class, so the result includes rows that are
    // not laid out and keeps the adapter's order.
    java.lang.reflect.Field items = adapter.getClass().getDeclaredField("items");
    items.setAccessible(true);
    java.util.List<String> labels = new java.util.ArrayList<>();
    for (Object item : (java.util.List<?>) items.get(adapter)) labels.add(((com.tortario.elder.ui.profile.patronus.PatronusItem) item).getPatronus().getLabel());
    return labels;
  }

  /** From the profile, the patronus list, filtered to the sea patronuses. */
  private static void seaPatronuses(Activity activity) throws Exception {
    // Opens the list only when the filters are not on screen, so this works from the profile or
    // from the list itself.
    if (activity.findViewById(R.id.filter_recycler) == null) click(activity, R.id.patronus, 1500);
    assertEquals("PatronusSelectionFragment", Launcher.screen(activity));
    androidx.recyclerview.widget.RecyclerView filters = activity.findViewById(R.id.filter_recycler);
    // The third filter is the sea filter; getChildAt counts only laid-out children, so it must
    // already be laid out.
    filters.getChildAt(2).performClick();
    Launcher.settle(1000);
  }

  /** Taps the first patronus of the list: its detail opens. */
  private static void firstPatronus(Activity activity) throws Exception {
    ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.patronus_recycler)).getChildAt(0).performClick();
    Launcher.settle(1500);
  }

  @Test
  public void p3ThePatronusListFiltersByType() throws Exception {
    Activity activity = start(false);
    click(activity, R.id.patronus, 1500);
    // The full, unfiltered count of the adapter's items.
    assertEquals(69, patronuses(activity).size());
    seaPatronuses(activity);
    assertEquals(java.util.Arrays.asList("Dolphin", "Mink", "Orca", "Salmon", "Seal", "Shark"), patronuses(activity));
  }

  @Test
  public void p4APatronusOpensItsDetail() throws Exception {
    Activity activity = start(false);
    seaPatronuses(activity);
    firstPatronus(activity);
    assertEquals("PatronusDetailFragment", Launcher.screen(activity));
    assertEquals("Dolphin", ((android.widget.TextView) activity.findViewById(R.id.label)).getText().toString());
    assertTrue(activity.findViewById(R.id.btn_select_patronus).isShown());
  }

  @Test
  public void p5SavingAPatronusAndAGuestIsRefused() throws Exception {
    Activity activity = start(false);
    seaPatronuses(activity);
    firstPatronus(activity);
    click(activity, R.id.btn_select_patronus, 1500);
    // A guest's save is refused with a toast and the detail screen stays open.
    assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Error saving patronus"));
    assertEquals("PatronusDetailFragment", Launcher.screen(activity));

    activity.finish();
    activity = adult(false);
    seaPatronuses(activity);
    firstPatronus(activity);
    // An adult's save returns to the profile, which now shows the chosen label.
    click(activity, R.id.btn_select_patronus, 2000);
    assertEquals("ProfileFragment", Launcher.screen(activity));
    assertEquals("Dolphin", text(activity, R.id.patronus, R.id.title));
    // A saved patronus opens its detail, which offers to change it.
    click(activity, R.id.patronus, 1500);
    assertEquals("PatronusDetailFragment", Launcher.screen(activity));
    assertTrue(activity.findViewById(R.id.btn_select_patronus_destructive).isShown());
    // Saving through the repository updates the session's patronus directly.
    first(users.updatePatronus(new com.tortario.network.elder.model.Patronus("fox", "Fox", "", com.tortario.network.elder.model.Patronus.PatronusTypes.LAND)));
    assertEquals("Fox", users.getSessionManager().getPatronus().getLabel());
  }

  @Test
  public void p5AGuestWhoseSaveFailsCanTryAgain() throws Exception {
    Activity activity = start(false);
    seaPatronuses(activity);
    firstPatronus(activity);
    // No settle here: the wait below polls for the toast for up to 20 seconds instead.
    click(activity, R.id.btn_select_patronus, 0);
    // String.valueOf turns a missing toast text into "null", so the poll keeps going instead of
    // throwing.
    Launcher.until(() -> String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()).startsWith("Error saving patronus"), 20000);
    assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Error saving patronus"));
    // The save is over: the loader no longer covers the screen and the button takes another tap.
    View button = activity.findViewById(R.id.btn_select_patronus);
    View screen = button;
    while (screen.findViewById(R.id.loader) == null) screen = (View) screen.getParent();
    assertEquals(View.GONE, screen.findViewById(R.id.loader).getVisibility());
    // The button is enabled again after the failure, so the guest can tap it another time.
    assertTrue(button.isEnabled());
  }

  /** Taps the toolbar's right button (settings, edit, done). */
  private static View rightCta(Activity activity, long settle) throws Exception {
    // The first shown view with the badge id that has a click listener; the same id is used for
    // settings, edit and done, depending on the screen.
    View cta = Launcher.views(activity.getWindow().getDecorView(),
        v -> v.getId() == com.tortario.commonui.CommonUiIds.elderBadge && v.isShown() && v.hasOnClickListeners()).get(0);
    cta.performClick();
    Launcher.settle(settle);
    // Returned so a caller can check its state after the tap, as p9 does after saving.
    return cta;
  }

  /** The web address the app opened last. */
  private static String opened(Activity activity) {
    // getNextStartedActivity removes the intent it returns, so each call matches exactly one
    // preceding tap.
    android.content.Intent view = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
    return view.getDataString();
  }

  @Test
  public void p6SettingsShowTheVersionAndLinksAndHideTheAccountFromAGuest() throws Exception {
    Activity activity = start(false);
    rightCta(activity, 1500);
    assertEquals("SettingsFragment", Launcher.screen(activity));
    assertEquals("Version 1.7.1 - Build 957", ((android.widget.TextView) activity.findViewById(R.id.txt_build)).getText().toString());
    assertFalse(activity.findViewById(R.id.txt_account).isShown());
    assertFalse(activity.findViewById(R.id.btn_logout).isShown());
    click(activity, R.id.txt_support, 500);
    assertEquals(activity.getString(R.string.support_uri), opened(activity));
    click(activity, R.id.txt_legal, 1500);
    assertEquals("LegalFragment", Launcher.screen(activity));
    // Goes back to settings before About can be tapped.
    activity.onBackPressed();
    Launcher.settle(1500);
    click(activity, R.id.txt_about, 1500);
    assertEquals("AboutFragment", Launcher.screen(activity));
  }

  @Test
  public void p7LoggingOutEndsTheSession() throws Exception {
    Activity activity = adult(false);
    rightCta(activity, 1500);
    click(activity, R.id.btn_logout, 2000);
    assertFalse(users.getSessionManager().isLoggedIn());
    assertEquals("ProfileFragment", Launcher.screen(activity));
    assertTrue(activity.findViewById(R.id.btn_login).isShown());
  }

  @Test
  public void p8AboutShowsTheWandAndSevenTapsTurnOnDebugSettings() throws Exception {
    Activity activity = start(true);
    rightCta(activity, 1500);
    click(activity, R.id.txt_about, 1500);
    assertEquals("AboutFragment", Launcher.screen(activity));
    assertTrue(activity.findViewById(R.id.txt_wand_title).isShown());
    assertTrue(((android.widget.TextView) activity.findViewById(R.id.txt_wand_title)).getText().toString().contains("Heroic"));
    // The box address is the one installed in start(), shown here without its separators.
    assertTrue(((android.widget.TextView) activity.findViewById(R.id.txt_box_address)).getText().toString().contains("C44F330A9988"));
    com.tortario.elder.ui.debug.DebugSettings debug = ((App) RuntimeEnvironment.getApplication()).debugSettings;
    // Six taps leave debug settings off; the seventh turns them on.
    for (int i = 0; i < 6; i++) activity.findViewById(R.id.txt_heading_1).performClick();
    assertFalse(debug.getEnabled());
    activity.findViewById(R.id.txt_heading_1).performClick();
    assertTrue(debug.getEnabled());
  }

  private static void type(Activity activity, int id, String text) throws Exception {
    ((com.tortario.commonui.ElderTextInput) activity.findViewById(id)).getEditText().setText(text);
    Launcher.settle(300);
  }

  /** From the profile, the account screen. */
  private static void account(Activity activity) throws Exception {
    rightCta(activity, 1500);
    click(activity, R.id.txt_account, 1500);
    assertEquals("AccountFragment", Launcher.screen(activity));
  }

  @Test
  public void p9EditingTheNamesRefusesADigitFirstThenSaves() throws Exception {
    Activity activity = adult(false);
    account(activity);
    // On the account screen the right button enters editing; the second tap, after the valid
    // names, saves them.
    rightCta(activity, 500);
    type(activity, R.id.first_name_edit, "1Augusta");
    assertEquals(activity.getString(R.string.name_error_must_start_with_letter),
        ((com.tortario.commonui.ElderTextInput) activity.findViewById(R.id.first_name_edit)).getErrorMessage());
    type(activity, R.id.first_name_edit, "Augusta");
    type(activity, R.id.last_name_edit, "King");
    assertTrue(rightCta(activity, 2000).isEnabled());
    // The save updates the session's user and the account screen's fields.
    assertEquals("Augusta", users.getSessionManager().getUser().getFirstName());
    assertEquals("King", ((android.widget.TextView) activity.findViewById(R.id.last_name)).getText().toString());
    // The account service keeps the new name: the session's user, fetched again, has it.
    first(users.hasActiveSession());
    assertEquals("Augusta", users.getSessionManager().getUser().getFirstName());
  }

  /** The dialog's button with this text. */
  private static void dialogButton(String text) throws Exception {
    for (View button : Launcher.views(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
        v -> v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text))) button.performClick();
    Launcher.settle(2000);
  }

  @Test
  public void p10DeletingTheAccountAfterOneCancel() throws Exception {
    Activity activity = adult(false);
    account(activity);
    click(activity, R.id.btn_delete_account, 500);
    // The close label comes from the wand module's resources; cancelling leaves the session logged
    // in.
    dialogButton(activity.getString(com.tortario.wand.R.string.close));
    assertTrue(users.getSessionManager().isLoggedIn());
    click(activity, R.id.btn_delete_account, 500);
    // Deleting the account ends the session and opens OllivandersActivity.
    dialogButton(activity.getString(R.string.delete_my_account));
    assertFalse(users.getSessionManager().isLoggedIn());
    android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
    assertEquals(com.tortario.elder.ui.ollivanders.OllivandersActivity.class.getName(), next.getComponent().getClassName());
    // The account is gone: its password no longer signs in.
    assertEquals(com.tortario.network.session.SessionManager.LoginResult.EXTERNAL_ERROR, first(users.login("ada@example.com", "Secret#1")));
    assertFalse(users.getSessionManager().isLoggedIn());
  }

  @Test
  public void p11LegalLinksAndDoNotSellForAnAdultOnly() throws Exception {
    Activity activity = start(false);
    rightCta(activity, 1500);
    click(activity, R.id.txt_legal, 1500);
    // A guest's legal screen hides the do-not-sell row and links to the underage privacy policy.
    assertFalse(activity.findViewById(R.id.dns).isShown());
    click(activity, R.id.privacy_policy, 500);
    assertEquals(activity.getString(R.string.underage_privacy), opened(activity));

    activity.finish();
    activity = adult(false);
    rightCta(activity, 1500);
    click(activity, R.id.txt_legal, 1500);
    click(activity, R.id.terms_of_use, 500);
    assertEquals(activity.getString(R.string.terms_of_use_uri), opened(activity));
    click(activity, R.id.privacy_policy, 500);
    assertEquals(activity.getString(R.string.adult_privacy), opened(activity));
    click(activity, R.id.ad_choices, 500);
    assertEquals(activity.getString(R.string.us_ca_ad_choice_uri), opened(activity));
    click(activity, R.id.dns, 500);
    android.app.AlertDialog consent = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
    assertTrue(consent.isShowing());
    // The negative button on the consent dialog opts out; the change reaches the preferences file
    // later, so the test polls for it.
    consent.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
    Launcher.until(ProfileTest::segmentOptOut, 20000);
    assertTrue(segmentOptOut());
  }

  /** Segment's opt-out flag, kept in its preferences "analytics-android-<write key>". */
  private static boolean segmentOptOut() {
    android.app.Application app = RuntimeEnvironment.getApplication();
    // Reads the first preferences file whose name has the client's prefix; the name without ".xml"
    // is what getSharedPreferences expects. A missing opt-out key counts as false.
    for (String name : new java.io.File(app.getDataDir(), "shared_prefs").list()) {
      if (name.startsWith("analytics-android-")) {
        return app.getSharedPreferences(name.replace(".xml", ""), android.content.Context.MODE_PRIVATE).getBoolean("opt-out", false);
      }
    }
    // No matching preferences file means no analytics client was created.
    throw new AssertionError("no Segment client");
  }

  @Test
  public void p12WandDetailsShowThePairedWand() throws Exception {
    Activity activity = start(true);
    click(activity, R.id.wand, 1500);
    assertEquals("WandDetailsFragment", Launcher.screen(activity));
    // The wand details show the paired wand's name and the description for that model.
    assertEquals("Heroic", ((android.widget.TextView) activity.findViewById(R.id.txt_name)).getText().toString());
    assertEquals(activity.getString(R.string.wand_description_heroic), ((android.widget.TextView) activity.findViewById(R.id.txt_title_wand)).getText().toString());
  }
}
