package com.tortario.elder.ui.debug;

/** Injects the members of a {@link SoundOnGestureDebugFragment}. */
public interface SoundOnGestureDebugInjector {
  /**
   * The component from generatedComponent() must implement this, or
   * HiltSoundOnGestureDebugFragment's cast throws.
   */
  void injectSoundOnGestureDebugFragment(SoundOnGestureDebugFragment fragment);
};
