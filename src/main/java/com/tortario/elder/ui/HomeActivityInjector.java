/*
 * The activity's component is cast to this interface so it can inject a HomeActivity.
 */
package com.tortario.elder.ui;

public interface HomeActivityInjector {

    void inject(HomeActivity homeActivity);

}
