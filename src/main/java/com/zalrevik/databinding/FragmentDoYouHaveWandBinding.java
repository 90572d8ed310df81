/*
 * Binds the views of the fragment_do_you_have_wand layout to typed final fields. inflate builds
 * the view tree from the layout, and bind looks up each required child by id and passes them all
 * to the constructor. Every lookup must succeed before an instance exists, so code holding a
 * binding can use any field without a null check.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;

/**
 * Holds seven child views plus the ConstraintLayout root, each set once in the constructor.
 */
public final class FragmentDoYouHaveWandBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  /**
   * Bound from id btn_no_wand; yesButton below comes from btn_yes_wand.
   */
  @NonNull
  public final MaterialButton noButton;

  @NonNull
  public final MaterialButton yesButton;

  @NonNull
  public final TextView doYouHaveWandLabel;

  @NonNull
  public final TextView welcomeTitleLabel;

  @NonNull
  public final Guideline topTextGuideline;

  @NonNull
  public final ImageView wandStickImage;

  public FragmentDoYouHaveWandBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull MaterialButton noButton,
      @NonNull MaterialButton yesButton, @NonNull TextView doYouHaveWandLabel,
      @NonNull TextView welcomeTitleLabel, @NonNull Guideline topTextGuideline,
      @NonNull ImageView wandStickImage) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.noButton = noButton;
    this.yesButton = yesButton;
    this.doYouHaveWandLabel = doYouHaveWandLabel;
    this.welcomeTitleLabel = welcomeTitleLabel;
    this.topTextGuideline = topTextGuideline;
    this.wandStickImage = wandStickImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false, so the parent only supplies layout parameters. The root is
   * added to the parent only when attachToParent is true, and in that case a null parent makes
   * addView throw a NullPointerException.
   */
  @NonNull
  public static FragmentDoYouHaveWandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_do_you_have_wand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root, because the result casts it. Ids are
   * checked in a fixed order, and the first one not found is the one reported.
   */
  @NonNull
  public static FragmentDoYouHaveWandBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.id.bottom_guideline;
      // ViewBindings.findChildViewById searches below rootView but never matches rootView itself,
      // so each of these ids must sit on a descendant.
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_no_wand;
      MaterialButton noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.btn_yes_wand;
      MaterialButton yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      id = R.id.label_do_you_have_wand;
      TextView doYouHaveWandLabel = ViewBindings.findChildViewById(rootView, id);
      if (doYouHaveWandLabel == null) {
        break missingId;
      }

      id = R.id.label_welcome_title;
      TextView welcomeTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitleLabel == null) {
        break missingId;
      }

      id = R.id.top_text_guideline;
      Guideline topTextGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topTextGuideline == null) {
        break missingId;
      }

      id = R.id.wand_stick_image;
      ImageView wandStickImage = ViewBindings.findChildViewById(rootView, id);
      if (wandStickImage == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new FragmentDoYouHaveWandBinding((ConstraintLayout) rootView, bottomGuideline, noButton,
          yesButton, doYouHaveWandLabel, welcomeTitleLabel, topTextGuideline, wandStickImage);
    }
    // Example: if both buttons are absent, the block breaks at btn_no_wand first. The message then
    // ends with that id's full resource name, in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
