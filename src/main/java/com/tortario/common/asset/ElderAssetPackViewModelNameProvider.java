/*
 * Exposes the fixed class name as a javax.inject.Provider; get delegates to the static method,
 * which passes it through Dagger's null check.
 */
package com.tortario.common.asset;

import javax.inject.Provider;

public final class ElderAssetPackViewModelNameProvider implements Provider<String> {
  @Override
  public String get() {
    return provideViewModelName();
  }

  public static String provideViewModelName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(ElderAssetPackViewModelName.getViewModelName());
  }
}
