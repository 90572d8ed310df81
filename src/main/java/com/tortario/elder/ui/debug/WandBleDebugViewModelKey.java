package com.tortario.elder.ui.debug;

import dagger.internal.Preconditions;


/** Provides the key under which hilt binds the view model. */
@SuppressWarnings("PMD.UtilityClassCannotBeInstantiated")
public final class WandBleDebugViewModelKey {
  /**
   * The viewmodel key is used to inject the view model from hilt.
   *
   * @return the Viewmodel key name used to inject the viewmodel from hilt.
   */
  public static String viewModelKey() {
    // The key comes from WandBleDebugViewModelNames, so renaming the view model means changing
    // only that string.
    return Preconditions.checkNotNullFromProvides(WandBleDebugViewModelNames.viewModelClassName());
  }
}
