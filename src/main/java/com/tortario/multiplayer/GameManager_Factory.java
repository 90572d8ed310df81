/*
 * Builds a new GameManager on every get() call, drawing a BonjourHelper from the stored provider
 * each time. create and the constructor only keep the provider, while newInstance builds from a
 * BonjourHelper the caller already holds.
 */
package com.tortario.multiplayer;

import com.tortario.multiplayer.bonjour.BonjourHelper;

import javax.inject.Provider;

public final class GameManager_Factory implements Provider {
  private final Provider<BonjourHelper> bonjourHelperProvider;

  public GameManager_Factory(Provider<BonjourHelper> bonjourHelperProvider) {
    this.bonjourHelperProvider = bonjourHelperProvider;
  }

  @Override
  public GameManager get() {
    // Whether successive GameManagers share one BonjourHelper depends on what the supplied
    // provider returns.
    return newInstance(bonjourHelperProvider.get());
  }

  public static GameManager_Factory create(Provider<BonjourHelper> bonjourHelperProvider) {
    return new GameManager_Factory(bonjourHelperProvider);
  }

  public static GameManager newInstance(BonjourHelper bonjourHelper) {
    return new GameManager(bonjourHelper);
  }
}
