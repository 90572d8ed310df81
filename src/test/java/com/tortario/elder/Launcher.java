package com.tortario.elder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowInstrumentation;
import androidx.test.platform.app.InstrumentationRegistry;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app the way Android does, with Robolectric as the host: the Application from the
 * manifest, then the launcher activity, the main looper run until it settles, and each activity
 * the app starts after it. Prints the activity and fragment on screen and writes a PNG of the
 * window to target/screen.png. Run by the README's start command, which starts the stand-in
 * server first unless mcw.server.url is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Launcher {

  /** The manifest's normal permissions, which Android grants when it installs the app. */
  private static final String[] INSTALL_TIME_PERMISSIONS = {
      "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
      "android.permission.ACCESS_WIFI_STATE", "android.permission.CHANGE_WIFI_MULTICAST_STATE",
      "android.permission.BLUETOOTH", "android.permission.BLUETOOTH_ADMIN",
      "android.permission.FOREGROUND_SERVICE", "android.permission.FOREGROUND_SERVICE_CONNECTED_DEVICE"};

  /**
   * Installs the app as Android does before its Application is created: grants the normal
   * permissions. Test classes run with a lazy Application and call this first.
   */
  /** What reached the main thread's uncaught-exception handler since install: settle rethrows it. */
  private static volatile Throwable uncaught;

  @SuppressWarnings("unchecked")
  public static void install() throws Exception {
    // Android ends the app on an exception that nothing catches on its main thread.
    uncaught = null;
    Looper.getMainLooper().getThread().setUncaughtExceptionHandler((thread, e) -> uncaught = e);
    // Each test starts the app anew in this one JVM, where Android would start a new process:
    // Segment keeps one client per write key and one singleton per process.
    for (String name : new String[] {"INSTANCES", "singleton"}) {
      java.lang.reflect.Field field = com.segment.analytics.Analytics.class.getDeclaredField(name);
      field.setAccessible(true);
      if (name.equals("INSTANCES")) ((java.util.List<?>) field.get(null)).clear(); else field.set(null, null);
    }
    // Play Core keeps its asset-pack component per process too.
    java.lang.reflect.Field assetPacks = Class.forName("com.google.android.play.core.assetpacks.db").getDeclaredField("a");
    assetPacks.setAccessible(true);
    assetPacks.set(null, null);
    java.lang.reflect.Method grant = ShadowInstrumentation.class.getDeclaredMethod("grantPermissions", int.class, int.class, String[].class);
    grant.setAccessible(true);
    grant.invoke(Shadow.extract(InstrumentationRegistry.getInstrumentation()), android.os.Process.myPid(), android.os.Process.myUid(), INSTALL_TIME_PERMISSIONS);
    android.app.Application app = RuntimeEnvironment.getApplication();
    // Android creates the manifest's content providers when it starts the process.
    for (android.content.pm.ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS).providers) {
      Robolectric.setupContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(provider.name), provider.authority);
    }
    // A device has an ANDROID_ID and Robolectric's has none; the app sends it in x-client-application.
    android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "0123456789abcdef");
    installAssetPacks(app);
    // The device's media player: every source it is given plays (for one second). A looping
    // player starts over once per end: Robolectric's own end event would also reschedule after
    // restarting, doubling the looping player's events each second.
    org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> {
      org.robolectric.shadows.ShadowMediaPlayer.MediaInfo info = new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0);
      info.events.clear();
      info.scheduleEventAtOffset(1000, (player, shadow) -> {
        if (player.isLooping()) {
          shadow.setCurrentPosition(0);
          org.robolectric.util.ReflectionHelpers.setField(shadow, "startTime", android.os.SystemClock.uptimeMillis());
        } else {
          shadow.doStop();
          shadow.invokeCompletionListener();
        }
      });
      return info;
    });
  }

  /**
   * The Play Store's side of asset delivery, as bundletool's local testing installs it: the app's
   * meta-data names the local testing folder, where each pack of stubs/assetpacks waits as its
   * "-master.apk", assets stored uncompressed. Play Core's own local-testing mode delivers them.
   */
  static void installAssetPacks(android.app.Application app) throws Exception {
    android.content.pm.ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
    if (info.metaData == null) info.metaData = new android.os.Bundle();
    info.metaData.putString("local_testing_dir", "local_testing");
    File store = new File(app.getExternalFilesDir(null), "local_testing");
    store.mkdirs();
    for (File pack : new File("stubs/assetpacks").listFiles()) {
      try (java.util.zip.ZipOutputStream apk = new java.util.zip.ZipOutputStream(new FileOutputStream(new File(store, pack.getName() + "-master.apk")))) {
        for (File asset : new File(pack, "assets").listFiles()) {
          byte[] bytes = java.nio.file.Files.readAllBytes(asset.toPath());
          java.util.zip.CRC32 crc = new java.util.zip.CRC32();
          crc.update(bytes);
          java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry("assets/" + asset.getName());
          entry.setMethod(java.util.zip.ZipEntry.STORED);
          entry.setSize(bytes.length);
          entry.setCrc(crc.getValue());
          apk.putNextEntry(entry);
          apk.write(bytes);
          apk.closeEntry();
        }
      }
    }
  }

  /** Launches the app's launcher activity and follows the activities it starts. */
  public static Activity launch(long settleMillis) throws InterruptedException {
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    Activity activity = start(launch, settleMillis);
    for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
      activity = start(next, settleMillis);
    }
    return activity;
  }

  @SuppressWarnings("unchecked")
  private static Activity start(Intent intent, long settleMillis) throws InterruptedException {
    try {
      Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
      settle(settleMillis);
      playVideos(controller.get().getWindow().getDecorView());
      settle(settleMillis);
      return controller.get();
    } catch (ClassNotFoundException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Runs the main looper in 100 ms steps for the given time, in real time as well, so that work
   * on background threads (network, disk) can post its results to it. Rethrows what reached the
   * main thread uncaught, which ends the app on Android.
   */
  public static void settle(long millis) throws InterruptedException {
    for (long t = 0; t < millis; t += 100) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      if (uncaught != null) throw new IllegalStateException("Uncaught on the main thread", uncaught);
      Thread.sleep(100);
    }
  }

  /** Runs the app until this holds, for at most the given time. */
  public static void until(java.util.function.BooleanSupplier done, long millis) throws InterruptedException {
    for (long t = 0; t < millis && !done.getAsBoolean(); t += 100) settle(100);
  }

  /** The host's media player: each video view that was given a video plays it to its end. */
  public static void playVideos(View view) {
    for (View found : views(view, v -> v instanceof android.widget.VideoView)) {
      org.robolectric.shadows.ShadowVideoView video = shadowOf((android.widget.VideoView) found);
      if (video.getVideoURIString() != null && video.getOnCompletionListener() != null) video.getOnCompletionListener().onCompletion(null);
    }
  }

  /** The views under this one (itself included) that match, depth first. */
  public static java.util.List<View> views(View view, java.util.function.Predicate<View> which) {
    java.util.List<View> found = new java.util.ArrayList<>();
    if (which.test(view)) found.add(view);
    if (view instanceof android.view.ViewGroup) {
      for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) found.addAll(views(((android.view.ViewGroup) view).getChildAt(i), which));
    }
    return found;
  }

  /** Names the fragment on screen: the deepest resumed fragment of the activity. */
  public static String fragmentOnScreen(Activity activity) {
    if (!(activity instanceof FragmentActivity)) return "none";
    Fragment shown = null;
    for (java.util.List<Fragment> level = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
        !level.isEmpty(); ) {
      Fragment next = null;
      for (Fragment f : level) if (f.isResumed() && f.isVisible()) next = f;
      if (next == null) break;
      shown = next;
      level = next.getChildFragmentManager().getFragments();
    }
    return shown == null ? "none" : shown.getClass().getName();
  }

  /** The simple name of the fragment on screen. */
  public static String screen(Activity activity) {
    String name = fragmentOnScreen(activity);
    return name.substring(name.lastIndexOf('.') + 1);
  }

  /** The user grants the runtime permissions the app asks for (Bluetooth and location). */
  public static void grantRuntimePermissions() {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.BLUETOOTH_CONNECT, android.Manifest.permission.BLUETOOTH_SCAN);
  }

  /** The stand-in wand in range (its box at C4:4F:33:0A:99:88), scanned, connected and saved by the app's WandManager. */
  public static com.tortario.stubs.wand.StandInWand pairWand() throws InterruptedException {
    grantRuntimePermissions();
    com.tortario.stubs.wand.StandInWand wand = com.tortario.stubs.wand.StandInWand.install("C4:4F:33:0A:11:22", "MCW-1122", "C4:4F:33:0A:99:88");
    com.tortario.elder.devices.WandManager manager = ((App) RuntimeEnvironment.getApplication()).wandManager;
    manager.startScan(false, 7000L, new com.tortario.bluetooth.ble.scan.BleScanCallback(manager));
    settle(10000);
    manager.persistWand();
    return wand;
  }

  /** A stroke of the wand in this direction (degrees, counter-clockwise from right): 400 IMU samples with the pads gripped. */
  public static void cast(com.tortario.stubs.wand.StandInWand wand, double degrees) throws InterruptedException {
    wand.grip(true);
    settle(600);
    short[] sample = {(short) (-30000 * Math.sin(Math.toRadians(degrees))), 0, (short) (30000 * Math.cos(Math.toRadians(degrees))), 0, 0, 2048};
    short[][] packet = new short[20][];
    java.util.Arrays.fill(packet, sample);
    for (int i = 0; i < 20; i++) {
      wand.playImu(packet);
      settle(100);
    }
    wand.grip(false);
    settle(1500);
  }

  /**
   * The host's window manager tells the activity its window is on screen, as a device's does
   * (Robolectric reports every window hidden, which holds Lottie animations).
   */
  public static void showWindow(Activity activity) {
    Object root = org.robolectric.util.ReflectionHelpers.callInstanceMethod(activity.getWindow().getDecorView(), "getViewRootImpl");
    org.robolectric.util.ReflectionHelpers.callInstanceMethod(root, "dispatchAppVisibility", org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
  }

  /** Draws the activity's window into a PNG file. */
  public static void screenshot(Activity activity, File file) throws Exception {
    View root = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  @Test
  public void start() throws Exception {
    // With no mcw.server.url given, the stand-in server of stubs/ answers on a free local port.
    com.tortario.stubs.server.McwServer server = System.getProperty("mcw.server.url") == null ? com.tortario.stubs.server.McwServer.start(0) : null;
    if (server != null) System.setProperty("mcw.server.url", server.baseUrl());
    try {
      install();
      Activity activity = launch(Long.getLong("settle", 3000L));
      System.out.println("Activity on screen: " + activity.getClass().getName());
      System.out.println("Fragment on screen: " + fragmentOnScreen(activity));
      File png = new File("target/screen.png");
      screenshot(activity, png);
      System.out.println("Window drawn to " + png.getAbsolutePath());
    } finally {
      if (server != null) {
        server.stop();
        System.clearProperty("mcw.server.url");
      }
    }
  }
}
