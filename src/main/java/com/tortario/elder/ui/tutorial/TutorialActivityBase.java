/*
 * Abstract activity base that injects TutorialActivity members at most once, when the activity's
 * context becomes available. The constructor registers a context-available listener that calls
 * inject(), and the injected flag turns every later call into a no-op.
 */
package com.tortario.elder.ui.tutorial;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.WandActivity;

import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function1;

public abstract class TutorialActivityBase<B extends ViewBinding> extends WandActivity<B> {
    /**
     * Flipped to true before the component call, so repeat or nested inject() calls return at
     * once.
     */
    public boolean injected = false;

    public TutorialActivityBase(Function1<? super LayoutInflater, ? extends B> viewBindingInflater) {
        super(viewBindingInflater);
        registerInjectionListener();
    }

    private void registerInjectionListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    // Injects the activity's members once through the generated component
    @Override
    public void inject() {
        if (!injected) {
            // Needs an object that is a TutorialActivity whose class implements
            // GeneratedComponentManager and whose component implements TutorialActivityInjector;
            // otherwise the casts throw ClassCastException.
            injected = true;
            ((TutorialActivityInjector) ((dagger.hilt.internal.GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTutorialActivity((TutorialActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
