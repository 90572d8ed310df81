/*
 * Injects LifXLoginActivity members through its generated Hilt component as soon as a context
 * becomes available. ComponentActivity dispatches context availability during onCreate, so
 * injection runs inside the activity's onCreate. The injected flag makes any later inject() call a
 * no-op.
 */
package com.tortario.elder.ui.devices;

import android.content.Context;
import android.view.LayoutInflater;

import com.tortario.elder.base.WandActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function1;

public abstract class HiltLifXLoginActivity<B extends androidx.viewbinding.ViewBinding> extends WandActivity<B> {
    public boolean injected = false;

    public HiltLifXLoginActivity(Function1<? super LayoutInflater, ? extends B> bindingInflater) {
        super(bindingInflater);
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        // Registered in the constructor, so the listener is already in place when onCreate
        // dispatches context availability.
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    public void inject() {
        if (!injected) {
            injected = true;
            ((LifXLoginActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectLifXLoginActivity((LifXLoginActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
