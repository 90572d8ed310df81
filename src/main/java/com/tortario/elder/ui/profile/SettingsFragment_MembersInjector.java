package com.tortario.elder.ui.profile;

import com.tortario.elder.utils.BackgroundMusicPlayer;
import com.tortario.network.session.SessionManager;


/**
 * The static setters assign fields directly, so those fields must not be private.
 */
public final class SettingsFragment_MembersInjector {
  public static void injectSessionManager(SettingsFragment instance, SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  /**
   * The method is named injectUtils, but it fills backgroundMusicPlayer.
   */
  public static void injectSoundHelper(SettingsFragment instance,
      BackgroundMusicPlayer backgroundMusicPlayer) {
    instance.soundHelper = backgroundMusicPlayer;
  }
}
