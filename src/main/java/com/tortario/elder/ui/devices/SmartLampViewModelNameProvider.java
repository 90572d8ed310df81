package com.tortario.elder.ui.devices;

import javax.inject.Provider;

public final class SmartLampViewModelNameProvider implements Provider {
  /**
   * The name comes only from SmartLampViewModelName.getName(), so the two cannot drift apart.
   */
  public static String provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SmartLampViewModelName.getName());
  }
}
