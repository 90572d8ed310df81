package com.tortario.elder.ui.auth.register;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandBaseFragment;

import dagger.hilt.android.flags.a;
import dagger.hilt.android.internal.managers.f;
import dagger.hilt.internal.c;
import dagger.hilt.internal.d;
import dagger.hilt.internal.e;

import kotlin.jvm.functions.Function3;

/**
 * Base for DobFragment: builds its context and inflater through f and injects members once on
 * attach.
 */
public abstract class DobFragmentBase<B extends ViewBinding> extends WandBaseFragment<B> {
  public ContextWrapper componentContext;

  public boolean contextReady;

  public boolean injected4 = false;
  public DobFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> inflate) {
    super(inflate);
  }

  // Hands out the Hilt-wrapped context instead of the raw one.
  @Override
  public Context getContext() {
    // Null only when there is no underlying context and contextReady is false; with contextReady
    // true, the cached wrapper is returned even without one.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  private void ensureComponentContext() {
    // Built only once, so contextReady is fixed from the first build onward and a later re-attach
    // keeps the first wrapper.
    if (componentContext == null) {
      componentContext = f.b(super.getContext(), this);
      contextReady = a.a(super.getContext());
    }
  }

  @Override
  public void injectIfNeeded() {
    if (!injected4) {
      // Set before injecting, so the two onAttach overloads together inject at most once.
      injected4 = true;
      DobFragmentInjector injector = (DobFragmentInjector) ((c) e.a(this)).f();
      injector.inject(((DobFragment) e.a(this)));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // Cloned so views inflated here use the context from f.c, not the raw inflater's.
    return result.cloneInContext(f.c(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before ensureComponentContext fills the field, so the check only bites on a later
    // attach; it fails when f.d of the cached wrapper is not this activity.
    ContextWrapper wrappedActivity = componentContext;
    d.c(wrappedActivity == null || f.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectIfNeeded();
  }
}
