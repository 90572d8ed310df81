/*
 * Holds typed references to a parallax view tree whose root is a ParallaxLayerLayout holding four
 * image layers and a lockable horizontal scroll view. Only bind is offered. The caller inflates
 * the tree and passes its root, and bind finds the five children by id or throws with the name of
 * the first one absent.
 */
package com.zalrevik.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.LockableHorizontalScrollView;
import com.tortario.commonui.parallax.ParallaxLayerLayout;

public final class ParallaxBinding implements ViewBinding {
  /**
   * bind fills both rootView and parallaxLayer from the same root view, so a binding made by bind
   * holds one object under two names.
   */
  public final ParallaxLayerLayout rootView;

  public final ImageView parallax1;

  public final ImageView parallax2;

  public final ImageView parallax3;

  public final ImageView parallax4;

  public final LockableHorizontalScrollView parallaxScrollView;

  public final ParallaxLayerLayout parallaxLayer;

  public ParallaxBinding(ParallaxLayerLayout rootView, ImageView parallax1,
      ImageView parallax2, ImageView parallax3, ImageView parallax4,
      LockableHorizontalScrollView parallaxScrollView, ParallaxLayerLayout parallaxLayer) {
    this.rootView = rootView;
    this.parallax1 = parallax1;
    this.parallax2 = parallax2;
    this.parallax3 = parallax3;
    this.parallax4 = parallax4;
    this.parallaxScrollView = parallaxScrollView;
    this.parallaxLayer = parallaxLayer;
  }

  @Override
  public ParallaxLayerLayout getRoot() {
    return rootView;
  }

  public static ParallaxBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // The order is parallax1 to parallax4, then parallax_scroll_view; the root itself is not
    // looked up, since it is the view passed in.
    missingId: {
      id = R.id.parallax1;
      ImageView parallax1 = ViewBindings.findChildViewById(rootView, id);
      if (parallax1 == null) {
        break missingId;
      }

      id = R.id.parallax2;
      ImageView parallax2 = ViewBindings.findChildViewById(rootView, id);
      if (parallax2 == null) {
        break missingId;
      }

      id = R.id.parallax3;
      ImageView parallax3 = ViewBindings.findChildViewById(rootView, id);
      if (parallax3 == null) {
        break missingId;
      }

      id = R.id.parallax4;
      ImageView parallax4 = ViewBindings.findChildViewById(rootView, id);
      if (parallax4 == null) {
        break missingId;
      }

      id = R.id.parallax_scroll_view;
      LockableHorizontalScrollView parallaxScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parallaxScrollView == null) {
        break missingId;
      }

      // A root that is not a ParallaxLayerLayout fails here with a ClassCastException instead of
      // the missing-view error.
      ParallaxLayerLayout parallaxLayer = (ParallaxLayerLayout) rootView;

      return new ParallaxBinding((ParallaxLayerLayout) rootView, parallax1, parallax2, parallax3,
          parallax4, parallaxScrollView, parallaxLayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
