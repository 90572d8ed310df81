package com.tortario.elder.ui.devices;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.a;

import com.tortario.elder.base.WandBaseFragment;

import dagger.hilt.android.internal.managers.f;
import dagger.hilt.internal.c;
import dagger.hilt.internal.e;

import kotlin.jvm.functions.q;

/**
 * Base for SmartLampsFragment; it builds the component context and injects members on the first
 * attach.
 */
public abstract class HiltLampFragment<B extends a> extends WandBaseFragment<B> {

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean injected = false;

    public HiltLampFragment(q<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public Context getContext() {
        // With no host context and the flag unset, this returns null and leaves the wrapper
        // unbuilt.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    /**
     * Runs only while no wrapper exists; later calls keep the first wrapper and flag.
     */
    private void initComponentContext() {
        if (componentContext == null) {
            componentContext = f.b(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.a.a(super.getContext());
        }
    }

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Set before the injection call, so a second call, or a retry after a throw, does
            // nothing.
            injected = true;
            ((LampFragmentInjector) ((c) e.a(this)).f()).injectLampFragment((SmartLampsFragment) e.a(this));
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
        // cloneInContext gives a new inflater; the one from super is not modified.
        return inflater.cloneInContext(f.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Fails with this message unless no wrapper exists yet or f.d(wrapper) is this activity.
        dagger.hilt.internal.d.c(wrapper == null || f.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectIfNeeded();
    }
}
