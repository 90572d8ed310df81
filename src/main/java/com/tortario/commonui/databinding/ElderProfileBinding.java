/*
 * Binds a profile layout under a ConstraintLayout root: a CircularImageView avatar, two
 * ImageViews, an action button, two TextViews and two Guidelines. bind requires all eight
 * children, checking them in a fixed order, and either builds the binding or throws
 * NullPointerException with the resource name of the first id that found nothing. Field names
 * match the lookup names, so each field holds the view of the same-named id.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tortario.commonui.CircularImageView;
import com.tortario.commonui.CommonUiIds;

public final class ElderProfileBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final CircularImageView avatarImage;

  public final ImageView badgeImage;

  public final MaterialButton actionButton;

  public final Guideline endGuideline;

  public final ImageView iconImage;

  public final Guideline startGuideline;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Parameters come in bind's lookup order, starting with badgeImage, which differs from the field
   * declaration order that starts with avatarImage; pass arguments by this signature.
   */
  public ElderProfileBinding(ConstraintLayout rootView, ImageView badgeImage,
      TextView subtitleText, Guideline endGuideline, CircularImageView avatarImage,
      ImageView iconImage, MaterialButton actionButton, Guideline startGuideline,
      TextView titleText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.subtitleText = subtitleText;
    this.endGuideline = endGuideline;
    this.avatarImage = avatarImage;
    this.iconImage = iconImage;
    this.actionButton = actionButton;
    this.startGuideline = startGuideline;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ElderProfileBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = CommonUiIds.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // With subtitleText absent, the break leaves id as CommonUiIds.subtitleText, and the six
      // later lookups, endGuideline through titleText, never run.
      id = CommonUiIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = CommonUiIds.endGuideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = CommonUiIds.avatarImage;
      // The id avatarImage must resolve to a CircularImageView; a plain ImageView there fails the
      // implied cast with ClassCastException instead of reaching the null check.
      CircularImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = CommonUiIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = CommonUiIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = CommonUiIds.startGuideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = CommonUiIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Every argument here has passed its null check above; the root cast is the last step that
      // can fail.
      return new ElderProfileBinding((ConstraintLayout) rootView, badgeImage, subtitleText,
          endGuideline, avatarImage, iconImage, actionButton, startGuideline, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
