/*
 * Holds a static setter that writes the supplied SessionManager into a
 * ChamberOfDebugSecretsFragment's field, replacing any earlier value without a null check.
 */
package com.tortario.elder.ui.debug;

import com.tortario.network.session.SessionManager;


/** Sets the injected members of a {@link ChamberOfDebugSecretsFragment}. */
@SuppressWarnings("PMD.UseUtilityClass")
public final class ChamberOfDebugSecretsFragment_MembersInjector {

  public static void injectSessionManager(
      ChamberOfDebugSecretsFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
