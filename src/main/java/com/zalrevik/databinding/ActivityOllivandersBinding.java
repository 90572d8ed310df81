/*
 * Binds the activity_ollivanders layout. inflate builds the tree and hands its root to bind, which
 * finds four required children in a fixed order, wraps two of them in their own bindings and
 * returns one object holding everything. The first id that cannot be found ends the search and is
 * reported by name in a NullPointerException. contentLayout is not looked up: it is the root
 * itself, so root and contentLayout refer to the same ConstraintLayout.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.ElderToolbar;

public final class ActivityOllivandersBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ParallaxBackgroundBinding2 backgroundScrollView;

  @NonNull
  public final FragmentContainerView navOllivandersContainer;

  @NonNull
  public final ParallaxBackgroundBinding ollivandersScrollView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ElderToolbar toolbar;

  public ActivityOllivandersBinding(@NonNull ConstraintLayout root,
      @NonNull ParallaxBackgroundBinding2 backgroundScrollView,
      @NonNull FragmentContainerView navOllivandersContainer,
      @NonNull ParallaxBackgroundBinding ollivandersScrollView,
      @NonNull ConstraintLayout contentLayout, @NonNull ElderToolbar toolbar) {
    this.root = root;
    this.backgroundScrollView = backgroundScrollView;
    this.navOllivandersContainer = navOllivandersContainer;
    this.ollivandersScrollView = ollivandersScrollView;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityOllivandersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOllivandersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only, and attaching happens below. attachToParent true
    // requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.activity_ollivanders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOllivandersBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the message names the
      // earliest. Here background_scroll_view is checked before nav_ollivanders_container.
      id = R.id.background_scroll_view;
      View backgroundScrollView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundScrollView == null) {
        break missingId;
      }
      // The two scroll views are found as plain Views and each is passed to its own binding's
      // bind. The fields hold those bindings, not the views.
      ParallaxBackgroundBinding2 binding_backgroundScrollView = ParallaxBackgroundBinding2.bind(backgroundScrollView);

      id = R.id.nav_ollivanders_container;
      FragmentContainerView navOllivandersContainer = ViewBindings.findChildViewById(rootView, id);
      if (navOllivandersContainer == null) {
        break missingId;
      }

      id = R.id.ollivanders_scroll_view;
      View ollivandersScrollView = ViewBindings.findChildViewById(rootView, id);
      if (ollivandersScrollView == null) {
        break missingId;
      }
      ParallaxBackgroundBinding binding_ollivandersScrollView = ParallaxBackgroundBinding.bind(ollivandersScrollView);

      // This is not a lookup: the root is cast and reused, so this step cannot fail on a missing
      // id. Changing contentLayout here changes root too.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      ElderToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Both uses of rootView as a ConstraintLayout require the layout root to be one, or a
      // ClassCastException is thrown.
      return new ActivityOllivandersBinding((ConstraintLayout) rootView,
          binding_backgroundScrollView, navOllivandersContainer, binding_ollivandersScrollView,
          contentLayout, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
