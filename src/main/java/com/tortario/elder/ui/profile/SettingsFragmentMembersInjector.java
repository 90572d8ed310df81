package com.tortario.elder.ui.profile;

import com.tortario.elder.utils.BackgroundMusicPlayer;
import com.tortario.network.session.SessionManager;

import dagger.MembersInjector;

/**
 * The static setters assign fields directly, so those fields must not be private.
 */
public final class SettingsFragmentMembersInjector implements MembersInjector<SettingsFragment> {
  public static void injectSessionManager(SettingsFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * The method is named injectUtils, but it fills backgroundMusicPlayer.
   */
  public static void injectUtils(SettingsFragment instance,
      BackgroundMusicPlayer backgroundMusicPlayer) {
    instance.backgroundMusicPlayer = backgroundMusicPlayer;
  }
}
