/*
 * Unlike the WandBaseFragment-based hooks, this one extends BindingFragment; its injectIfNeeded
 * casts generatedComponent() to PairAudioInjector and passes this instance, unchecked-cast to
 * PairAudioFragment, only on the first call.
 */
package com.tortario.elder.ui.ollivanders.device;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.BindingFragment;

import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base for {@link PairAudioFragment}: injects its members once, when it is attached.
 */
public abstract class PairAudioBaseFragment<B extends ViewBinding> extends BindingFragment<B> {
  /**
   * Forwards the inflate function to BindingFragment.
   */
  public PairAudioBaseFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> inflate) {
    super(inflate);
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Set first, so a throwing injection is not retried.
      injected = true;
      ((PairAudioInjector) generatedComponent()).injectPairAudioFragment(UnsafeCasts.<PairAudioFragment>unsafeCast(this));
    }
  }
}
