package com.tortario.elder.ui.duel;

import javax.inject.Provider;

// Supplies the view model's class name as its key.
public final class DuelViewModelNameProvider implements Provider {
  /**
   * The key text is defined in DuelViewModelNames, so change it there rather than here.
   */
  public static String provideViewModelName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(DuelViewModelNames.viewModelClassName());
  }
}
