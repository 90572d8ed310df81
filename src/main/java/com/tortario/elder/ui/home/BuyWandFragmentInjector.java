/*
 * BuyWandBaseFragment casts generatedComponent() to this and passes the fragment in.
 */
package com.tortario.elder.ui.home;

public interface BuyWandFragmentInjector {
  void injectBuyWandFragment(BuyWandFragment fragment);
}
