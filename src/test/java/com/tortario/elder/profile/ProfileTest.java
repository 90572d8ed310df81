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

  private McwServer server;
  private UserRepository users;
  private StandInWand wand;

  @After
  public void stopServer() {
    if (server != null) server.stop();
    System.clearProperty("mcw.server.url");
  }

  /** Starts the server and the app on the profile tab; with the stand-in wand paired first if asked. */
  private Activity start(boolean withWand) throws Exception {
    server = McwServer.start(0);
    System.setProperty("mcw.server.url", server.baseUrl());
    Launcher.install();
    if (withWand) {
      Launcher.grantRuntimePermissions();
      wand = StandInWand.install("C4:4F:33:0A:11:22", "MCW-1122", "C4:4F:33:0A:99:88");
      WandManager manager = ((App) RuntimeEnvironment.getApplication()).wandManager;
      manager.startScan(false, 7000L, new com.tortario.bluetooth.ble.scan.BleScanCallback(manager));
      Launcher.settle(10000);
      manager.persistWand();
    }
    Activity activity = home();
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
    if (server == null) start(withWand).finish();
    first(users.createUser("Ada", "Lovelace", "ada@example.com", "Secret#1"));
    return home();
  }

  /** Collects the first value of a flow, on this thread, within 10 seconds. */
  @SuppressWarnings("unchecked")
  private static <T> T first(Flow<? extends T> flow) throws InterruptedException {
    return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, outer) -> TimeoutKt.withTimeout(10_000L, (inner, cont) -> FlowKt.first(flow, cont), outer));
  }

  private static String text(Activity activity, int parent, int id) {
    return ((android.widget.TextView) activity.findViewById(parent).findViewById(id)).getText().toString();
  }

  @Test
  public void p1TheProfileShowsTheSavedHouseAndDefaultsForAGuest() throws Exception {
    Activity activity = start(false);
    assertEquals("ProfileFragment", Launcher.screen(activity));
    // A guest has no state storage (401): the defaults, and the login buttons.
    assertEquals(activity.getString(R.string.unknown), text(activity, R.id.house, R.id.title));
    assertTrue(activity.findViewById(R.id.btn_login).isShown());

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
    activity = adult(false);
    click(activity, R.id.house, 1000);
    press(activity, R.id.img_slytherin);
    assertEquals("ProfileFragment", Launcher.screen(activity));
    assertEquals(activity.getString(R.string.slytherin), text(activity, R.id.house, R.id.title));
    users.getSessionManager().setHouse(House.UNKNOWN);
    first(users.refreshStateStorage());
    assertEquals(House.SLYTHERIN, users.getSessionManager().getHouse());
  }

  /** The labels the patronus list holds. */
  private static java.util.List<String> patronuses(Activity activity) throws Exception {
    Object adapter = ((androidx.recyclerview.widget.RecyclerView) activity.findViewById(R.id.patronus_recycler)).getAdapter();
    java.lang.reflect.Field items = adapter.getClass().getDeclaredField("items");
    items.setAccessible(true);
    java.util.List<String> labels = new java.util.ArrayList<>();
    for (Object item : (java.util.List<?>) items.get(adapter)) labels.add(((com.tortario.elder.ui.profile.patronus.PatronusItem) item).getPatronus().getLabel());
    return labels;
  }

  /** From the profile, the patronus list, filtered to the sea patronuses. */
  private static void seaPatronuses(Activity activity) throws Exception {
    if (activity.findViewById(R.id.filter_recycler) == null) click(activity, R.id.patronus, 1500);
    assertEquals("PatronusSelectionFragment", Launcher.screen(activity));
    androidx.recyclerview.widget.RecyclerView filters = activity.findViewById(R.id.filter_recycler);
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
    assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("Error saving patronus"));
    assertEquals("PatronusDetailFragment", Launcher.screen(activity));

    activity.finish();
    activity = adult(false);
    seaPatronuses(activity);
    firstPatronus(activity);
    click(activity, R.id.btn_select_patronus, 2000);
    assertEquals("ProfileFragment", Launcher.screen(activity));
    assertEquals("Dolphin", text(activity, R.id.patronus, R.id.title));
    // A saved patronus opens its detail, which offers to change it.
    click(activity, R.id.patronus, 1500);
    assertEquals("PatronusDetailFragment", Launcher.screen(activity));
    assertTrue(activity.findViewById(R.id.btn_select_patronus_destructive).isShown());
  }
}
