/*
 * Wraps a card layout: an action button, two TextViews, an avatar image and two Guidelines under a
 * ConstraintLayout root. bind resolves the six children in order, each required, and returns a
 * binding or throws NullPointerException naming the first missing id; the guidelines are checked
 * like any other child, so a layout without them fails as well.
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
import com.tortario.commonui.CommonUiIds;

public final class ElderCardBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton cta;

  public final TextView messageText;

  public final Guideline cardEndGuideline;

  public final TextView captionText;

  public final ImageView avatarImage;

  public final Guideline cardStartGuideline;

  /**
   * Field names differ from the lookup names: cardActionButton is stored as cta, subtitleText as
   * messageText and titleText as captionText; the guidelines and avatarImage keep their names.
   */
  public ElderCardBinding(ConstraintLayout rootView, MaterialButton cardActionButton,
      TextView subtitleText, Guideline cardEndGuideline, ImageView avatarImage,
      Guideline cardStartGuideline, TextView titleText) {
    this.rootView = rootView;
    this.cta = cardActionButton;
    this.messageText = subtitleText;
    this.cardEndGuideline = cardEndGuideline;
    this.avatarImage = avatarImage;
    this.cardStartGuideline = cardStartGuideline;
    this.captionText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ElderCardBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = CommonUiIds.cardActionButton;
      // findChildViewById is generic, so the assignment casts the result; a view of another type
      // under this id throws ClassCastException here rather than yielding null.
      MaterialButton cardActionButton = ViewBindings.findChildViewById(rootView, id);
      if (cardActionButton == null) {
        break missingId;
      }

      id = CommonUiIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = CommonUiIds.cardEndGuideline;
      Guideline cardEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (cardEndGuideline == null) {
        break missingId;
      }

      id = CommonUiIds.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = CommonUiIds.cardStartGuideline;
      Guideline cardStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (cardStartGuideline == null) {
        break missingId;
      }

      // titleText is the last check, so a layout lacking only it still runs all five earlier
      // lookups before failing.
      id = CommonUiIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ElderCardBinding((ConstraintLayout) rootView, cardActionButton, subtitleText,
          cardEndGuideline, avatarImage, cardStartGuideline, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
