/*
 * Injects a DebugActivity's members as soon as its context becomes available. The constructor
 * registers a listener that calls inject, and inject asks the component reached through
 * GeneratedComponentManager to inject the concrete activity. The injected flag keeps any repeat
 * call from injecting twice.
 */
package com.tortario.elder.ui.debug;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function1;

/**
 * Hilt base for {@link DebugActivity}: injects the activity's members as soon as its context
 * becomes available.
 */
public abstract class HiltDebugActivity<B extends ViewBinding>
    extends WandActivity<B> {
  public boolean injected = false;

  public HiltDebugActivity(
      Function1<? super LayoutInflater, ? extends B> factory) {
    super(factory);
    // Registering from the constructor puts the listener in place before the activity's context is
    // first made available.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override // androidx.activity.contextaware.OnContextAvailableListener
          public void onContextAvailable(Context context) {
            HiltDebugActivity.this.inject();
          }
        });
  }

  @Override
  public void inject() {
    if (!injected) {
      // Set before injecting. The subclass must implement GeneratedComponentManager and its
      // component must implement DebugActivityInjector, or these casts throw ClassCastException.
      injected = true;
      ((DebugActivityInjector)
              ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectDebugActivity(((DebugActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
