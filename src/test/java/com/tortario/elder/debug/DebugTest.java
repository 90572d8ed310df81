package com.tortario.elder.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tortario.elder.App;
import com.tortario.elder.Launcher;
import com.tortario.elder.ui.HomeActivity;
import com.tortario.elder.ui.auth.UserRepository;
import com.tortario.elder.ui.auth.register.guardian.GuardianConsentStatusViewModel;
import com.tortario.elder.ui.debug.DebugActivity;
import com.tortario.stubs.server.McwServer;
import com.tortario.stubs.wand.StandInWand;
import com.wb.goog.magiccasterwand.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/** Jobs G1-G6: the debug screens an admin opens with a long press on the Devices page's first tab. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DebugTest {

  private static final String WAND = "C4:4F:33:0A:11:22";
  private static final String BOX = "C4:4F:33:0A:99:88";

  private McwServer server;
  private StandInWand wand;
  private StandInWand box;

  @After
  public void stopServer() {
    if (server != null) server.stop();
    System.clearProperty("mcw.server.url");
  }

  /**
   * Starts the server and the app with the stand-in wand and box in range, signs an admin in
   * (the server lists ada@example.com as staff), opens the Devices page and long-presses its
   * first tab: the debug screens open.
   */
  private Activity debugScreens() throws Exception {
    server = McwServer.start(0);
    server.settings.getAsJsonArray("admins").add("ada@example.com");
    System.setProperty("mcw.server.url", server.baseUrl());
    Launcher.install();
    Launcher.grantRuntimePermissions();
    wand = StandInWand.install(WAND, "MCW-1122", BOX);
    box = StandInWand.install(BOX, "MCB-9988", WAND);
    Activity home = Robolectric.buildActivity(HomeActivity.class,
        HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), HomeActivity.StartDestination.Spells, false)).setup().get();
    Launcher.settle(1000);
    java.lang.reflect.Field users = GuardianConsentStatusViewModel.class.getDeclaredField("userRepository");
    users.setAccessible(true);
    UserRepository repository = (UserRepository) users.get(new ViewModelProvider((androidx.activity.ComponentActivity) home).get(GuardianConsentStatusViewModel.class));
    first(repository.createUser("Ada", "Lovelace", "ada@example.com", "Secret#1"));
    home.findViewById(R.id.devices).performClick();
    Launcher.settle(2000);
    TabLayout tabs = home.findViewById(R.id.tab_layout);
    tabs.getTabAt(0).view.performLongClick();
    Intent next = shadowOf(home).getNextStartedActivity();
    assertEquals(DebugActivity.class.getName(), next.getComponent().getClassName());
    Activity debug = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
    Launcher.settle(1000);
    return debug;
  }

  /** Collects the first value of a flow within 10 seconds. */
  @SuppressWarnings("unchecked")
  private static <T> T first(Flow<? extends T> flow) throws InterruptedException {
    return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, outer) -> TimeoutKt.withTimeout(10_000L, (inner, cont) -> FlowKt.first(flow, cont), outer));
  }

  /** Clicks the row of this list that shows the given text. */
  private static void clickRow(Activity activity, int list, String text) {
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
    android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
    Launcher.views(dialog.getWindow().getDecorView(), v -> v instanceof android.widget.Button
        && text.equals(((android.widget.Button) v).getText().toString())).get(0).performClick();
  }

  @Test
  public void g1TheNearbyDevicesConsoleConnectsClearsForgetsAndDisconnects() throws Exception {
    Activity activity = debugScreens();
    assertEquals("AccioWandDevicesFragment", Launcher.screen(activity));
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
    activity.findViewById(R.id.disconnect_all_button).performClick();
    Launcher.settle(2000);
    assertFalse(wand.isConnected());
    assertFalse(box.isConnected());
    activity.findViewById(R.id.forget_devices_button).performClick();
    Launcher.settle(500);
    assertEquals(null, ((App) RuntimeEnvironment.getApplication()).wandManager.getWand());
  }
}
