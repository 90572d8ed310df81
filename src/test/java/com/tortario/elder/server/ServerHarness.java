package com.tortario.elder.server;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.tortario.elder.Launcher;
import com.tortario.elder.ui.auth.UserRepository;
import com.tortario.elder.ui.auth.register.guardian.GuardianConsentStatusViewModel;
import com.tortario.elder.ui.splash.RoutingActivity;
import com.tortario.stubs.server.McwServer;

import java.lang.reflect.Field;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server on a free port, points the app's settings (mcw.server.url) at it,
 * starts the app through its launcher activity, and hands out the app's own classes from the
 * generated graph (Hilt's view-model factory of the running activity).
 */
public final class ServerHarness {

  final McwServer server;
  final ComponentActivity activity;

  private ServerHarness(McwServer server, ComponentActivity activity) {
    this.server = server;
    this.activity = activity;
  }

  static ServerHarness start() throws Exception {
    McwServer server = McwServer.start(0);
    System.setProperty("mcw.server.url", server.baseUrl());
    Launcher.install();
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    ComponentActivity activity = (ComponentActivity) Robolectric.buildActivity(RoutingActivity.class, launch).setup().get();
    Launcher.settle(300);
    return new ServerHarness(server, activity);
  }

  void stop() {
    server.stop();
    System.clearProperty("mcw.server.url");
  }

  <T extends ViewModel> T viewModel(Class<T> type) {
    return new ViewModelProvider(activity).get(type);
  }

  /** The app's UserRepository, as Hilt injects it into the guardian consent view model. */
  UserRepository userRepository() throws Exception {
    GuardianConsentStatusViewModel viewModel = viewModel(GuardianConsentStatusViewModel.class);
    Field field = GuardianConsentStatusViewModel.class.getDeclaredField("userRepository");
    field.setAccessible(true);
    return (UserRepository) field.get(viewModel);
  }

  /** Collects the first value of a flow, on this thread, within 10 seconds. */
  @SuppressWarnings("unchecked")
  public static <T> T first(Flow<? extends T> flow) throws InterruptedException {
    return (T) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
        (scope, outer) -> TimeoutKt.withTimeout(10_000L, (inner, cont) -> FlowKt.first(flow, cont), outer));
  }
}
