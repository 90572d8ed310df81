/*
 * DoYouHaveWandBaseFragment casts generatedComponent() to this to inject its fragment.
 */
package com.tortario.elder.ui.ollivanders.view;

public interface DoYouHaveWandInjector {
  void injectDoYouHaveWandFragment(DoYouHaveWandFragment fragment);
}
