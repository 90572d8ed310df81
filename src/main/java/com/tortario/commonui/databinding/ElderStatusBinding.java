/*
 * Binds a status header layout of three ImageViews, an ElderLevelShield, a TransparentStatusBar, a
 * nested ConstraintLayout and a WandStatus under a ConstraintLayout root. bind requires all seven
 * children, checked in a fixed order, and throws NullPointerException naming the first missing id;
 * otherwise it returns a binding whose fields are all non-null.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.commonui.CommonUiIds;
import com.tortario.commonui.ElderLevelShield;
import com.tortario.commonui.TransparentStatusBar;
import com.tortario.commonui.WandStatus;

public final class ElderStatusBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView backgroundImage;

  public final ConstraintLayout contentLayout;

  public final ImageView rightCta;

  public final ElderLevelShield levelShield;

  public final ImageView leftCta;

  public final TransparentStatusBar statusBar;

  public final WandStatus wandStatus;

  /**
   * Stored names differ from lookup names: elderBadge is kept as rightCta, pointerRibbon as
   * leftCta, elderLevelShield as levelShield and statusForeground as statusBar; backgroundImage,
   * contentLayout and wandStatus keep theirs.
   */
  public ElderStatusBinding(ConstraintLayout rootView,
      ImageView backgroundImage, ImageView elderBadge,
      ElderLevelShield elderLevelShield, ImageView pointerRibbon,
      TransparentStatusBar statusForeground, ConstraintLayout contentLayout,
      WandStatus wandStatus) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.rightCta = elderBadge;
    this.levelShield = elderLevelShield;
    this.leftCta = pointerRibbon;
    this.statusBar = statusForeground;
    this.contentLayout = contentLayout;
    this.wandStatus = wandStatus;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ElderStatusBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = CommonUiIds.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = CommonUiIds.elderBadge;
      ImageView elderBadge = ViewBindings.findChildViewById(rootView, id);
      if (elderBadge == null) {
        break missingId;
      }

      // The three custom view types, ElderLevelShield, TransparentStatusBar and WandStatus, each
      // need a view of that class at their id, or the implied cast throws ClassCastException.
      id = CommonUiIds.elderLevelShield;
      ElderLevelShield elderLevelShield = ViewBindings.findChildViewById(rootView, id);
      if (elderLevelShield == null) {
        break missingId;
      }

      id = CommonUiIds.pointerRibbon;
      ImageView pointerRibbon = ViewBindings.findChildViewById(rootView, id);
      if (pointerRibbon == null) {
        break missingId;
      }

      id = CommonUiIds.statusForeground;
      TransparentStatusBar statusForeground = ViewBindings.findChildViewById(rootView, id);
      if (statusForeground == null) {
        break missingId;
      }

      // contentLayout is a second ConstraintLayout found by id and stored separately from
      // rootView.
      id = CommonUiIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = CommonUiIds.wandStatus;
      WandStatus wandStatus = ViewBindings.findChildViewById(rootView, id);
      if (wandStatus == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which matches lookup order but not
      // field order.
      return new ElderStatusBinding((ConstraintLayout) rootView, backgroundImage, elderBadge,
          elderLevelShield, pointerRibbon, statusForeground, contentLayout, wandStatus);
    }
    // If wandStatus alone is absent, all six earlier checks pass and the message names wandStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
