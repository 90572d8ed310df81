/*
 * Supplies that view-model name, which Dagger's checkNotNullFromProvides rejects if it is null.
 */
package com.tortario.elder.ui.devices;


public final class LifXLoginViewModelNameProvider {
  public static String provide() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(LifXLoginViewModelName.getName());
  }
}
