/*
 * Provider returning the AboutViewModel class name; get delegates to provide, which rejects a null
 * value.
 */
package com.tortario.elder.ui.profile;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AboutViewModelNameProvider implements Provider<String> {
  @Override
  public String get() {
    return provide();
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(AboutViewModelClassName.viewModelClassName());
  }
}
