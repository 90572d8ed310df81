/*
 * Gives a Tutorial3Fragment a wrapped context and injects its members at most once.
 * ensureContextWrapper caches a ContextWrapper over the host context, and getContext returns that
 * wrapper rather than the raw context. Both onAttach overloads build the wrapper before injecting,
 * and the Activity overload first checks that a repeat attach uses the same activity.
 */
package com.tortario.elder.ui.tutorial;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

public abstract class Tutorial3FragmentBase<B extends ViewBinding> extends WandBaseFragment<B> {
    /**
     * Built on first need and never cleared in this class, so it outlives a detach.
     */
    public ContextWrapper contextWrapper;
    /**
     * Set here only when the wrapper is first built; false until then.
     */
    public boolean disableGetContext;
    public boolean injected = false;


    public Tutorial3FragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> viewBindingInflater) {
        super(viewBindingInflater);
    }

    @Override
    public Context getContext() {
        // Example: before attach, super.getContext() is null and the flag is still false, so null
        // is returned; with the flag true the null check is skipped and the wrapper path runs.
        if (super.getContext() == null && !disableGetContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    // Wraps the host context once so injection can reach the fragment component
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read from the host context at the moment the wrapper is built, so it keeps that
            // first value.
            disableGetContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            // Set before the component call, so a repeat or re-entrant call skips injection;
            // instances must be Tutorial3Fragment or the cast throws ClassCastException.
            injected = true;
            ((Tutorial3FragmentInjector) ((dagger.hilt.internal.GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTutorial3Fragment((Tutorial3Fragment) UnsafeCasts.unsafeCast(this));
        }
    }



    @Override
    public void onAttach(@androidx.annotation.NonNull Context context) {
        super.onAttach(context);
        // Both overloads run these two steps; the guards make whichever runs second a no-op.
        ensureContextWrapper();
        injectIfNeeded();
    }

    // This obtains the LayoutInflater to be cloned
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is built around the inflater on every call; it is not the cached
        // contextWrapper.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(@androidx.annotation.NonNull Activity activity) {
        // Example: attached first to activity A, the fragment keeps A's wrapper; a later onAttach
        // with activity B finds A through it, so the state check fails, while another attach to A
        // passes.
        super.onAttach(activity);
        // This check runs before ensureContextWrapper, so it sees the wrapper from an earlier
        // attach; it passes when there is none or when FragmentComponentManager.findActivity of it is this activity.
        dagger.hilt.internal.Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");

        ensureContextWrapper();
        injectIfNeeded();
    }
}
