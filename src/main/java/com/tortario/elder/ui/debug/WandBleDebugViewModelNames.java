package com.tortario.elder.ui.debug;

/** Holds the fully qualified name of the view model for use in injecting. */
public final class WandBleDebugViewModelNames {

  /**
   * The fully qualified name of the view model.
   *
   * @return the fully qualified name of the view model.
   */
  public static String viewModelClassName() {
    // Must match the view model's actual package and class name. Nothing here checks it.
    return "com.tortario.elder.ui.debug.WandBleDebugViewModel";
  }
}
