/*
 * Drives one account through sign-up, logout, login, a refused password and an unknown token, via
 * the UserRepository that ServerHarness hands out. After each step it checks the SessionManager
 * that repository exposes. A fresh harness is started before the test and stopped after it, so no
 * account is left over from an earlier run.
 */
package com.tortario.elder.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tortario.elder.ui.auth.UserRepository;
import com.tortario.network.session.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** Sign-up, login and the 401s, through the app's UserRepository against the stand-in account service. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountServerTest {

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
  public void signsUpLogsInAndRefusesAWrongPasswordOrToken() throws Exception {
    UserRepository users = harness.userRepository();
    SessionManager session = users.getSessionManager();

    assertEquals(Boolean.TRUE, ServerHarness.first(users.createUser("Ada", "Lovelace", "ada@example.com", "Secret#1")));
    // The tid kept here is compared after the later login, which shows that login returns the same
    // account and not a new one.
    String tid = session.getUser().getTid();
    assertEquals("Ada", session.getUser().getFirstName());
    assertFalse(session.getUser().isChild());
    // Logging out first means the login below starts with no session.
    users.logout();

    assertEquals(SessionManager.LoginResult.AUTHENTICATED, ServerHarness.first(users.login("ada@example.com", "Secret#1")));
    assertEquals(tid, session.getUser().getTid());
    assertTrue(ServerHarness.first(users.hasActiveSession()));
    users.logout();

    SessionManager.LoginResult refused = ServerHarness.first(users.login("ada@example.com", "wrong"));
    // A wrong password comes back as EXTERNAL_ERROR carrying the service's INVALID_CREDENTIALS
    // code, and no user is left in the session.
    assertEquals(SessionManager.LoginResult.EXTERNAL_ERROR, refused);
    assertEquals("INVALID_CREDENTIALS", refused.getApiError().getError());
    assertNull(session.getUser());

    // A token the service never issued: GET 1/user answers 401 and the app ends the session.
    users.startSession("not-a-token", null);
    assertFalse(ServerHarness.first(users.hasActiveSession()));
    assertFalse(session.isLoggedIn());
  }
}
