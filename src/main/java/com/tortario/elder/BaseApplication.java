package com.tortario.elder;

public abstract class BaseApplication extends androidx.multidex.b implements dagger.hilt.internal.c {
  public boolean injected = false;

  /**
   * The application component is built lazily by the supplier, which passes this application as
   * its context.
   */
  public final dagger.hilt.android.internal.managers.d componentManager = new dagger.hilt.android.internal.managers.d(new dagger.hilt.android.internal.managers.e() {
      @Override
      public Object get() {
        return DaggerElderComponent.builder()
            .contextModule(new dagger.hilt.android.internal.modules.a(BaseApplication.this))
            .build();
      }
    });

  @Override
  public final Object f() {
    return getComponentManager().f();
  }

  public final dagger.hilt.android.internal.managers.d getComponentManager() {
    return componentManager;
  }

  /**
   * The injected flag makes repeated calls no-ops, so the App is injected at most once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((AppInjector) f()).injectApp((App) dagger.hilt.internal.e.a(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection runs before super.onCreate(), so App's fields are already set when the rest of
    // onCreate runs.
    inject();
    super.onCreate();
  }
}
