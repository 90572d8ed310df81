package com.tortario.elder.ui.ollivanders;

/**
 * Obtained from the component by the Hilt base and called once per activity instance.
 */
public interface OllivandersActivityInjector {
  void injectOllivandersActivity(OllivandersActivity activity);
}
