package com.tortario.elder.ui.devices;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

/**
 * Wraps the wand devices fragment base with Hilt wiring: one component-bound context wrapper and a
 * single member injection. Attaching builds the wrapper from the host context, reads the
 * get-context flag once, and then injects through the generated component; after that, getContext
 * and onGetLayoutInflater hand that wrapper out. super.onAttach runs first, so the host context
 * already exists when the wrapper is made from it.
 */
public abstract class HiltWandDevicesFragment<B extends ViewBinding> extends WandBaseFragment<B> {

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean injected = false;

    public HiltWandDevicesFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public Context getContext() {
        // Once the host context is gone this returns null, unless the flag read at wrapper
        // creation was true; then it keeps returning the cached wrapper.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    private void initComponentContext() {
        // Created only once, so a second attach with a different host still sees the first wrapper
        // and flag.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Set before the call, so the repeated call from the other onAttach overload skips.
            // The casts need a WandDevicesFragment whose component implements
            // WandDevicesFragmentInjector.
            injected = true;
            ((WandDevicesFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWandDevicesFragment((WandDevicesFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Fails with this message unless no wrapper exists yet or FragmentComponentManager.findActivity(wrapper) is this activity.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }
}
