/*
 * Checks that the app's start against a freshly started McwServer leaves RoutingViewModel in its
 * Success state with no kill-switch update. The harness launches RoutingActivity, then the test
 * waits and reads the view model's private state flow by reflection.
 */
package com.tortario.elder.server;

import static org.junit.Assert.assertEquals;

import com.tortario.elder.Launcher;
import com.tortario.elder.ui.killswitch.KillSwitchChecker;
import com.tortario.elder.ui.splash.RoutingViewModel;

import java.lang.reflect.Field;

import kotlinx.coroutines.flow.StateFlow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The app's start runs its bootstrap (versions, session, spell book, levels, events) against the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BootstrapServerTest {

  @Test
  public void bootstrapCompletesAgainstTheServer() throws Exception {
    ServerHarness harness = ServerHarness.start();
    try {
      RoutingViewModel routing = harness.viewModel(RoutingViewModel.class);
      // The state is read only once, after this wait, so the bootstrap's server calls have to
      // finish within these 3000 ms.
      Launcher.settle(3000);
      // stateFlow is private, so it can only be reached by reflection with setAccessible; renaming
      // that field breaks this test.
      Field stateFlow = RoutingViewModel.class.getDeclaredField("stateFlow");
      stateFlow.setAccessible(true);
      Object state = ((StateFlow<?>) stateFlow.get(routing)).getValue();
      assertEquals(RoutingViewModel.ViewState.Success.class, state.getClass());
      assertEquals(KillSwitchChecker.UpdateStatus.None, ((RoutingViewModel.ViewState.Success) state).getKillSwitchType());
    } finally {
      // Runs even when an assertion fails, so the server is stopped and mcw.server.url cleared
      // before later tests.
      harness.stop();
    }
  }
}
