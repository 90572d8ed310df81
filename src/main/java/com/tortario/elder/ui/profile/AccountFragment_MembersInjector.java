package com.tortario.elder.ui.profile;

import com.tortario.elder.utils.ForgotPasswordNav;
import com.tortario.network.session.SessionManager;


/**
 * The setters write fields directly, so the fields need package or wider visibility.
 */
public final class AccountFragment_MembersInjector {
  /**
   * The parameter is named utils, but it fills forgotPasswordNav.
   */
  public static void injectResetPasswordHelper(AccountFragment instance, ForgotPasswordNav utils) {
    instance.resetPasswordHelper = utils;
  }

  public static void injectSessionManager(AccountFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
