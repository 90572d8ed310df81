/*
 * Wraps the inflated activity_duel layout in a ViewBinding that holds its root ConstraintLayout, a
 * nested ElderRootBinding for the loader, and the nav_duel_container fragment host. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up the two children by id and
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.commonui.databinding.ElderRootBinding;
import com.wb.goog.magiccasterwand.R;

/**
 * Holds the views of activity_duel: the duel nav host and the loader overlay.
 */
public final class ActivityDuelBinding implements ViewBinding {
  /**
   * Also what getRoot returns. bind casts its argument to ConstraintLayout, so a layout with
   * another root class fails there with ClassCastException.
   */
  public final ConstraintLayout rootView;

  public final ElderRootBinding loader;

  public final FragmentContainerView navDuelContainer;

  public ActivityDuelBinding(ConstraintLayout rootView,
      ElderRootBinding loader,
      FragmentContainerView navDuelContainer) {
    this.rootView = rootView;
    this.loader = loader;
    this.navDuelContainer = navDuelContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDuelBinding inflate(LayoutInflater inflater) {
    // A null parent paired with false leaves the root unattached, and this path never reaches
    // parent.addView.
    return inflate(inflater, null, false);
  }

  public static ActivityDuelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is touched only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_duel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDuelBinding bind(View rootView) {
    int id;
    missingId: {
      // loader is found as a plain View and handed to ElderRootBinding.bind.
      id = R.id.loader;
      View loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }
      ElderRootBinding loader = ElderRootBinding.bind(loaderView);

      id = R.id.nav_duel_container;
      FragmentContainerView navDuelContainer = ViewBindings.findChildViewById(rootView, id);
      if (navDuelContainer == null) {
        break missingId;
      }

      return new ActivityDuelBinding((ConstraintLayout) rootView, loader, navDuelContainer);
    }
    // Only reached through a break, so id still holds the failed lookup. If nav_duel_container is
    // absent, the message ends with that entry's full resource name in the
    // package:id/nav_duel_container form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
