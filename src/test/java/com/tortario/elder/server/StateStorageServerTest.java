/*
 * Checks the app's state storage against the server for one newly registered user. Before any
 * save, the raw GET answers 424, refreshStateStorage gives false and the session's house stays
 * UNKNOWN. After updateHouse, the GET returns the saved house and a refresh copies it into the
 * session. Each test gets its own harness, which is stopped afterwards.
 */
package com.tortario.elder.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tortario.elder.ui.auth.UserRepository;
import com.tortario.network.dalton.model.StateStorage;
import com.tortario.network.elder.model.House;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import retrofit2.Response;

/** GET/PUT 1/state: 424 while nothing is saved (the app's empty StateStorage), then the saved house. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StateStorageServerTest {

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
  public void answers424UntilAHouseIsSaved() throws Exception {
    UserRepository users = harness.userRepository();
    // The storage calls need a registered user; createUser's first value is TRUE on success.
    assertEquals(Boolean.TRUE, ServerHarness.first(users.createUser("Neville", "L", "neville@example.com", "Secret#1")));

    Response<StateStorage> nothing = ServerHarness.first(users.getDaltonStateStorageApi().getStorage());
    assertEquals(424, nothing.code());
    // The refresh reports false for the 424 and leaves the session's house unchanged.
    assertFalse(ServerHarness.first(users.refreshStateStorage()));
    assertEquals(House.UNKNOWN, users.getSessionManager().getHouse());

    assertTrue(ServerHarness.first(users.updateHouse(House.GRYFFINDOR)));
    Response<StateStorage> saved = ServerHarness.first(users.getDaltonStateStorageApi().getStorage());
    assertEquals(200, saved.code());
    // The house is stored as the lower-case name gryffindor, and the refresh below maps it back to
    // House.GRYFFINDOR.
    assertEquals("gryffindor", saved.body().getHouse());
    assertEquals("", saved.body().getPatronus());
    assertTrue(ServerHarness.first(users.refreshStateStorage()));
    assertEquals(House.GRYFFINDOR, users.getSessionManager().getHouse());
  }
}
