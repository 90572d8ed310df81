/*
 * Drives the app's debug screens under Robolectric against a local McwServer and two StandInWand
 * devices, a wand and a box that name each other as partner. devicesPage starts the server, points
 * mcw.server.url at it, scans for the wand and saves it, and marks onboarding done. It then
 * follows each started intent from the launch intent to Home, signs a user up and opens Devices.
 * debugScreens long-presses the first tab and builds DebugActivity from the recorded intent. Each
 * test works one debug screen and checks what the wand recorded or what the app stored.
 */
package com.tortario.elder.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tortario.elder.App;
import com.tortario.elder.Launcher;
import com.tortario.elder.ui.HomeActivity;
import com.tortario.elder.ui.auth.UserRepository;
import com.tortario.elder.ui.auth.register.guardian.GuardianConsentStatusViewModel;
import com.tortario.bluetooth.ble.scan.BleScanCallback;
import com.tortario.commonui.ElderTextInput;
import com.tortario.commonui.ElderToolbar;
import com.tortario.elder.devices.WandManager;
import com.tortario.elder.ui.debug.DebugActivity;
import com.tortario.elder.ui.debug.DebugSettings;
import com.tortario.elder.ui.debug.SoundOnGestureDebugFragment;
import com.tortario.elder.utils.ParticleType;
import com.tortario.stubs.server.McwServer;
import com.tortario.stubs.wand.StandInWand;
import com.wb.goog.magiccasterwand.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** Jobs G1-G6: the debug screens an admin opens with a long press on the Devices page's first tab. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DebugTest {

  /**
   * Each address is also passed as the partner argument of the other device's install, so the wand
   * and the box are set up to point at each other.
   */
  private static final String WAND = "C4:4F:33:0A:11:22";
  private static final String BOX = "C4:4F:33:0A:99:88";

  /**
   * Set by devicesPage; tests read wand and box to check connection state and the messages written
   * to them.
   */
  private McwServer server;
  private StandInWand wand;
  private StandInWand box;

  @After
  public void stopServer() {
    // The null check covers a test that fails before devicesPage has started the server. The
    // property is cleared because system properties live for the whole JVM and would otherwise
    // carry this run's port into the next test.
    if (server != null) server.stop();
    System.clearProperty("mcw.server.url");
  }

  /**
   * The controller of the newest activity the launch loop built. The loop's update step reads it
   * for the next intent, and debugScreens pauses and stops it before the debug activity is
   * created.
   */
  private org.robolectric.android.controller.ActivityController<? extends Activity> started;

  /**
   * Starts the server and the app as Android does, with the stand-in wand paired and connected and
   * the box in range, signs a new user in under this email (the server lists ada@example.com as
   * staff) and opens the Devices page.
   */
  private Activity devicesPage(String email) throws Exception {
    // Port 0 lets the operating system choose a free port, which baseUrl then reports, so no fixed
    // port is needed.
    server = McwServer.start(0);
    // The account that debugScreens signs in with is added to the server's admin list before the
    // app is started. The account used by the closed-screens test is not added.
    server.settings.getAsJsonArray("admins").add("ada@example.com");
    System.setProperty("mcw.server.url", server.baseUrl());
    Launcher.install();
    Launcher.grantRuntimePermissions();
    wand = StandInWand.install(WAND, "MCW-1122", BOX);
    box = StandInWand.install(BOX, "MCB-9988", WAND);
    WandManager manager = ((App) RuntimeEnvironment.getApplication()).wandManager;
    // The scan is given 7000 ms with false as its first argument, and the settle that follows is
    // longer, so the scan has room to finish before persistWand saves the wand it found.
    manager.startScan(false, 7000L, new BleScanCallback(manager));
    Launcher.settle(10000);
    manager.persistWand();
    // commit writes synchronously, unlike apply, so the flag is stored before the launch intent
    // below is routed.
    android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
        .putBoolean("com.tortario.elder.config.onboarding_completed", true).commit();
    // The program's start with onboarding done and a saved wand: routing, bootstrap, auto-scan, Home.
    for (Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent != null; intent = shadowOf(started.get()).getNextStartedActivity()) {
      // Each pass builds and fully sets up the activity the intent names, then asks its shadow for
      // the next activity it started. The loop ends when an activity starts none, since
      // getNextStartedActivity then returns null. Because started is reassigned before the update
      // step runs, each step reads the newest activity.
      started = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
      Launcher.settle(3000);
      Launcher.playVideos(started.get().getWindow().getDecorView());
      Launcher.settle(3000);
    }
    Activity home = started.get();
    // If routing stops on any other screen, the test fails here rather than in the steps below.
    assertEquals(HomeActivity.class, home.getClass());
    // userRepository is a private field, so reflection reads it from the activity-scoped
    // GuardianConsentStatusViewModel that ViewModelProvider returns, creating the view model if
    // the screen has not yet.
    java.lang.reflect.Field users = GuardianConsentStatusViewModel.class.getDeclaredField("userRepository");
    users.setAccessible(true);
    UserRepository repository = (UserRepository) users.get(new ViewModelProvider((androidx.activity.ComponentActivity) home).get(GuardianConsentStatusViewModel.class));
    // createUser returns a flow; first blocks until it emits, so the account exists before the
    // Devices page opens.
    first(repository.createUser("Ada", "Lovelace", email, "Secret#1"));
    home.findViewById(R.id.devices).performClick();
    Launcher.settle(2000);
    return home;
  }

  /** An admin's long press on the Devices page's first tab: the debug screens open. */
  private Activity debugScreens() throws Exception {
    Activity home = devicesPage("ada@example.com");
    ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(0).view.performLongClick();
    // Robolectric records the started activity instead of launching it, so the intent is checked
    // here and the activity is built by hand below.
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(DebugActivity.class.getName(), next.getComponent().getClassName());
    // Home is paused and stopped first, as Android would do when a new activity covers it, so the
    // two lifecycles do not overlap.
    started.pause().stop();
    Activity debug = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
    Launcher.settle(1000);
    return debug;
  }

  @Test
  public void theDebugScreensStayClosedToOtherUsers() throws Exception {
    Activity home = devicesPage("bob@example.com");
    ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(0).view.performLongClick();
    // The account used here is not on the server's admin list, so the same long press must start
    // nothing. A null next activity means no intent was recorded.
    assertEquals(null, shadowOf(home).getNextStartedActivity());
  }

  /** Collects the first value of a flow within 10 seconds. */
  @SuppressWarnings("unchecked")
  private static <T> T first(Flow<? extends T> flow) throws InterruptedException {
    // FlowKt.first suspends until the first emission, and withTimeout cancels it after 10 000 ms
    // with a TimeoutCancellationException. The cast is unchecked because runBlocking hands back an
    // Object when called from Java.
    return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, outer) -> TimeoutKt.withTimeout(10_000L, (inner, cont) -> FlowKt.first(flow, cont), outer));
  }

  /** Clicks the row of this list that shows the given text. */
  private static void clickRow(Activity activity, int list, String text) {
    // Only rows currently attached to the list are searched, so a row scrolled off screen is not
    // found. The TextView match is exact, and an AssertionError names the text when no row shows
    // it.
    RecyclerView rows = activity.findViewById(list);
    for (int i = 0; i < rows.getChildCount(); i++) {
      View row = rows.getChildAt(i);
      if (!Launcher.views(row, v -> v instanceof android.widget.TextView && text.equals(((android.widget.TextView) v).getText().toString())).isEmpty()) {
        row.performClick();
        return;
      }
    }
    throw new AssertionError("No row shows " + text);
  }

  /** Clicks the button with this text in the dialog on screen. */
  private static void clickInDialog(String text) {
    // The latest dialog is used even if it is no longer showing, and get(0) throws
    // IndexOutOfBoundsException when no button has exactly this text.
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    Launcher.views(dialog.getWindow().getDecorView(), v -> v instanceof android.widget.Button
        && text.equals(((android.widget.Button) v).getText().toString())).get(0).performClick();
  }

  @Test
  public void g1TheNearbyDevicesConsoleConnectsClearsForgetsAndDisconnects() throws Exception {
    Activity activity = debugScreens();
    // The debug activity must open on this screen, as named by Launcher.screen.
    assertEquals("AccioWandDevicesFragment", Launcher.screen(activity));
    // The paired wand is listed as connected: disconnect it, then connect it and the box from a scan.
    clickRow(activity, R.id.connected_devices_recycler_view, "MCW-1122");
    Launcher.settle(500);
    clickInDialog("Disconnect");
    Launcher.settle(2000);
    assertFalse(wand.isConnected());
    activity.findViewById(R.id.scan_button).performClick();
    Launcher.settle(1000);
    clickRow(activity, R.id.scan_results_recycler_view, "MCW-1122");
    Launcher.settle(5000);
    assertTrue(wand.isConnected());
    activity.findViewById(R.id.scan_button).performClick();
    Launcher.settle(1000);
    clickRow(activity, R.id.scan_results_recycler_view, "MCB-9988");
    Launcher.settle(5000);
    assertTrue(box.isConnected());
    // The wand's row: clear its lights (a macro, after the flush 0x60).
    int flushes = wand.count(0x60);
    clickRow(activity, R.id.connected_devices_recycler_view, "MCW-1122");
    Launcher.settle(500);
    clickInDialog("Clear LEDs");
    Launcher.settle(1000);
    assertTrue(wand.count(0x60) > flushes);
    // Disconnect-all is checked on both devices. Forget must then leave the manager without a
    // saved wand, which getWand returning null shows at the end.
    activity.findViewById(R.id.disconnect_all_button).performClick();
    Launcher.settle(2000);
    assertFalse(wand.isConnected());
    assertFalse(box.isConnected());
    activity.findViewById(R.id.forget_devices_button).performClick();
    Launcher.settle(500);
    assertEquals(null, ((App) RuntimeEnvironment.getApplication()).wandManager.getWand());
  }

  /** The fragment on screen in the debug activity. */
  private static androidx.fragment.app.Fragment shown(Activity activity) {
    // The nav host sits in nav_main_container, and its child fragment manager's primary navigation
    // fragment is the current destination. This throws NullPointerException if no host is there.
    return ((DebugActivity) activity).getSupportFragmentManager().findFragmentById(R.id.nav_main_container)
        .getChildFragmentManager().getPrimaryNavigationFragment();
  }

  /** Opens a debug screen that no button leads to, through the debug graph, with the paired wand. */
  private static void open(Activity activity, int destination) throws Exception {
    // The screen receives the paired wand under the "wand" key as a parcelable taken from the
    // manager, so this helper only works after a wand has been saved.
    Bundle arguments = new Bundle();
    arguments.putParcelable("wand", ((App) RuntimeEnvironment.getApplication()).wandManager.getWand());
    ((DebugActivity) activity).controller.navigate(destination, arguments);
    Launcher.settle(1500);
  }

  /** Whether the wand was written this message. */
  private boolean written(int... bytes) {
    // Messages of another length are skipped. Each byte is masked with 0xFF because Java bytes are
    // signed: a written 0xFE reads as -2, and -2 & 0xFF gives 254, which equals the int 0xFE. The
    // first exact match returns true.
    for (byte[] message : wand.written) {
      if (message.length != bytes.length) continue;
      boolean same = true;
      for (int i = 0; i < bytes.length; i++) same &= (message[i] & 0xFF) == bytes[i];
      if (same) return true;
    }
    return false;
  }

  @Test
  public void g2DebugTogglesAreStoredAndReadBackByTheScreensThatUseThem() throws Exception {
    Activity activity = debugScreens();
    // The badge is looked up only inside the toolbar's view tree, and the first match is clicked.
    Launcher.views(activity.findViewById(R.id.toolbar), v -> v.getId() == R.id.elderBadge).get(0).performClick();
    Launcher.settle(1000);
    assertEquals("ChamberOfDebugSecretsFragment", Launcher.screen(activity));
    // Each control gets one click. The assertions below expect seven flags on, offline mode off
    // and house smoke as the particle type; debug_switch_3 is not in this list.
    for (int toggle : new int[] {R.id.background_service_checkbox, R.id.debug_switch_1, R.id.debug_switch_2, R.id.debug_switch_4,
        R.id.debug_switch_5, R.id.debug_switch_6, R.id.particle_switch, R.id.sound_everywhere_switch, R.id.house_smoke_radio}) {
      activity.findViewById(toggle).performClick();
    }
    // A new DebugSettings over the app's store reads the values back from storage, so the check
    // covers what was persisted rather than the in-memory object.
    DebugSettings stored = new DebugSettings(((App) RuntimeEnvironment.getApplication()).debugSettings.getStore());
    assertTrue(stored.getBackgroundCasting() && stored.getBatteryPercentage() && stored.getCastingDebugMode() && stored.getAcceptLowMovement()
        && stored.getParticlesInTutorial() && stored.getParticlesInCasting() && stored.getWandMovementSound());
    assertFalse(stored.getOfflineMode());
    assertEquals(ParticleType.HOUSE_SMOKE, stored.getParticleType());
    // The next screen's toolbar shows the wand's battery in percent.
    activity.findViewById(R.id.btn_experience_sound).performClick();
    Launcher.settle(1000);
    assertEquals("SoundOnGestureDebugFragment", Launcher.screen(activity));
    // The battery flag set by one of the toggles above is read here by the next screen's toolbar.
    assertTrue(((ElderToolbar) activity.findViewById(R.id.toolbar)).getWandStatus().getShowBatteryPercentage());
  }

  @Test
  public void g3WandFirmwareToolsWriteToTheWand() throws Exception {
    Activity activity = debugScreens();
    // No button leads to this screen, so open navigates to it directly with the paired wand.
    open(activity, R.id.chamberOfWandSecretsFragment);
    assertEquals("ChamberOfWandSecretsFragment", Launcher.screen(activity));
    activity.findViewById(R.id.factory_unlock_button).performClick();
    activity.findViewById(R.id.calibrate_baseline_button).performClick();
    activity.findViewById(R.id.send_imu_start_button).performClick();
    Launcher.settle(1000);
    // The three-byte message must match exactly, while the other commands are checked only by
    // count.
    assertTrue(written(0xFE, 0x55, 0xAA) && wand.count(0xFB) == 1 && wand.count(0x30) > 0);
    activity.findViewById(R.id.calibration_imu_button).performClick();
    Launcher.settle(500);
    // Checked after a short settle, so the progress view is seen while calibration runs. After the
    // longer settle it must be gone, and the wand must have received exactly one 0xFC message.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.progress).getVisibility());
    Launcher.settle(4000);
    assertEquals(1, wand.count(0xFC));
    assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    // Pad 0's thresholds: min in slot 0, max in slot 4, then both read back from the wand.
    ((ElderTextInput) activity.findViewById(R.id.button_0_min_input)).setText("12");
    ((ElderTextInput) activity.findViewById(R.id.button_0_max_input)).setText("60");
    activity.findViewById(R.id.button_set_threshold_0).performClick();
    Launcher.settle(1000);
    // Each threshold goes out as a three-byte message, such as 0xDC, slot 0, value 12 for the
    // minimum. The inputs still holding 12 and 60 afterwards show the values read back.
    assertTrue(written(0xDC, 0, 12) && written(0xDC, 4, 60));
    assertEquals("12", ((ElderTextInput) activity.findViewById(R.id.button_0_min_input)).getText());
    assertEquals("60", ((ElderTextInput) activity.findViewById(R.id.button_0_max_input)).getText());
  }

  @Test
  public void g4MovementSoundTuningAndTheGestureStartLights() throws Exception {
    Activity activity = debugScreens();
    Launcher.views(activity.findViewById(R.id.toolbar), v -> v.getId() == R.id.elderBadge).get(0).performClick();
    Launcher.settle(1000);
    activity.findViewById(R.id.btn_experience_sound).performClick();
    Launcher.settle(1000);
    SoundOnGestureDebugFragment screen = (SoundOnGestureDebugFragment) shown(activity);
    ((SeekBar) activity.findViewById(R.id.volume_seek_bar)).setProgress(80);
    assertEquals(0.8f, screen.getWandMovementSoundManager().getVolume(), 0.001f);
    activity.findViewById(R.id.btn_reset).performClick();
    assertEquals(0.5f, screen.getWandMovementSoundManager().getVolume(), 0.001f);
    assertEquals(50, ((SeekBar) activity.findViewById(R.id.volume_seek_bar)).getProgress());
    // Gripping the pads starts a gesture: the ready-to-cast lights (a macro after its flush, 0x60).
    int flushes = wand.count(0x60);
    wand.grip(true);
    Launcher.settle(1000);
    assertTrue(wand.count(0x60) > flushes);
    // The grip started the loop; a 3 g movement raises its volume from the base 0.5 to 1.
    short[][] packet = new short[20][];
    // All 20 samples share one array, which works because nothing changes it. Only the sixth value
    // is set, to 6144.
    java.util.Arrays.fill(packet, new short[] {0, 0, 0, 0, 0, 6144});
    // mediaPlayer is private, so reflection takes it from the sound manager, and its shadow
    // exposes the volume last set.
    java.lang.reflect.Field player = screen.getWandMovementSoundManager().getClass().getDeclaredField("mediaPlayer");
    player.setAccessible(true);
    org.robolectric.shadows.ShadowMediaPlayer loop = shadowOf((android.media.MediaPlayer) player.get(screen.getWandMovementSoundManager()));
    wand.playImu(packet);
    // The condition is given up to 20 000 ms. If it never holds, the assertEquals below reports
    // the actual volume.
    Launcher.until(() -> loop.getLeftVolume() == 1f, 20000);
    assertEquals(1f, loop.getLeftVolume(), 0.001f);
  }

  @Test
  public void g5RawBleDebugConnectsStreamsAndDrawsTheGesture() throws Exception {
    Activity activity = debugScreens();
    // The legacy link looks for a wand advertising as "Elder".
    wand = StandInWand.install("C4:4F:33:0A:33:44", "Elder", BOX);
    open(activity, R.id.wandBleDebugFragment);
    assertEquals("WandBleDebugFragment", Launcher.screen(activity));
    activity.findViewById(R.id.btn_wand_ble_debug_connect).performClick();
    Launcher.settle(10000);
    assertTrue(wand.isConnected());
    assertTrue(wand.count(0x30) > 0);
    Launcher.cast(wand, 30);
    // The canvas draws the stroke (the host's legacy graphics keep what is drawn as a description).
    View canvas = activity.findViewById(R.id.spell_debug_canvas_view);
    // The bitmap matches the canvas view's size in ARGB_8888. Under the class's LEGACY graphics
    // mode, Robolectric records draw calls in the bitmap's description, so "Path" there shows a
    // path was drawn.
    android.graphics.Bitmap drawn = android.graphics.Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
    canvas.draw(new android.graphics.Canvas(drawn));
    assertTrue(shadowOf(drawn).getDescription().contains("Path"));
    // The same button disconnects on its second press.
    activity.findViewById(R.id.btn_wand_ble_debug_connect).performClick();
    Launcher.settle(1000);
    assertFalse(wand.isConnected());
  }

  @Test
  public void g6TheBoxScreenAnswersASpellDetailRequestWithANotice() throws Exception {
    Activity activity = debugScreens();
    // open is used because no button leads to the box screen.
    open(activity, R.id.chamberOfBoxSecretsFragment);
    assertEquals("ChamberOfBoxSecretsFragment", Launcher.screen(activity));
    // Lumos's stroke (30 degrees): the cast card offers the spell's details.
    Launcher.cast(wand, 30);
    Launcher.settle(3000);
    // The button is found by the modal's default call-to-action text, and the toast must carry the
    // not-implemented string.
    clickInDialog(activity.getString(R.string.global_event_modal_default_cta));
    Launcher.settle(500);
    assertEquals(activity.getString(R.string.spell_details_not_implemented), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
  }
}
