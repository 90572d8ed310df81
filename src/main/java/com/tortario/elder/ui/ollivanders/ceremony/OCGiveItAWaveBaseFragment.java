/*
 * Injects an OCGiveItAWaveFragment through OCGiveItAWaveFragmentInjector, obtained by casting
 * generatedComponent(); the guard flag limits this to the first injectIfNeeded call that reaches
 * it.
 */
package com.tortario.elder.ui.ollivanders.ceremony;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandBaseFragment;

import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base for {@link OCGiveItAWaveFragment}: injects its members once, when it is attached.
 */
public abstract class OCGiveItAWaveBaseFragment<B extends ViewBinding> extends WandBaseFragment<B> {
  /**
   * Hands the inflate function to WandBaseFragment unchanged.
   */
  public OCGiveItAWaveBaseFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> inflate) {
    super(inflate);
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Flag set ahead of injection, so a throwing injector is not retried.
      injected = true;
      ((OCGiveItAWaveFragmentInjector) generatedComponent()).injectOCGiveItAWaveFragment(UnsafeCasts.<OCGiveItAWaveFragment>unsafeCast(this));
    }
  }
}
