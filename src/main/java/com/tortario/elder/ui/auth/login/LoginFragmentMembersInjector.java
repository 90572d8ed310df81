package com.tortario.elder.ui.auth.login;

import com.tortario.elder.utils.AppResources;
import com.tortario.elder.utils.BackgroundMusicPlayer;
import com.tortario.elder.utils.ForgotPasswordNav;
import com.tortario.elder.utils.ToastHelper;

/**
 * Each setter writes its argument into the LoginFragment field on its assignment line, whatever
 * the parameter is called; the fields are distinct, so call order does not matter.
 */
public final class LoginFragmentMembersInjector implements dagger.MembersInjector<LoginFragment> {
  public static void injectSecureStorage(LoginFragment instance, AppResources secureStorage) {
    instance.appResources = secureStorage;
  }

  public static void injectUserRepository(LoginFragment instance,
      ForgotPasswordNav userRepository) {
    instance.forgotPasswordNav = userRepository;
  }

  public static void injectAuthRepository(LoginFragment instance,
      BackgroundMusicPlayer authRepository) {
    instance.backgroundMusicPlayer = authRepository;
  }

  public static void injectNavigationHelper(LoginFragment instance,
      ToastHelper navigationHelper) {
    instance.toastHelper = navigationHelper;
  }
}
