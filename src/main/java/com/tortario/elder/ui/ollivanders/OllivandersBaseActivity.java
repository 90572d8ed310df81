package com.tortario.elder.ui.ollivanders;

import android.view.LayoutInflater;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandActivity;

import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function1;

/**
 * Hilt base for {@link OllivandersActivity}: injects the activity's members once, as soon as its
 * context is available.
 */
public abstract class OllivandersBaseActivity<B extends ViewBinding> extends WandActivity<B> {
  public OllivandersBaseActivity(Function1<? super LayoutInflater, ? extends B> inflate) {
    super(inflate);
  }

  @Override
  public void inject() {
    // Set before injecting, so injection runs at most once even if it throws.
    if (!injected) {
      injected = true;
      ((OllivandersActivityInjector) generatedComponent())
          .injectOllivandersActivity(UnsafeCasts.<OllivandersActivity>unsafeCast(this));
    }
  }
}
