/*
 * Abstract ViewBinding fragment base that connects SpellDetailFragment to a Hilt component. The
 * first attach stores a wrapped context in componentContext and injects through
 * SpellDetailInjector once, guarded by injected. Afterwards getContext yields the wrapper, and
 * inflaters get a separate wrapper so that inflated views use the same component.
 */
package com.tortario.elder.ui.spellcasting;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function3;

public abstract class SpellDetailFragmentBase<B extends ViewBinding> extends WandBaseFragment<B> {
    /**
     * Context wrapper that carries the fragment's Hilt component.
     */
    public ContextWrapper componentContext;
    public boolean disableGetContextFix;
    /**
     * Flips to true just before inject and nothing here resets it, which limits injection to once
     * per instance.
     */
    public boolean injected = false;

    public SpellDetailFragmentBase(Function3<? super LayoutInflater, ? super ViewGroup, ? super Boolean, ? extends B> bindingInflater) {
        super(bindingInflater);
    }

    @Override
    public Context getContext() {
        // Returns null while the base context is null, unless the flag, set when the wrapper was
        // built, disables this.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        ensureComponentManager();
        return componentContext;
    }

    private void ensureComponentManager() {
        if (componentContext == null) {
            // Only the first call builds the wrapper, so the order in which both onAttach
            // overloads and getContext reach this does not matter.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((SpellDetailInjector) ((dagger.hilt.internal.GeneratedComponentManager) UnsafeCasts.unsafeCast((this))).generatedComponent()).inject((SpellDetailFragment) UnsafeCasts.unsafeCast((this)));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Fails with IllegalStateException when an existing wrapper's activity is not this
        // activity; the first attach has no wrapper, so it passes.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
