/*
 * Binds an effect layout with two images, a Lottie animation, a label and an inner
 * ConstraintLayout under a ConstraintLayout root. bind requires all five children, looking them up
 * in the order the constructor takes them, and throws NullPointerException with the resource name
 * of the first one absent.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.commonui.CommonUiIds;

public final class ElderEffectBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView imgPatronus;

  public final ImageView imgBackground;

  public final ConstraintLayout patronusPill;

  public final TextView labelTitle;

  public final LottieAnimationView imgAdd;

  /**
   * Lookup names map to differently named fields: effectFrame to imgPatronus, backgroundImage to
   * imgBackground, effectSparkAnimation to imgAdd, effectLabel to labelTitle and effectInnerLayout
   * to patronusPill.
   */
  public ElderEffectBinding(ConstraintLayout rootView, ImageView effectFrame,
      ImageView backgroundImage, LottieAnimationView effectSparkAnimation,
      TextView effectLabel, ConstraintLayout effectInnerLayout) {
    this.rootView = rootView;
    this.imgPatronus = effectFrame;
    this.imgBackground = backgroundImage;
    this.imgAdd = effectSparkAnimation;
    this.labelTitle = effectLabel;
    this.patronusPill = effectInnerLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ElderEffectBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = CommonUiIds.effectFrame;
      ImageView effectFrame = ViewBindings.findChildViewById(rootView, id);
      if (effectFrame == null) {
        break missingId;
      }

      id = CommonUiIds.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = CommonUiIds.effectSparkAnimation;
      LottieAnimationView effectSparkAnimation = ViewBindings.findChildViewById(rootView, id);
      if (effectSparkAnimation == null) {
        break missingId;
      }

      id = CommonUiIds.effectLabel;
      TextView effectLabel = ViewBindings.findChildViewById(rootView, id);
      if (effectLabel == null) {
        break missingId;
      }

      id = CommonUiIds.effectInnerLayout;
      ConstraintLayout effectInnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (effectInnerLayout == null) {
        break missingId;
      }

      // Construction happens only after all five checks pass, so every field of an instance
      // returned by bind is non-null.
      return new ElderEffectBinding((ConstraintLayout) rootView, effectFrame, backgroundImage,
          effectSparkAnimation, effectLabel, effectInnerLayout);
    }
    // The message joins a fixed prefix with the resource name; for example, a missing effectLabel
    // yields the prefix followed by that id's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
