/*
 * Drives the app's start through RoutingActivity against a local McwServer, and checks where
 * routing goes: which dialog shows, and which activity or store intent is started next. Each test
 * sets mcw.server.url to its server before Launcher.install, and often edits the server's settings
 * first. The @After method stops the server, clears the property and restores the default locale,
 * because tests change all three. Helpers start the activity past its splash video, pop the next
 * started intent, and read Segment's opt-out flag from shared preferences.
 */
package com.tortario.elder.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.bugsnag.android.Bugsnag;
import com.google.gson.JsonObject;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.tortario.common.asset.ElderAssetPackManager;
import com.tortario.common.asset.ElderAssetPackViewModel;
import com.tortario.elder.Launcher;
import com.tortario.elder.ui.HomeActivity;
import com.tortario.elder.ui.auth.AuthActivity;
import com.tortario.elder.ui.ollivanders.OllivandersActivity;
import com.tortario.elder.ui.splash.RoutingActivity;
import com.tortario.elder.App;
import com.tortario.network.elder.model.CommandSmartlamp;
import com.tortario.network.hue.api.HueHandler;
import com.tortario.stubs.server.HueBridge;
import com.tortario.stubs.server.McwServer;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import com.wb.goog.magiccasterwand.R;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Jobs S1-S8: the app's start, bootstrap and routing, from RoutingActivity against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

  private McwServer server;
  /**
   * Captured when the test instance is built, before any test calls Locale.setDefault, so stop()
   * can put the JVM-wide default back.
   */
  private final Locale locale = Locale.getDefault();

  @After
  public void stop() {
    // server stays null when a test never starts one, as s1 does, or fails before starting it.
    if (server != null) server.stop();
    System.clearProperty("mcw.server.url");
    Locale.setDefault(locale);
  }

  private Application startServer() throws Exception {
    // Port 0 leaves the choice of a free port to the server, and baseUrl reports the address it
    // got.
    server = McwServer.start(0);
    // The app takes its server address from this property, so it is set before the app is
    // installed.
    System.setProperty("mcw.server.url", server.baseUrl());
    Launcher.install();
    return RuntimeEnvironment.getApplication();
  }

  /** Starts RoutingActivity with the given intent and lets its splash video end; returns it. */
  private static Activity route(Intent intent) throws Exception {
    Activity activity = Robolectric.buildActivity(RoutingActivity.class, intent).setup().get();
    Launcher.settle(1500);
    // The first settle lets routing start its splash, playVideos ends the video, and the second
    // settle gives the bootstrap and the routing decision time to run before callers look at
    // dialogs or started intents.
    Launcher.playVideos(activity.getWindow().getDecorView());
    Launcher.settle(2500);
    return activity;
  }

  private static Activity route() throws Exception {
    return route(new Intent(RuntimeEnvironment.getApplication(), RoutingActivity.class));
  }

  /**
   * getNextStartedActivity removes the intent it returns, so a second call sees the one after it.
   * The result is the class name for an explicit intent, the action for an implicit one, or null
   * when nothing was started.
   */
  private static String next(Activity activity) {
    Intent next = shadowOf(activity).getNextStartedActivity();
    return next == null ? null : next.getComponent() == null ? next.getAction() : next.getComponent().getClassName();
  }

  @Test
  public void s1AppStartsBugsnagAndWatchesTheProcessLifecycle() throws Exception {
    // No server is started: only the application's own start-up work is checked, and the process
    // lifecycle must have at least one observer afterwards.
    Launcher.install();
    assertNotNull(Bugsnag.getClient());
    assertTrue(((LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle()).getObserverCount() > 0);
  }

  @Test
  public void s3HardUpdateBlocksRoutingAndOpensTheStore() throws Exception {
    startServer();
    // Raises requiredMinimumVersion in the server's kill-switch settings to 9.0 before routing, so
    // the start meets a hard update.
    android(server).addProperty("requiredMinimumVersion", "9.0");
    Activity activity = route();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    // Routing has started no activity while the update dialog is up.
    assertNull(next(activity));
    dialog.findViewById(R.id.buttonDialogKillSwitchUpdateNowHard).performClick();
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals("com.android.vending", store.getPackage());
    assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());
    // The dialog is still showing after the store was opened; the hard update is not dismissed by
    // that click.
    assertTrue(dialog.isShowing());
  }

  @Test
  public void s3SoftUpdateContinuesAfterMaybeLater() throws Exception {
    startServer();
    // A suggestedMinimumVersion of 1.7.2 gives the soft variant: the hard update button is hidden,
    // and Maybe later lets routing go on.
    android(server).addProperty("suggestedMinimumVersion", "1.7.2");
    Activity activity = route();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals(View.GONE, dialog.findViewById(R.id.buttonDialogKillSwitchUpdateNowHard).getVisibility());
    assertNull(next(activity));
    dialog.findViewById(R.id.buttonDialogKillSwitchMaybeLater).performClick();
    Launcher.settle(300);
    assertFalse(dialog.isShowing());
    assertEquals(OllivandersActivity.class.getName(), next(activity));
    // The first next() call took Ollivanders, so this null shows that only one activity was
    // started.
    assertNull(next(activity));
  }

  private static JsonObject android(McwServer server) {
    // The android object under killSwitch.versions in the server's settings JSON; tests add
    // properties to it before routing starts.
    return server.settings.getAsJsonObject("killSwitch").getAsJsonObject("versions").getAsJsonObject("android");
  }

  @Test
  public void s4ConsentBannerAnswerIsKeptAndReachesAnalytics() throws Exception {
    // The consent banner is checked under the UK default locale, set before the server and the app
    // start.
    Locale.setDefault(Locale.UK);
    Application app = startServer();
    Activity activity = route();
    AlertDialog banner = (AlertDialog) ShadowDialog.getLatestDialog();
    assertTrue(banner.isShowing());
    assertNull(next(activity));
    banner.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
    // Waits up to 20000 ms until both the next activity and the opt-out flag are there, since the
    // decline is handled asynchronously.
    Launcher.until(() -> shadowOf(activity).peekNextStartedActivity() != null && segmentOptOut(app), 20000);
    assertEquals(OllivandersActivity.class.getName(), next(activity));
    assertTrue(segmentOptOut(app));

    // A second routing must not show a new banner: the latest dialog is still the first one, which
    // shows the answer was kept.
    route();
    assertEquals(banner, ShadowDialog.getLatestDialog());
  }

  @Test
  public void x6AChildAcceptingAnalyticsStaysOptedOut() throws Exception {
    Locale.setDefault(Locale.UK);
    // ServerHarness is used here because the app's own UserRepository is needed to create the
    // child account before routing.
    ServerHarness harness = ServerHarness.start();
    server = harness.server;
    // first() waits for the creation's first value, so the session belongs to a child before
    // RoutingActivity starts.
    ServerHarness.first(harness.userRepository().createChildUser("parent@example.com", "Tom", "tom1", "Secret#1", org.joda.time.DateTime.now().plusYears(5)));
    route();
    AlertDialog banner = (AlertDialog) ShadowDialog.getLatestDialog();
    // The positive button accepts analytics, yet Segment must still end up opted out for a child.
    banner.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    Launcher.until(() -> segmentOptOut(RuntimeEnvironment.getApplication()), 20000);
    assertTrue(segmentOptOut(RuntimeEnvironment.getApplication()));
  }

  /** Segment's opt-out flag, kept in its preferences "analytics-android-<write key>". */
  private static boolean segmentOptOut(Application app) {
    // Takes the first file in the app's shared_prefs directory whose name starts with
    // analytics-android-. Preference names are file names without .xml, so the extension is
    // removed before the file is opened.
    for (String name : new File(app.getDataDir(), "shared_prefs").list()) {
      if (name.startsWith("analytics-android-")) {
        return app.getSharedPreferences(name.replace(".xml", ""), Context.MODE_PRIVATE).getBoolean("opt-out", false);
      }
    }
    // No matching file means no Segment client has written its preferences, and the caller's check
    // fails.
    throw new AssertionError("no Segment client");
  }

  @Test
  public void s5AssetPackIsDeliveredBeforeHome() throws Exception {
    Application app = startServer();
    // Moves the asset pack's local-testing APK into the cache, so the pack cannot be delivered
    // until it is moved back after the failure dialog.
    File apk = new File(app.getExternalFilesDir(null), "local_testing/zz_spell_assets-master.apk");
    File away = new File(app.getCacheDir(), "pack.apk");
    apk.renameTo(away);
    // Asks routing for Home's Devices destination; while the pack is missing, nothing is started.
    Activity activity = route(RoutingActivity.Companion.createIntent(app, HomeActivity.StartDestination.Devices));
    assertNull(next(activity));

    // The store reports the download failed: the retry dialog; the pack is then there to fetch.
    ElderAssetPackManager manager = new ViewModelProvider((ComponentActivity) activity).get(ElderAssetPackViewModel.class).getManager();
    // activeListener is private. It is read by reflection so the test can hand the manager a state
    // update as if it came from the store.
    Field listener = ElderAssetPackManager.class.getDeclaredField("activeListener");
    listener.setAccessible(true);
    ((AssetPackStateUpdateListener) listener.get(manager)).onStateUpdate(AssetPackState.b(ElderAssetPackManager.ASSETS_PACK, 5, -100, 0, 0, 0, 0));
    Launcher.settle(300);
    Dialog failed = ShadowDialog.getLatestDialog();
    assertTrue(failed.isShowing());
    away.renameTo(apk);
    // With the APK back in place, the left bar button lets delivery run again, and routing goes on
    // to Home.
    failed.findViewById(com.tortario.commonui.R.id.barLeftButton).performClick();
    Launcher.settle(4000);
    assertEquals(HomeActivity.class.getName(), next(activity));
    // A known file from the pack now resolves to a URI.
    assertNotNull(manager.getAssetUri("payoff_maxlevel.mp4", ElderAssetPackManager.ASSETS_PACK));
  }

  @Test
  public void s6FirstStartGoesToOllivanders() throws Exception {
    startServer();
    // With no saved user, routing goes to Ollivanders.
    assertEquals(OllivandersActivity.class.getName(), next(route()));
  }

  @Test
  public void s6ChildWaitingForConsentGoesToTheConsentScreen() throws Exception {
    ServerHarness harness = ServerHarness.start();
    server = harness.server;
    ServerHarness.first(harness.userRepository().createChildUser("parent@example.com", "Tom", "tom1", "Secret#1", org.joda.time.DateTime.now().plusYears(5)));
    // A child account awaiting consent is routed to AuthActivity.
    assertEquals(AuthActivity.class.getName(), next(route()));
  }

  @Test
  public void s7OfflineDialogRetriesWhenTheNetworkReturns() throws Exception {
    // Binding port 0 yields a free port. The socket is closed again, so nothing listens there and
    // the app's first start cannot connect.
    int port;
    try (ServerSocket free = new ServerSocket(0)) {
      port = free.getLocalPort();
    }
    System.setProperty("mcw.server.url", "http://127.0.0.1:" + port + "/");
    Launcher.install();
    Activity activity = route();
    Dialog offline = ShadowDialog.getLatestDialog();
    assertTrue(offline.isShowing());
    assertNull(next(activity));
    // The primary button retries while still offline, which shows a new offline dialog, so the
    // latest one is read again.
    offline.findViewById(com.tortario.commonui.R.id.barPrimaryButton).performClick();
    Launcher.settle(300);
    offline = ShadowDialog.getLatestDialog();

    // Starts the server on the very port the app already points at.
    server = McwServer.start(port);
    ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkCapabilities online = ShadowNetworkCapabilities.newInstance();
    shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    shadowOf(online).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
    // Tells every registered network callback that an internet-capable Wi-Fi network is present,
    // which lets the app's retry reach the now running server.
    for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
      callback.onCapabilitiesChanged(connectivity.getActiveNetwork(), online);
    }
    Launcher.settle(4000);
    // The offline dialog is gone and routing went on as on a first start.
    assertFalse(offline.isShowing());
    assertEquals(OllivandersActivity.class.getName(), next(activity));
  }

  @Test
  public void s8PausingTheAppStopsHueStreaming() throws Exception {
    // A local Hue bridge whose link button is pressed before the app connects to it.
    HueBridge bridge = HueBridge.start();
    try {
      bridge.pressLinkButton();
      Application app = startServer();
      Robolectric.buildActivity(RoutingActivity.class).setup();
      HueHandler hue = ((App) app).hueHandler;
      // connectWithIp is a suspend function, so it is run to completion on this thread through
      // runBlocking.
      BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, done) -> hue.connectWithIp(bridge.address(), done));
      hue.selectGroup(bridge.areaId());
      // One red lamp command for the selected area starts streaming to the bridge.
      hue.applyColors(java.util.Collections.singletonList(new CommandSmartlamp("FF0000", "turnonsmartlights", "0", 1f, 0)));
      assertTrue(bridge.isStreaming());

      // The process goes to the background, as ProcessLifecycleOwner reports it once the last
      // activity has paused (its one instance outlives the test's earlier "processes" here).
      LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
      // ON_PAUSE moves a LifecycleRegistry to STARTED, which dispatches a pause only from RESUMED;
      // from a lower state it would dispatch start events instead, so ON_RESUME comes first.
      process.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_RESUME);
      process.handleLifecycleEvent(androidx.lifecycle.Lifecycle.Event.ON_PAUSE);
      assertFalse(bridge.isStreaming());
    } finally {
      // Stops the bridge even when an assertion failed.
      bridge.stop();
    }
  }
}
