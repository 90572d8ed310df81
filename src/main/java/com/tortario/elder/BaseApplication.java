/*
 * Multidex application that builds its Dagger Hilt component lazily on first request and injects
 * itself once before the framework's onCreate continues.
 */
package com.tortario.elder;

public abstract class BaseApplication extends androidx.multidex.MultiDexApplication implements dagger.hilt.internal.GeneratedComponentManager {
  public boolean injected = false;

  /**
   * The supplier runs when the component is first requested, building DaggerElderComponent with an
   * application-context module around this object.
   */
  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager = new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
      @Override
      public Object get() {
        return DaggerElderComponent.builder()
            .contextModule(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this))
            .build();
      }
    });

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponentManager() {
    return componentManager;
  }

  /**
   * The flag makes injection run at most once; the unchecked cast requires the runtime object to
   * be an App.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((AppInjector) generatedComponent()).injectApp((App) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection precedes super.onCreate(), so injected fields are ready before any later setup
    // runs.
    inject();
    super.onCreate();
  }
}
