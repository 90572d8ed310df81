/*
 * Binds the fragment_pair_wand_connect layout, whose views include a Lottie animation, yes and no
 * buttons, a progress container with its text, a loader frame, an ImageView, two texts and four
 * guidelines, all under a ConstraintLayout root. inflate inflates the layout and passes it to
 * bind. bind checks fourteen children by id in a fixed order and throws, naming the first that is
 * missing; otherwise it builds the binding, whose final fields never change. container is the root
 * itself, so it and rootView are one object, while progressContainer is a separate child
 * ConstraintLayout.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;

public final class FragmentPairWandConnectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView confirmTipBlueText;

  /**
   * bind fills this with the root cast to ConstraintLayout, so it and rootView refer to the same
   * object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final FrameLayout loaderContainer;

  @NonNull
  public final MaterialButton noButton;

  @NonNull
  public final TextView pairWandPermissionsBody;

  @NonNull
  public final TextView pairWandTitle;

  /**
   * Unlike container, this is looked up by id progress_container among the root's children, so it
   * is never the root itself.
   */
  @NonNull
  public final ConstraintLayout progressContainer;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ImageView wandLit;

  @NonNull
  public final MaterialButton yesButton;

  public FragmentPairWandConnectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animationView, @NonNull Guideline bottomGuideline,
      @NonNull TextView confirmTipBlueText, @NonNull ConstraintLayout container,
      @NonNull Guideline leftGuideline, @NonNull FrameLayout loaderContainer,
      @NonNull MaterialButton noButton, @NonNull TextView pairWandPermissionsBody,
      @NonNull TextView pairWandTitle, @NonNull ConstraintLayout progressContainer,
      @NonNull TextView progressText, @NonNull Guideline rightGuideline,
      @NonNull Guideline topGuideline, @NonNull ImageView wandLit,
      @NonNull MaterialButton yesButton) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.bottomGuideline = bottomGuideline;
    this.confirmTipBlueText = confirmTipBlueText;
    this.container = container;
    this.leftGuideline = leftGuideline;
    this.loaderContainer = loaderContainer;
    this.noButton = noButton;
    this.pairWandPermissionsBody = pairWandPermissionsBody;
    this.pairWandTitle = pairWandTitle;
    this.progressContainer = progressContainer;
    this.progressText = progressText;
    this.rightGuideline = rightGuideline;
    this.topGuideline = topGuideline;
    this.wandLit = wandLit;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairWandConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent only lends layout params. The attach below calls
    // addView directly, so attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.fragment_pair_wand_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairWandConnectBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Because id is reassigned before each lookup, a tree lacking both loader_container and
    // yes_button produces a message that names only loader_container.
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.confirm_tip_blue_text;
      TextView confirmTipBlueText = ViewBindings.findChildViewById(rootView, id);
      if (confirmTipBlueText == null) {
        break missingId;
      }

      // This cast runs before the left_guideline check. For a root that is not a ConstraintLayout,
      // it throws ClassCastException even when a later child is missing too.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.loader_container;
      FrameLayout loaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (loaderContainer == null) {
        break missingId;
      }

      // noButton and yesButton are both MaterialButtons. A view with either id that is of another
      // type fails the assignment with ClassCastException instead of the missing-view report.
      id = R.id.no_button;
      MaterialButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.pair_wand_permissions_body;
      TextView pairWandPermissionsBody = ViewBindings.findChildViewById(rootView, id);
      if (pairWandPermissionsBody == null) {
        break missingId;
      }

      id = R.id.pair_wand_title;
      TextView pairWandTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairWandTitle == null) {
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

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.wand_lit;
      ImageView wandLit = ViewBindings.findChildViewById(rootView, id);
      if (wandLit == null) {
        break missingId;
      }

      id = R.id.yes_button;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The root appears twice, as rootView and container; the second cast repeats one that
      // already succeeded above.
      return new FragmentPairWandConnectBinding((ConstraintLayout) rootView, animationView,
          bottomGuideline, confirmTipBlueText, container, leftGuideline, loaderContainer, noButton,
          pairWandPermissionsBody, pairWandTitle, progressContainer, progressText, rightGuideline,
          topGuideline, wandLit, yesButton);
    }
    // Reached only by a break, with id naming the first view not found; getResourceName renders it
    // like package:id/progress_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
