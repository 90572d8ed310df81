/*
 * Wraps the views of a parallax background layout in one holder. bind takes an already inflated
 * root and finds a scrim view, four image views and a lockable horizontal scroll view under it by
 * resource id. It then passes them with the root to the constructor, which sets every final field
 * once, and getRoot hands back the root layout. The class has no inflate method, so callers
 * inflate the layout themselves before calling bind.
 */
package com.zalrevik.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.LockableHorizontalScrollView;

public final class ParallaxBackgroundBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bgScrim;

  @NonNull
  public final ImageView parallaxImage1;

  @NonNull
  public final ImageView parallaxImage2;

  @NonNull
  public final ImageView parallaxImage3;

  @NonNull
  public final ImageView parallaxImage4;

  @NonNull
  public final LockableHorizontalScrollView parallaxScrollView;

  /**
   * Filled from the constructor parameter named contentLayout; bind passes the root for it, but a
   * direct constructor call may supply any other layout.
   */
  @NonNull
  public final ConstraintLayout scrollContainer;

  public ParallaxBackgroundBinding2(@NonNull ConstraintLayout rootView, @NonNull View bgScrim,
      @NonNull ImageView parallaxImage1, @NonNull ImageView parallaxImage2,
      @NonNull ImageView parallaxImage3, @NonNull ImageView parallaxImage4,
      @NonNull LockableHorizontalScrollView parallaxScrollView,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.bgScrim = bgScrim;
    this.parallaxImage1 = parallaxImage1;
    this.parallaxImage2 = parallaxImage2;
    this.parallaxImage3 = parallaxImage3;
    this.parallaxImage4 = parallaxImage4;
    this.parallaxScrollView = parallaxScrollView;
    this.scrollContainer = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Throws NullPointerException instead of returning null when a child is absent, so a returned
   * binding has every field set. Lookups run in the fixed order below. For example, if parallax2
   * and parallax4 are both absent, only parallax2 is reported, since the block is left at the
   * first failure.
   */
  @NonNull
  public static ParallaxBackgroundBinding2 bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.bg_scrim;
      View bgScrim = ViewBindings.findChildViewById(rootView, id);
      if (bgScrim == null) {
        break missingId;
      }

      id = R.id.parallax1;
      ImageView parallaxImage1 = ViewBindings.findChildViewById(rootView, id);
      if (parallaxImage1 == null) {
        break missingId;
      }

      id = R.id.parallax2;
      ImageView parallaxImage2 = ViewBindings.findChildViewById(rootView, id);
      if (parallaxImage2 == null) {
        break missingId;
      }

      id = R.id.parallax3;
      ImageView parallaxImage3 = ViewBindings.findChildViewById(rootView, id);
      if (parallaxImage3 == null) {
        break missingId;
      }

      id = R.id.parallax4;
      ImageView parallaxImage4 = ViewBindings.findChildViewById(rootView, id);
      if (parallaxImage4 == null) {
        break missingId;
      }

      id = R.id.parallax_scroll_view;
      LockableHorizontalScrollView parallaxScrollView = ViewBindings.findChildViewById(rootView, id);
      if (parallaxScrollView == null) {
        break missingId;
      }

      // scrollContainer is the root itself and always the same object as rootView. If the root is
      // not a ConstraintLayout, this cast fails after every child was already found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ParallaxBackgroundBinding2((ConstraintLayout) rootView, bgScrim, parallaxImage1,
          parallaxImage2, parallaxImage3, parallaxImage4, parallaxScrollView, contentLayout);
    }
    // Turns the numeric id into its full resource name for the message; id still holds the value
    // assigned just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
