/*
 * Contract for injecting dependencies into the App instance.
 */
package com.tortario.elder;

public interface AppInjector {
  void injectApp(App app);
}
