package com.tortario.elder.ui.devices;

import javax.inject.Provider;

public final class LifXLoginViewModelNameProvider implements Provider {
  /**
   * The name comes only from LifXLoginViewModelName.getName(), so the two stay in step.
   */
  public static String provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LifXLoginViewModelName.getName());
  }
}
