/*
 * Checks that AuthViewModel.fetchMaturityDate, run under a German device locale, stores the
 * maturity date the server computes from a birth date. Each test gets its own harness, which
 * starts the server and the app, and stops them afterwards.
 */
package com.tortario.elder.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.tortario.elder.Launcher;
import com.tortario.elder.ui.auth.AuthViewModel;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The DOB path: AuthViewModel asks GET maturityDate with the device's country (DE: 16 years). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "de-rDE")
public class MaturityDateServerTest {

  private ServerHarness harness;

  @Before
  public void setUp() throws Exception {
    harness = ServerHarness.start();
  }

  @After
  public void tearDown() {
    harness.stop();
  }

  @Test
  public void storesTheMaturityDateTheServiceComputes() throws Exception {
    AuthViewModel auth = harness.viewModel(AuthViewModel.class);
    // Birth date 2010-03-15 UTC; adding the 16 years expected for DE gives 2026-03-15 UTC.
    auth.fetchMaturityDate(new DateTime(2010, 3, 15, 0, 0, DateTimeZone.UTC));
    // The fetch runs asynchronously, so this polls for up to 30000 ms until the view model holds a
    // date. The check compares epoch millis, so only the instant has to match.
    Launcher.until(() -> auth.getMaturityDate() != null, 30000);
    DateTime maturity = auth.getMaturityDate();
    assertNotNull(maturity);
    assertEquals(new DateTime(2026, 3, 15, 0, 0, DateTimeZone.UTC).getMillis(), maturity.getMillis());
  }
}
