/*
 * Binds the fragment_duel_hosting layout, which needs only one child besides its ConstraintLayout
 * root: the toolbar.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.commonui.ElderToolbar;
import com.wb.goog.magiccasterwand.R;

/**
 * Holds the views of fragment_duel_hosting, the screen shown while waiting for a join request.
 */
public final class FragmentDuelHostingBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ElderToolbar toolbar;

  public FragmentDuelHostingBinding(ConstraintLayout rootView, ElderToolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDuelHostingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is touched only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_duel_hosting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If the toolbar is absent, the message gives the full resource name of R.id.toolbar.
   */
  public static FragmentDuelHostingBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      ElderToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast happens here, after the toolbar is found, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view error.
      return new FragmentDuelHostingBinding((ConstraintLayout) rootView, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
