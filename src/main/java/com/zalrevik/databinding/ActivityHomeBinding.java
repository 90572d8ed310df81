/*
 * Binds the activity_home layout: inflate builds the view tree, and bind pulls five required
 * children out of it by id into final fields beside the root ConstraintLayout. The lookups run in
 * a fixed order inside a labeled block. The first null exits the block, so the method throws
 * rather than returning a partly filled binding.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.tortario.elder.ui.spell.SortByMenuView;
import com.wb.goog.magiccasterwand.R;

/**
 * Holds the views of activity_home: the nav host, the bottom bar, the sort menu and the wand
 * reset progress overlay.
 */
public final class ActivityHomeBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final BottomNavigationView bottomNav;

  public final FragmentContainerView navMainContainer;

  /**
   * Shares the ConstraintLayout type with rootView but is a separate child found by its own id,
   * while rootView is the inflated root itself.
   */
  public final ConstraintLayout progressContainer;

  public final TextView progressText;

  public final SortByMenuView sortbyMenuView;

  public ActivityHomeBinding(ConstraintLayout rootView,
      BottomNavigationView bottomNav,
      FragmentContainerView navMainContainer,
      ConstraintLayout progressContainer,
      TextView progressText,
      SortByMenuView sortbyMenuView) {
    this.rootView = rootView;
    this.bottomNav = bottomNav;
    this.navMainContainer = navMainContainer;
    this.progressContainer = progressContainer;
    this.progressText = progressText;
    this.sortbyMenuView = sortbyMenuView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityHomeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityHomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is touched only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent. The one-argument overload pairs null with
      // false, so it never reaches this call.
      parent.addView(root);
    }
    // The inflated root, not parent, goes to bind; inflating with attachToRoot true would have
    // returned parent instead.
    return bind(root);
  }

  public static ActivityHomeBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_nav;
      BottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
      if (bottomNav == null) {
        break missingId;
      }

      id = R.id.nav_main_container;
      FragmentContainerView navMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (navMainContainer == null) {
        break missingId;
      }

      id = R.id.progress_container;
      ConstraintLayout progressContainer = ViewBindings.findChildViewById(rootView, id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.sortby_menu_view;
      SortByMenuView sortbyMenuView = ViewBindings.findChildViewById(rootView, id);
      if (sortbyMenuView == null) {
        break missingId;
      }

      // Each local here has passed its null check, so every field of the new binding is non-null.
      return new ActivityHomeBinding((ConstraintLayout) rootView,
          bottomNav, navMainContainer, progressContainer, progressText, sortbyMenuView);
    }
    // If progress_text is the first absent view, id still equals R.id.progress_text and the
    // message names that resource. Views checked after it are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
