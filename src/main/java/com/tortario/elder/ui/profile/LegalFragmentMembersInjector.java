package com.tortario.elder.ui.profile;

import com.tortario.network.session.SessionManager;
import com.tortario.onetrust.OneTrustHelper;

import dagger.MembersInjector;

/**
 * The setters assign the fields directly, so those fields cannot be private and must stay visible
 * in this package.
 */
public final class LegalFragmentMembersInjector implements MembersInjector<LegalFragment> {
  public static void injectSessionManager(LegalFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * The parameter name differs from the field it fills, oneTrustHelper.
   */
  public static void injectOneTrust(LegalFragment instance, OneTrustHelper oneTrust) {
    instance.oneTrustHelper = oneTrust;
  }
}
