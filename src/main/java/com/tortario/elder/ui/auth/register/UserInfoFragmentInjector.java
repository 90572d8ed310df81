/*
 * Injection entry point for UserInfoFragment, looked up from the generated component.
 */
package com.tortario.elder.ui.auth.register;

public interface UserInfoFragmentInjector {
  void inject(UserInfoFragment userInfoFragment);
}
