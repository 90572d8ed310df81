package com.tortario.elder.ui.profile;

import com.tortario.network.session.SessionManager;
import com.tortario.onetrust.OneTrustHelper;


/**
 * The setters assign the fields directly, so those fields cannot be private and must stay visible
 * in this package.
 */
public final class LegalFragment_MembersInjector {
  public static void injectSessionManager(LegalFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * The parameter name differs from the field it fills, oneTrustHelper.
   */
  public static void injectOneTrustHelper(LegalFragment instance, OneTrustHelper oneTrust) {
    instance.oneTrustHelper = oneTrust;
  }
}
