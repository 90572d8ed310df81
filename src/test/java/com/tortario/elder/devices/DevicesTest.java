/*
 * Exercises the Devices tab's pages under Robolectric against a local McwServer, a StandInWand
 * wand and box, and, in some tests, a speaker or TV object. devices builds the common start:
 * server, property, install, permissions and an optional hook run on the device. It then installs
 * both devices, saves the wand from a first scan, disconnects, and scans again with true before
 * Home opens on the spell book and Devices is selected. devicesTab and loopbackWifi are
 * package-visible so LampsTest can reuse them.
 */
package com.tortario.elder.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.tortario.elder.App;
import com.tortario.elder.Launcher;
import com.tortario.elder.ui.HomeActivity;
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
import org.robolectric.shadows.ShadowDialog;

/** Jobs D1-D5, D15, D16: the Devices tab's wand, speaker and TV pages, against the stand-in wand, speaker and TV. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class DevicesTest {

  /**
   * Set by devices; tests read wand and box to check connections, pad state and written messages.
   */
  private McwServer server;
  private StandInWand wand;
  private StandInWand box;

  @After
  public void stopServer() {
    // The null check covers a failure before the server started. The property is JVM-wide, so
    // clearing it keeps this run's port out of the next test.
    if (server != null) server.stop();
    System.clearProperty("mcw.server.url");
  }

  /** Starts the server and the app with the stand-in wand paired and connected, then the Devices tab. */
  private Activity devices() throws Exception {
    // A no-op hook, for tests that need nothing set up on the device.
    return devices(() -> {});
  }

  /** The same, with this done to the device (its Wi-Fi, bonded speakers) before the app starts its screens. */
  private Activity devices(Runnable device) throws Exception {
    server = McwServer.start(0);
    System.setProperty("mcw.server.url", server.baseUrl());
    Launcher.install();
    Launcher.grantRuntimePermissions();
    // The hook runs after install and permissions, but before the devices are installed and before
    // any screen is built.
    device.run();
    // The box is installed first here, and each device names the other's address as its partner.
    box = StandInWand.install("C4:4F:33:0A:99:88", "MCB-9988", "C4:4F:33:0A:11:22");
    wand = StandInWand.install("C4:4F:33:0A:11:22", "MCW-1122", "C4:4F:33:0A:99:88");
    WandManager manager = ((App) RuntimeEnvironment.getApplication()).wandManager;
    manager.startScan(false, 7000L, new com.tortario.bluetooth.ble.scan.BleScanCallback(manager));
    Launcher.settle(10000);
    manager.persistWand();
    // The saved wand is connected again, as at a later start: the box at its address comes with it.
    manager.disconnect();
    Launcher.settle(1000);
    // The second scan passes true where the first passed false, and is given the same 7000 ms.
    manager.startScan(true, 7000L, new com.tortario.bluetooth.ble.scan.BleScanCallback(manager));
    Launcher.settle(10000);
    return devicesTab();
  }

  /** The app's home on the spell book, where it starts (the book loads), then the Devices tab. */
  static Activity devicesTab() throws Exception {
    // The activity is built straight from its intent with the Spells start destination, bypassing
    // the launch routing.
    Activity activity = Robolectric.buildActivity(HomeActivity.class,
        HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), HomeActivity.StartDestination.Spells, false)).setup().get();
    Launcher.settle(3000);
    ((com.google.android.material.bottomnavigation.BottomNavigationView) activity.findViewById(R.id.bottom_nav)).setSelectedItemId(R.id.devices);
    Launcher.settle(2000);
    return activity;
  }

  /** Shows the pager's page at this position (0 wand, 1 lamps, 2 speakers, 3 TV). */
  private static void page(Activity activity, int position) throws Exception {
    ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(position).select();
    Launcher.settle(1000);
  }

  /** The dialog on top, after the last action. */
  private static Dialog dialog() {
    // Asserting that the dialog is showing makes a dismissed, stale dialog fail the test instead
    // of being used.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    return dialog;
  }

  private static String text(Activity activity, int id) {
    // Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
    // is absent.
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** The host's Wi-Fi network: this machine's loopback network, 127.0.0.1/8. */
  static void loopbackWifi() {
    android.net.DhcpInfo dhcp = new android.net.DhcpInfo();
    dhcp.ipAddress = 0x0100007F;
    dhcp.netmask = 0x000000FF;
    shadowOf((android.net.wifi.WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
  }

  @Test
  public void d1TheDevicesTabShowsItsFourPagesAndTheHelpLinks() throws Exception {
    Activity activity = devices();
    assertEquals("WandDevicesFragment", Launcher.screen(activity));
    String[] pages = {"WandDevicesFragment", "SmartLampsFragment", "AudioDevicesFragment", "DevicesTvFragment"};
    // Starts at 1 because page 0 was already checked as the screen shown on arrival.
    for (int i = 1; i < 4; i++) {
      page(activity, i);
      assertEquals(pages[i], Launcher.screen(activity));
    }
    activity.findViewById(R.id.btn_about_devices).performClick();
    Launcher.settle(500);
    RecyclerView links = (RecyclerView) Launcher.views(dialog().getWindow().getDecorView(), v -> v instanceof RecyclerView).get(0);
    links.findViewById(R.id.see_devices_button).performClick();
    // The help link's intent is recorded on the application's shadow, not the activity's, and only
    // its VIEW action is checked.
    Intent help = shadowOf(activity.getApplication()).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, help.getAction());
  }

  @Test
  public void d2TheWandIsDisconnectedAndConnectedAgain() throws Exception {
    Activity activity = devices();
    assertEquals(activity.getString(R.string.devices_connected), text(activity, R.id.connected_text));
    // The same button disconnects and then reconnects. The longer settle after the second press
    // gives the reconnect time before the label must read as disconnect.
    activity.findViewById(R.id.connect_disconnect_button_text).performClick();
    Launcher.settle(2000);
    assertFalse(wand.isConnected());
    assertEquals(activity.getString(R.string.devices_disconnected), text(activity, R.id.connected_text));
    activity.findViewById(R.id.connect_disconnect_button_text).performClick();
    Launcher.settle(10000);
    assertTrue(wand.isConnected());
    assertEquals(activity.getString(R.string.devices_disconnect), text(activity, R.id.connect_disconnect_button_text));
  }

  @Test
  public void d3ConnectingADifferentWandDropsThisOneAndOpensPairing() throws Exception {
    Activity activity = devices();
    activity.findViewById(R.id.add_wand_button).performClick();
    Launcher.settle(500);
    // The confirmation dialog's left bar button is pressed, and the old wand must be dropped
    // before the pairing activity is checked.
    dialog().findViewById(com.tortario.commonui.R.id.barLeftButton).performClick();
    Launcher.settle(2000);
    assertFalse(wand.isConnected());
    Intent next = shadowOf(activity).getNextStartedActivity();
    assertEquals(com.tortario.elder.ui.ollivanders.OllivandersActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void d4TheWandBoxAndPadsShowTheirState() throws Exception {
    Activity activity = devices();
    assertEquals(activity.getString(R.string.devices_connected), text(activity, R.id.connected_box_text));
    wand.grip(true);
    Launcher.settle(500);
    com.tortario.commonui.device.TouchSensorsView pads = activity.findViewById(R.id.touch_sensor_view);
    // A grip turns on sensors 1 and 4; after release, only sensor 1 is checked.
    assertTrue(pads.getSensor1On() && pads.getSensor4On());
    wand.grip(false);
    Launcher.settle(500);
    assertFalse(pads.getSensor1On());
  }

  @Test
  public void d5TheCeremonyAndTheTutorialCanBeRepeated() throws Exception {
    Activity activity = devices();
    activity.findViewById(R.id.ceremony_repeat).performClick();
    assertEquals(com.tortario.elder.ui.ollivanders.OllivandersActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    activity.findViewById(R.id.tutorial_repeat).performClick();
    assertEquals(com.tortario.elder.ui.tutorial.TutorialActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // The tutorial button must also finish this activity, while the ceremony button is only
    // checked for its intent.
    assertTrue(activity.isFinishing());
  }

  @Test
  public void d6TheHiddenGestureRecalibratesTheWandsImu() throws Exception {
    Activity activity = devices();
    View icon = activity.findViewById(R.id.wand_icon);
    // Seven clicks are followed by a press that is never released. obtain takes down time, event
    // time, action, x, y and meta state, all 0 except the action. After 7500 ms no 0xFC message
    // may have gone out; the dialog's left button must then send exactly one.
    for (int i = 0; i < 7; i++) icon.performClick();
    icon.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
    Launcher.settle(7500);
    assertEquals(0, wand.count(0xFC));
    dialog().findViewById(com.tortario.commonui.R.id.barLeftButton).performClick();
    Launcher.settle(3000);
    assertEquals(1, wand.count(0xFC));
  }

  @Test
  public void d15ABondedSpeakerIsConnectedAndDisconnected() throws Exception {
    // A one-element array is used because the lambda may only capture effectively final locals; it
    // carries the installed speaker out of the hook.
    android.bluetooth.BluetoothDevice[] speaker = new android.bluetooth.BluetoothDevice[1];
    Activity activity = devices(() -> speaker[0] = com.tortario.stubs.speaker.StandInSpeaker.install("00:11:22:33:44:55", "Parlour speaker"));
    page(activity, 2);
    RecyclerView list = activity.findViewById(R.id.audio_device_rv);
    // Exactly one row is expected: the bonded speaker from the hook.
    assertEquals(1, list.getAdapter().getItemCount());
    list.getChildAt(0).performClick();
    Launcher.settle(500);
    assertTrue(com.tortario.bluetooth.bt.connect.A2dpConnectionManager.Companion.isDeviceConnected(speaker[0]));
    // Tapping the same row again must disconnect the speaker.
    list.getChildAt(0).performClick();
    Launcher.settle(500);
    assertFalse(com.tortario.bluetooth.bt.connect.A2dpConnectionManager.Companion.isDeviceConnected(speaker[0]));
  }

  @Test
  public void d16ACastIsBroadcastToTheTv() throws Exception {
    // The TV object is started before the app, and finally stops it even when an assertion fails.
    com.tortario.stubs.tv.StandInTv tv = com.tortario.stubs.tv.StandInTv.start();
    try {
      // loopbackWifi runs as the hook, so the app's network is already loopback when its screens
      // start.
      Activity activity = devices(DevicesTest::loopbackWifi);
      page(activity, 3);
      Launcher.cast(wand, 30);
      Launcher.settle(1000);
      // The list must hold exactly this one message; a second broadcast, or none, fails the test.
      assertEquals(java.util.Collections.singletonList("spell:Lumos:gryffindor:Deer"), tv.received);
    } finally {
      tv.stop();
    }
  }
}
