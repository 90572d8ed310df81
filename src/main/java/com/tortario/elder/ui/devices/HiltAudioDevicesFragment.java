/*
 * Base for the audio devices fragment that performs Hilt field injection and exposes a context
 * wrapper tied to this fragment's component. On attach, either overload first creates the wrapper
 * from the host context and records the get-context flag, then injects through the generated
 * component only once. getContext returns the wrapper, not the raw host, and onGetLayoutInflater
 * clones the inflater so that inflated views share it.
 */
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

public abstract class HiltAudioDevicesFragment<B extends ViewBinding> extends WandBaseFragment<B> {

    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    public boolean injected = false;

    public HiltAudioDevicesFragment(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the flag read when the wrapper was built was true; in
        // that case the old wrapper is still returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    private void initComponentContext() {
        // Lazy and one-shot: later attaches reuse this wrapper and the flag value taken from the
        // first host context.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Marked before injecting, so the second onAttach route within a single attach does
            // not inject twice. The casts need a generated component that implements
            // AudioDevicesFragmentInjector and throw ClassCastException otherwise.
            injected = true;
            ((AudioDevicesFragmentInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAudioDevicesFragment((AudioDevicesFragment) UnsafeCasts.unsafeCast(this));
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
