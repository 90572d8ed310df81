/*
 * Starts the app through Launcher.install with a lazily created Application, then checks three
 * things: the App was injected, the manifest's launch intent names RoutingActivity, and that
 * activity gets its wandManager once it is built.
 */
package com.tortario.elder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tortario.elder.ui.splash.RoutingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The app starts through its manifest: App injected by the generated component, RoutingActivity up. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AppStartTest {

  @Test
  public void startsRoutingActivityWithAnInjectedApp() throws Exception {
    Launcher.install();
    // The App is created on this first access, after install has reset per-process state and
    // granted permissions.
    App app = (App) RuntimeEnvironment.getApplication();
    assertTrue(app.injected);
    assertNotNull(app.wandManager);
    assertNotNull(app.debugSettings);
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    assertEquals(RoutingActivity.class.getName(), launch.getComponent().getClassName());
    Activity activity = Robolectric.buildActivity(RoutingActivity.class, launch).setup().get();
    // Settle rethrows anything that reached the main thread uncaught during the 500 ms.
    Launcher.settle(500);
    assertTrue(activity instanceof RoutingActivity);
    assertNotNull(((RoutingActivity) activity).wandManager);
  }
}
