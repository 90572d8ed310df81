/*
 * Abstract activity base that injects RoutingActivity members at most once, as soon as a context
 * is available. The constructor registers a context-available listener whose callback calls
 * inject(), and the injected flag makes any later call return at once.
 */
package com.tortario.elder.ui.splash;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.viewbinding.ViewBinding;

import com.tortario.elder.base.BaseActivity;

import kotlin.jvm.functions.Function1;

public abstract class SplashBaseActivity<B extends ViewBinding> extends BaseActivity<B>  {
    /**
     * Set to true before the component call, so a second or nested inject() call does nothing.
     */
    public boolean injected = false;

    public SplashBaseActivity(Function1<? super LayoutInflater, ? extends B> viewBindingInflater) {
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
            // The object must be a RoutingActivity whose class implements
            // GeneratedComponentManager, with a component that implements RoutingActivityInjector,
            // or the casts below throw ClassCastException.
            injected = true;
            ((RoutingActivityInjector) ((dagger.hilt.internal.GeneratedComponentManager) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectRoutingActivity((RoutingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
