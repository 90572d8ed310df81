/*
 * Holds a static setter that writes the supplied SessionManager into a
 * ChamberOfWandSecretsFragment's field, replacing any earlier value without a null check.
 */
package com.tortario.elder.ui.debug;

import com.tortario.network.session.SessionManager;


/** Sets the injected members of a {@link ChamberOfWandSecretsFragment}. */
@SuppressWarnings("PMD.UseUtilityClass")
public final class ChamberOfWandSecretsFragment_MembersInjector {

  public static void injectSessionManager(
      ChamberOfWandSecretsFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
