/*
 * Hands out the TutorialViewModel class-name string via get or static keyName;
 * checkNotNullFromProvides throws on null, which this constant never is.
 */
package com.tortario.elder.ui.tutorial;

import javax.inject.Provider;

public final class TutorialViewModelKeyProvider implements Provider {
  @Override
  public String get() {
    return keyName();
  }

  public static String keyName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(TutorialViewModelKey.viewModelClassName());
  }
}
