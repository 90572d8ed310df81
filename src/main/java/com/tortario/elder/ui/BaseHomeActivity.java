/*
 * Base for the home screen activity; it performs Hilt member injection once, when the activity's
 * context becomes available.
 */
package com.tortario.elder.ui;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandActivity;

import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function1;

public abstract class BaseHomeActivity<B extends ViewBinding> extends WandActivity<B> {
    /**
     * Makes inject() idempotent, so only its first call injects.
     */
    public boolean injected = false;

    public BaseHomeActivity(Function1<? super LayoutInflater, ? extends B> bindingInflater) {
        super(bindingInflater);
        // Called from the constructor so the listener is in place before a context is attached.
        registerInjectionListener();
    }

    // Runs member injection as soon as the activity's context becomes available.
    private void registerInjectionListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                BaseHomeActivity.this.inject();
            }
        });
    }

    @Override
    public void inject() {
        if (!injected) {
            // The flag is set before the cast chain runs. That chain needs this object to
            // implement GeneratedComponentManager and to be a HomeActivity, or it throws
            // ClassCastException.
            injected = true;
            ((HomeActivityInjector) ((dagger.hilt.internal.GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((HomeActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
