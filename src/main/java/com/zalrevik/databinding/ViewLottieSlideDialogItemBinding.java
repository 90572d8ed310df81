/*
 * Binds the four required child views of view_lottie_slide_dialog_item to typed final fields.
 * inflate builds the tree detached, attaches it to parent only on request, then hands it to bind,
 * which looks up each id in turn and returns an instance only when all four are found; otherwise
 * it throws an exception naming the first absent id.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.wb.goog.magiccasterwand.R;

/**
 * Holds the views of one slide: background image, animation, description and close button.
 */
public final class ViewLottieSlideDialogItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView bg;

  public final ImageView close;

  public final TextView description;

  public final LottieAnimationView lottie;

  public ViewLottieSlideDialogItemBinding(ConstraintLayout rootView,
      ImageView bg,
      ImageView close,
      TextView description,
      LottieAnimationView lottie) {
    this.rootView = rootView;
    this.bg = bg;
    this.close = close;
    this.description = description;
    this.lottie = lottie;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent may be null only when attachToParent is false, since addView is then skipped; with true
   * and a null parent, addView throws.
   */
  public static ViewLottieSlideDialogItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is touched only when attachToParent is true.
    View root = inflater.inflate(R.layout.view_lottie_slide_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewLottieSlideDialogItemBinding bind(View rootView) {
    // Holds the id of the latest lookup, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.bg;
      // A view with this id but another class throws ClassCastException here, not the missing-view
      // exception.
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Lookups run bg, close, description, lottie; if close and lottie are both absent, close is
      // reported.
      id = R.id.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ViewLottieSlideDialogItemBinding((ConstraintLayout) rootView,
          bg, close, description, lottie);
    }
    // Reached only through a break, and getResourceName turns the numeric id into a readable name
    // such as one ending in id/lottie.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
