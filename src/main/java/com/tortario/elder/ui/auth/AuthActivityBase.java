/*
 * Adds one-time member injection to a view-binding activity. The constructor passes the inflate
 * function to BaseActivity and registers a context listener. When a context arrives, inject() gets
 * an AuthActivityInjector from the activity's generated component and hands it this instance cast
 * to AuthActivity.
 */
package com.tortario.elder.ui.auth;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function1;

public abstract class AuthActivityBase<B extends ViewBinding> extends BaseActivity<B>
    {
  public boolean injected = false;
  public AuthActivityBase(Function1<? super LayoutInflater, ? extends B> inflate) {
  super(inflate);
      registerInjectionListener();
  }
  // Members are injected as soon as the activity has a context.
  private void registerInjectionListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
        @Override
        public void onContextAvailable(Context context) {
          inject();
        }
      });
  }

  @Override
  public void inject() {
    if (!injected) {
      // Set before the injector runs, so a repeat call from the listener or anywhere else does
      // nothing, even if the first attempt threw.
      injected = true;
      AuthActivityInjector injector = (AuthActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent();
      injector.inject(((AuthActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

}
