/*
 * Implemented by whatever generatedComponent() returns for PairAudioBaseFragment's cast.
 */
package com.tortario.elder.ui.ollivanders.device;

public interface PairAudioInjector {
  void injectPairAudioFragment(PairAudioFragment fragment);
}
