/*
 * HiltPermissionFragment casts its component to this to inject PermissionFragment.
 */
package com.tortario.elder.ui.ollivanders.permission;

public interface PermissionInjector {
  void injectPermissionFragment(PermissionFragment fragment);
}
