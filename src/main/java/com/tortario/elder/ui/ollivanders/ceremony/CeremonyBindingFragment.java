package com.tortario.elder.ui.ollivanders.ceremony;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandBaseFragment;

import kotlin.jvm.functions.Function3;

/**
 * Hilt base for {@link OCGiveItAWiggleFragment} and {@link OCEndFragment}: injects the members of
 * whichever of the two this is, once, when it is attached.
 */
public abstract class CeremonyBindingFragment<B extends ViewBinding> extends WandBaseFragment<B> {
  public CeremonyBindingFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> inflate) {
    super(inflate);
  }

  @Override
  public void injectIfNeeded() {
    // Set before injecting, so the two onAttach overloads together inject at most once.
    if (!injected) {
      injected = true;
      Object component = generatedComponent();
      if (this instanceof OCEndFragment) {
        ((OCEndFragmentInjector) component).injectOCEndFragment((OCEndFragment) this);
      } else {
        ((OCGiveItAWiggleFragmentInjector) component).injectOCGiveItAWiggleFragment((OCGiveItAWiggleFragment) this);
      }
    }
  }
}
