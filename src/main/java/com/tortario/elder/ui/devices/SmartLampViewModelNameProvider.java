package com.tortario.elder.ui.devices;

import javax.inject.a;

public final class SmartLampViewModelNameProvider implements a {
  /**
   * The name comes only from SmartLampViewModelName.getName(), so the two cannot drift apart.
   */
  public static String provide() {
    return dagger.internal.d.d(SmartLampViewModelName.getName());
  }
}
