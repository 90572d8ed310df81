/*
 * Declares the one method a component offers for injecting a RoutingActivity's members.
 */
package com.tortario.elder.ui.splash;

public interface RoutingActivityInjector {
  void injectRoutingActivity(RoutingActivity routingActivity);
}
