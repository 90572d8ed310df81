package com.tortario.elder.ui.duel;


// Supplies the view model's class name as its key.
public final class DuelViewModelNameProvider {
  /**
   * The key text is defined in DuelViewModelNames, so change it there rather than here.
   */
  public static String provideViewModelName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(DuelViewModelNames.viewModelClassName());
  }
}
