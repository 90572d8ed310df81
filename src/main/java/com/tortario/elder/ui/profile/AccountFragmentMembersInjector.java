package com.tortario.elder.ui.profile;

import com.tortario.elder.utils.ForgotPasswordNav;
import com.tortario.network.session.SessionManager;

import dagger.MembersInjector;

/**
 * The setters write fields directly, so the fields need package or wider visibility.
 */
public final class AccountFragmentMembersInjector implements MembersInjector<AccountFragment> {
  /**
   * The parameter is named utils, but it fills forgotPasswordNav.
   */
  public static void injectUtils(AccountFragment instance, ForgotPasswordNav utils) {
    instance.forgotPasswordNav = utils;
  }

  public static void injectSessionManager(AccountFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
