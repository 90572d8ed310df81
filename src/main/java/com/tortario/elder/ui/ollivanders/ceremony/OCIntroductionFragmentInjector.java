/*
 * Receives the fragment from OCIntroductionBaseFragment after it casts generatedComponent() to
 * this.
 */
package com.tortario.elder.ui.ollivanders.ceremony;

public interface OCIntroductionFragmentInjector {
  void injectOCIntroductionFragment(OCIntroductionFragment fragment);
}
