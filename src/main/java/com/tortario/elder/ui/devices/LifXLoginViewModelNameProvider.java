package com.tortario.elder.ui.devices;

import javax.inject.a;

public final class LifXLoginViewModelNameProvider implements a {
  /**
   * The name comes only from LifXLoginViewModelName.getName(), so the two stay in step.
   */
  public static String provide() {
    return dagger.internal.d.d(LifXLoginViewModelName.getName());
  }
}
