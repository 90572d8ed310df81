package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.wb.goog.magiccasterwand.R;

/**
 * Holds fragment_smart_tv, a static screen with no views looked up by id.
 */
public final class FragmentSmartTvBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public FragmentSmartTvBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentSmartTvBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is touched only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_smart_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSmartTvBinding bind(View rootView) {
    // The layout has no child lookups; without this check a null root would be wrapped.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentSmartTvBinding((ConstraintLayout) rootView);
  }
}
