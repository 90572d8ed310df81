/*
 * Wraps a bare ConstraintLayout root in a ViewBinding; bind performs no child lookups, only a null
 * check and a cast.
 */
package com.tortario.commonui.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The layout has no child lookups, so loaderContainer is the root view itself.
 */
public final class ElderRootBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout loaderContainer;

  public ElderRootBinding(ConstraintLayout rootView,
      ConstraintLayout loaderContainer) {
    this.rootView = rootView;
    this.loaderContainer = loaderContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ElderRootBinding bind(View rootView) {
    // The explicit check is needed because casting null succeeds, so without it bind would return
    // a binding with two null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout contentContainer = (ConstraintLayout) rootView;

    return new ElderRootBinding((ConstraintLayout) rootView, contentContainer);
  }
}
