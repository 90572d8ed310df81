/*
 * Service base that creates its Dagger Hilt component manager on first use, under a lock, and
 * injects the service once in onCreate before the superclass runs.
 */
package com.tortario.elder;

import android.app.Service;

public abstract class BaseService extends Service implements dagger.hilt.internal.GeneratedComponentManager {
  /**
   * volatile is needed so the double-checked read in getComponentManager() sees a fully built
   * manager.
   */
  public volatile dagger.hilt.android.internal.managers.ServiceComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  /**
   * A subclass may override this to supply a different manager; it is called at most once, under
   * the lock.
   */
  public dagger.hilt.android.internal.managers.ServiceComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
  }

  public final dagger.hilt.android.internal.managers.ServiceComponentManager getComponentManager() {
    // Double-checked locking: the component manager is created once, on first use
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Runs at most once; the unchecked cast requires the runtime object to be an MCWService.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((ServiceInjector) generatedComponent()).injectService((MCWService) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    // Injection precedes super.onCreate(), so fields are ready before later setup.
    inject();
    super.onCreate();
  }
}
