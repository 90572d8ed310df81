/*
 * Static setters that each write one dependency into a LoginFragment field: androidHelper,
 * forgotPasswordNav, soundHelper and toastHelper. Each call only assigns, with no null check, and
 * a repeat call replaces the earlier value. The fields are written directly from this package, so
 * they must stay non-private.
 */
package com.tortario.elder.ui.auth.login;

import com.tortario.elder.utils.AppResources;
import com.tortario.elder.utils.BackgroundMusicPlayer;
import com.tortario.elder.utils.ForgotPasswordNav;
import com.tortario.elder.utils.ToastHelper;

public final class LoginFragment_MembersInjector {
  public static void injectAndroidHelper(LoginFragment instance, AppResources secureStorage) {
    instance.androidHelper = secureStorage;
  }

  public static void injectForgotPasswordNav(LoginFragment instance,
      ForgotPasswordNav userRepository) {
    instance.forgotPasswordNav = userRepository;
  }

  public static void injectSoundHelper(LoginFragment instance,
      BackgroundMusicPlayer authRepository) {
    instance.soundHelper = authRepository;
  }

  public static void injectToastHelper(LoginFragment instance,
      ToastHelper navigationHelper) {
    instance.toastHelper = navigationHelper;
  }
}
