/*
 * Runs Hilt member injection for DuelActivity once. The constructor registers a context-available
 * listener, and when it fires, inject() casts this to GeneratedComponentManager and passes the
 * activity to DuelActivityComponent.
 */
package com.tortario.elder.ui.duel;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandActivity;

import kotlin.jvm.functions.Function1;

// Injects the activity through Hilt as soon as its context becomes available.
public abstract class HiltDuelActivityBase<B extends ViewBinding> extends WandActivity<B> {
  public boolean injected = false;

  public HiltDuelActivityBase(
      Function1<? super LayoutInflater, ? extends B> inflater) {
    super(inflater);
    // Registered in the constructor so the listener is in place before any context arrives.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public void inject() {
    // The flag turns every later inject() call into a no-op.
    if (!injected) {
      injected = true;
      ((DuelActivityComponent) ((dagger.hilt.internal.GeneratedComponentManager) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject((DuelActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
