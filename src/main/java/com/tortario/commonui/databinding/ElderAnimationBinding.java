/*
 * Binds a layout whose ConstraintLayout root holds a Lottie animation view and an image overlay,
 * exposing both as final fields. bind finds the two children in order and either returns the
 * binding or throws NullPointerException naming the first absent id.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.commonui.CommonUiIds;

public final class ElderAnimationBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final ImageView overlayImage;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees none is
   * null.
   */
  public ElderAnimationBinding(ConstraintLayout rootView,
      LottieAnimationView animationView, ImageView overlayImage) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.overlayImage = overlayImage;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ElderAnimationBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the constructor and falls through to the error path, with
    // id still naming the failed lookup.
    missingId: {
      id = CommonUiIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = CommonUiIds.overlayImage;
      ImageView overlayImage = ViewBindings.findChildViewById(rootView, id);
      if (overlayImage == null) {
        break missingId;
      }

      return new ElderAnimationBinding((ConstraintLayout) rootView, animationView, overlayImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
