/*
 * Holds typed references to the root ConstraintLayout of the fragment_permission layout and
 * fourteen of its descendants: four guidelines, three MaterialButtons, a Lottie animation view,
 * five text views and a LinearLayout. inflate creates the view tree and passes it to bind. bind
 * resolves each descendant by id in a fixed order and builds the binding only when every lookup
 * succeeds. Callers read the public final fields directly, and getRoot returns the root that was
 * passed to the constructor.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

public final class PermissionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final MaterialButton grantBluetoothButton;

  @NonNull
  public final MaterialButton grantLocationButton;

  /**
   * Bound to the view with id img_pulse.
   */
  @NonNull
  public final LottieAnimationView pulseImage;

  @NonNull
  public final TextView pulseDescription;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView message;

  /**
   * Bound to the view with id message1. The message field above uses
   * com.tortario.wand.R.id.message instead.
   */
  @NonNull
  public final TextView subMessage;

  /**
   * Bound to the view with id next_pulse_layout, which must be a LinearLayout.
   */
  @NonNull
  public final LinearLayout nextPulseLayout;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView toBeginLabel;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final MaterialButton turnOnBluetoothButton;

  @NonNull
  public final TextView welcomeTitleLabel;

  public PermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull MaterialButton grantBluetoothButton,
      @NonNull MaterialButton grantLocationButton, @NonNull LottieAnimationView pulseImage,
      @NonNull TextView pulseDescription, @NonNull Guideline leftGuideline,
      @NonNull TextView message, @NonNull TextView subMessage, @NonNull LinearLayout nextPulseLayout,
      @NonNull Guideline rightGuideline, @NonNull TextView toBeginLabel,
      @NonNull Guideline topGuideline, @NonNull MaterialButton turnOnBluetoothButton,
      @NonNull TextView welcomeTitleLabel) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.grantBluetoothButton = grantBluetoothButton;
    this.grantLocationButton = grantLocationButton;
    this.pulseImage = pulseImage;
    this.pulseDescription = pulseDescription;
    this.leftGuideline = leftGuideline;
    this.message = message;
    this.subMessage = subMessage;
    this.nextPulseLayout = nextPulseLayout;
    this.rightGuideline = rightGuideline;
    this.toBeginLabel = toBeginLabel;
    this.topGuideline = topGuideline;
    this.turnOnBluetoothButton = turnOnBluetoothButton;
    this.welcomeTitleLabel = welcomeTitleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. attachToParent true adds the root by hand and so needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PermissionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    // Each step assigns id before its lookup, so after a break, id names the first absent view. If
    // both left_guideline and message are absent, the lookups stop at left_guideline and the
    // exception reports that id.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.grant_bluetooth_button;
      MaterialButton grantBluetoothButton = ViewBindings.findChildViewById(rootView, id);
      if (grantBluetoothButton == null) {
        break missingId;
      }

      id = R.id.grant_location_button;
      MaterialButton grantLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (grantLocationButton == null) {
        break missingId;
      }

      id = R.id.img_pulse;
      // findChildViewById casts to the declared type. A view with id img_pulse that is not a
      // LottieAnimationView therefore fails with ClassCastException at this assignment, not with a
      // null.
      LottieAnimationView pulseImage = ViewBindings.findChildViewById(rootView, id);
      if (pulseImage == null) {
        break missingId;
      }

      id = R.id.img_pulse_description;
      TextView pulseDescription = ViewBindings.findChildViewById(rootView, id);
      if (pulseDescription == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      // message takes its id from com.tortario.wand.R rather than this module's R.
      id = com.tortario.wand.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.message1;
      TextView subMessage = ViewBindings.findChildViewById(rootView, id);
      if (subMessage == null) {
        break missingId;
      }

      id = R.id.next_pulse_layout;
      LinearLayout nextPulseLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextPulseLayout == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.to_begin_label;
      TextView toBeginLabel = ViewBindings.findChildViewById(rootView, id);
      if (toBeginLabel == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.turn_on_bluetooth_button;
      MaterialButton turnOnBluetoothButton = ViewBindings.findChildViewById(rootView, id);
      if (turnOnBluetoothButton == null) {
        break missingId;
      }

      id = R.id.welcome_title_label;
      TextView welcomeTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitleLabel == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Several neighbours share a type,
      // so swapping two TextViews or two Guidelines would still compile.
      return new PermissionBinding((ConstraintLayout) rootView, bottomGuideline,
          grantBluetoothButton, grantLocationButton, pulseImage, pulseDescription, leftGuideline,
          message, subMessage, nextPulseLayout, rightGuideline, toBeginLabel, topGuideline,
          turnOnBluetoothButton, welcomeTitleLabel);
    }
    // Reached only through a break, after id has been set to the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
