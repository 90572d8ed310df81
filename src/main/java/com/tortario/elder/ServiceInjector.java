/*
 * Contract for injecting dependencies into an MCWService instance.
 */
package com.tortario.elder;

public interface ServiceInjector {
  void injectService(MCWService service);
}
