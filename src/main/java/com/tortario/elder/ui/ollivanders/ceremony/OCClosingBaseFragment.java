/*
 * Run-once injection hook for OCClosingFragment: the object from generatedComponent() is cast to
 * OCClosingFragmentInjector, which receives this instance cast without a check to
 * OCClosingFragment.
 */
package com.tortario.elder.ui.ollivanders.ceremony;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandBaseFragment;

import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base for {@link OCClosingFragment}: injects its members once, when it is attached.
 */
public abstract class OCClosingBaseFragment<B extends ViewBinding> extends WandBaseFragment<B> {
  public OCClosingBaseFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> inflate) {
    super(inflate);
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Raised before the call, so a second call, even after an injection that threw, injects
      // nothing.
      injected = true;
      ((OCClosingFragmentInjector) generatedComponent()).injectOCClosingFragment(UnsafeCasts.<OCClosingFragment>unsafeCast(this));
    }
  }
}
