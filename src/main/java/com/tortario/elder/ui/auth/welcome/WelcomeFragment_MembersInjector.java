package com.tortario.elder.ui.auth.welcome;

import com.tortario.network.session.SessionManager;


/** Sets the injected members of a {@link WelcomeFragment}. */
@SuppressWarnings("PMD.UseUtilityClass")
public final class WelcomeFragment_MembersInjector {

  public static void injectSessionManager(WelcomeFragment instance, SessionManager sessionManager) {
    // Plain field write with no null check. It overwrites any earlier value and needs a
    // non-private field.
    instance.sessionManager = sessionManager;
  }
}
