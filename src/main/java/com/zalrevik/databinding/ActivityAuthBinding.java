/*
 * Binds the auth screen layout. inflate builds the view tree without attaching it, adds it to the
 * parent only if asked, then hands the root to bind. bind looks up each required child by id in a
 * fixed order and wraps the parallax child in its own nested binding. The first id not found ends
 * the lookup and is reported by resource name in a NullPointerException.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class ActivityAuthBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final FragmentContainerView navMainContainer;

  public final ParallaxBinding parallaxScrollView;

  public ActivityAuthBinding(ConstraintLayout rootView,
      FragmentContainerView navMainContainer,
      ParallaxBinding parallaxScrollView) {
    this.rootView = rootView;
    this.navMainContainer = navMainContainer;
    this.parallaxScrollView = parallaxScrollView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityAuthBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAuthBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout's own root, which bind casts
    // to ConstraintLayout; passing true would return the parent instead. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityAuthBinding bind(View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the missing id, so
    // the code after the block knows which view to name.
    missingId: {
      id = R.id.nav_main_container;
      FragmentContainerView navMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (navMainContainer == null) {
        break missingId;
      }

      id = R.id.parallax_scroll_view;
      View parallaxScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parallaxScrollView == null) {
        break missingId;
      }
      ParallaxBinding binding_parallaxScrollView = ParallaxBinding.bind(parallaxScrollView);

      return new ActivityAuthBinding((ConstraintLayout) rootView, navMainContainer,
          binding_parallaxScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
