/*
 * Binds a progress layout under a ConstraintLayout root: a Lottie animation, an image, four
 * TextViews and two Guidelines. bind looks up the eight children in a fixed order and passes them
 * to the constructor in that same order, throwing NullPointerException with the first missing id's
 * resource name instead of returning a partial binding.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.commonui.CommonUiIds;

public final class ElderProgressBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final LottieAnimationView progressAnimation;

  public final TextView description;

  public final Guideline progressEndGuideline;

  public final TextView footerText;

  public final ImageView progressImage;

  public final Guideline progressStartGuideline;

  public final TextView pronunciation;

  public final TextView title;

  /**
   * Three TextViews change names on storage: subtitleText goes to pronunciation, detailText to
   * description and titleText to title; footerText and the other views keep their lookup names.
   */
  public ElderProgressBinding(ConstraintLayout rootView, TextView subtitleText,
      LottieAnimationView progressAnimation, TextView detailText,
      Guideline progressEndGuideline, TextView footerText, Guideline progressStartGuideline,
      ImageView progressImage, TextView titleText) {
    this.rootView = rootView;
    this.pronunciation = subtitleText;
    this.progressAnimation = progressAnimation;
    this.description = detailText;
    this.progressEndGuideline = progressEndGuideline;
    this.footerText = footerText;
    this.progressStartGuideline = progressStartGuideline;
    this.progressImage = progressImage;
    this.title = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ElderProgressBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // subtitleText is the first check, so a layout missing it fails before any other lookup and
      // the message names subtitleText.
      id = CommonUiIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = CommonUiIds.progressAnimation;
      LottieAnimationView progressAnimation = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimation == null) {
        break missingId;
      }

      id = CommonUiIds.detailText;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = CommonUiIds.progressEndGuideline;
      Guideline progressEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (progressEndGuideline == null) {
        break missingId;
      }

      id = CommonUiIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = CommonUiIds.progressStartGuideline;
      Guideline progressStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (progressStartGuideline == null) {
        break missingId;
      }

      // Lookup order decides only which missing id is reported; progressImage is checked after
      // both guidelines, so a layout lacking a guideline and the image names the guideline.
      id = CommonUiIds.progressImage;
      ImageView progressImage = ViewBindings.findChildViewById(rootView, id);
      if (progressImage == null) {
        break missingId;
      }

      id = CommonUiIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast of rootView comes after all lookups, so a root that is not a ConstraintLayout,
      // with every child present, still throws ClassCastException.
      return new ElderProgressBinding((ConstraintLayout) rootView, subtitleText,
          progressAnimation, detailText, progressEndGuideline, footerText,
          progressStartGuideline, progressImage, titleText);
    }
    // id is definitely assigned here because every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
