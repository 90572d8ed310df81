/*
 * Like PairAudioBaseFragment, this hook sits on BindingFragment; on the first injectIfNeeded call
 * it casts generatedComponent() to DoYouHaveWandInjector and passes this instance as a
 * DoYouHaveWandFragment, cast unchecked.
 */
package com.tortario.elder.ui.ollivanders.view;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.BindingFragment;

import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base for {@link DoYouHaveWandFragment}: injects its members once, when it is attached.
 */
public abstract class DoYouHaveWandBaseFragment<B extends ViewBinding> extends BindingFragment<B> {
  public DoYouHaveWandBaseFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> inflate) {
    super(inflate);
  }

  @Override
  public void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so a failed injection is not attempted again.
      injected = true;
      ((DoYouHaveWandInjector) generatedComponent()).injectDoYouHaveWandFragment(UnsafeCasts.<DoYouHaveWandFragment>unsafeCast(this));
    }
  }
}
