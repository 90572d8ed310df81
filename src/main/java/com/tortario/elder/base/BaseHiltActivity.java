package com.tortario.elder.base;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

/**
 * Builds one component manager per activity on first use and injects the activity once its context
 * is available.
 */
public abstract class BaseHiltActivity extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * Volatile so the double-checked lock in getComponentManager never hands another thread a partly
   * built manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
  public final Object componentManagerLock = new Object();
  public boolean injected = false;

  /** The default constructor for {@link BaseHiltActivity}. */
  public BaseHiltActivity() {
    super();
    // Both constructors register the listener, so injection is wired up whichever constructor a
    // subclass uses.
    registerContextListener();
  }

  /**
   * Constructor for subclasses of {@link BaseHiltActivity} that use a content view
   * layout resource.
   */
  public BaseHiltActivity(int contentLayoutId) {
    super(contentLayoutId);
    registerContextListener();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this,
        super.getDefaultViewModelProviderFactory());
  }

  // Injection runs once a context becomes available.
  public final void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  /**
   * Returns the component manager of this {@link android.app.Activity}, creating it lazily.
   */
  public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Checked again under the lock because another thread may have created the manager while
        // this one waited.
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager of this {@link android.app.Activity}.
   */
  public dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  /** Injects this activity as a {@link PortraitActivity}, at most once. */
  public void inject() {
    // The flag turns repeated context callbacks into no-ops. It is set before injecting, so an
    // injection that throws is not retried.
    if (!injected) {
      injected = true;
      ((ActivityInjector) generatedComponent()).injectActivity((PortraitActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
