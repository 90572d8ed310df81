/*
 * Gives typed access to a bottom-bar layout: three MaterialButtons, a content FrameLayout, an
 * image and two TextViews under a ConstraintLayout root. bind looks up the seven children in a
 * fixed order, stops at the first one that is absent and throws NullPointerException with that
 * id's resource name; otherwise it builds the binding from all seven.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tortario.commonui.CommonUiIds;

public final class ElderBottomBarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton leftButton;

  public final MaterialButton centerButton;

  public final MaterialButton rightButton;

  public final FrameLayout contentFrame;

  public final ImageView iconImage;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Parameters follow bind's lookup order, not field order, and several are renamed on storage:
   * headerImage becomes iconImage, barPrimaryButton becomes centerButton, barLeftButton and
   * barRightButton become leftButton and rightButton, and contentContainer becomes contentFrame.
   */
  public ElderBottomBarBinding(ConstraintLayout rootView, ImageView headerImage,
      MaterialButton barLeftButton, MaterialButton barPrimaryButton,
      MaterialButton barRightButton, FrameLayout contentContainer, TextView subtitleText,
      TextView titleText) {
    this.rootView = rootView;
    this.iconImage = headerImage;
    this.leftButton = barLeftButton;
    this.centerButton = barPrimaryButton;
    this.rightButton = barRightButton;
    this.contentFrame = contentContainer;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ElderBottomBarBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If barLeftButton is absent, the checks stop at its break with id equal to
    // CommonUiIds.barLeftButton, so the message names that id and the five later views are never
    // looked up.
    missingId: {
      id = CommonUiIds.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = CommonUiIds.barLeftButton;
      MaterialButton barLeftButton = ViewBindings.findChildViewById(rootView, id);
      if (barLeftButton == null) {
        break missingId;
      }

      id = CommonUiIds.barPrimaryButton;
      MaterialButton barPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (barPrimaryButton == null) {
        break missingId;
      }

      id = CommonUiIds.barRightButton;
      MaterialButton barRightButton = ViewBindings.findChildViewById(rootView, id);
      if (barRightButton == null) {
        break missingId;
      }

      id = CommonUiIds.contentContainer;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = CommonUiIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = CommonUiIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new ElderBottomBarBinding((ConstraintLayout) rootView, headerImage, barLeftButton,
          barPrimaryButton, barRightButton, contentContainer, subtitleText, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
