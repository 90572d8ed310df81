/*
 * Binds the fragment_accio_wand_devices layout to eighteen final view fields plus its root
 * ConstraintLayout. inflate inflates the layout without attaching it, adds it to the parent when
 * asked, and hands the root to bind. bind looks up each child by id in a fixed order and
 * constructs the binding only after all eighteen lookups succeed. The first lookup that returns
 * null ends the search, and the method throws a NullPointerException naming that resource instead
 * of returning. Once built, the binding holds no other state; its fields are final and never
 * reassigned.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.wb.goog.magiccasterwand.R;

public final class FragmentAccioWandDevicesBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view passed to bind, cast to ConstraintLayout, so a layout with
   * another root class fails in bind with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView connectedDevicesLabel;

  @NonNull
  public final RecyclerView connectedDevicesRecyclerView;

  @NonNull
  public final TextView devicesLabel;

  @NonNull
  public final Button disconnectAllButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialButton forgetDevicesButton;

  @NonNull
  public final MaterialCheckBox onboardingCompletedCheckbox;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final TextView rememberedDevicesLabel;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final RecyclerView scanResultsRecyclerView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline timerEndGuideline;

  @NonNull
  public final Guideline timerStartGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialDivider topDivider;

  @NonNull
  public final Guideline topTextGuideline;

  public FragmentAccioWandDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull TextView connectedDevicesLabel,
      @NonNull RecyclerView connectedDevicesRecyclerView, @NonNull TextView devicesLabel,
      @NonNull Button disconnectAllButton, @NonNull Guideline endGuideline,
      @NonNull MaterialButton forgetDevicesButton,
      @NonNull MaterialCheckBox onboardingCompletedCheckbox,
      @NonNull CircularProgressIndicator progress, @NonNull TextView rememberedDevicesLabel,
      @NonNull Button scanButton, @NonNull RecyclerView scanResultsRecyclerView,
      @NonNull Guideline startGuideline, @NonNull Guideline timerEndGuideline,
      @NonNull Guideline timerStartGuideline, @NonNull TextView title,
      @NonNull MaterialDivider topDivider, @NonNull Guideline topTextGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.connectedDevicesLabel = connectedDevicesLabel;
    this.connectedDevicesRecyclerView = connectedDevicesRecyclerView;
    this.devicesLabel = devicesLabel;
    this.disconnectAllButton = disconnectAllButton;
    this.endGuideline = endGuideline;
    this.forgetDevicesButton = forgetDevicesButton;
    this.onboardingCompletedCheckbox = onboardingCompletedCheckbox;
    this.progress = progress;
    this.rememberedDevicesLabel = rememberedDevicesLabel;
    this.scanButton = scanButton;
    this.scanResultsRecyclerView = scanResultsRecyclerView;
    this.startGuideline = startGuideline;
    this.timerEndGuideline = timerEndGuideline;
    this.timerStartGuideline = timerStartGuideline;
    this.title = title;
    this.topDivider = topDivider;
    this.topTextGuideline = topTextGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class offers only this three-argument inflate, so callers always state the parent and
   * whether to attach.
   */
  @NonNull
  public static FragmentAccioWandDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater returns the layout root rather
    // than parent, and that root is what bind receives.
    View root = inflater.inflate(R.layout.fragment_accio_wand_devices, parent, false);
    // A true flag requires a non-null parent despite the @Nullable mark, because addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccioWandDevicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findChildViewById is generic, so each assignment casts to the declared type. A view with
      // the right id but another class throws ClassCastException here instead of reaching the null
      // check.
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.connected_devices_label;
      TextView connectedDevicesLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectedDevicesLabel == null) {
        break missingId;
      }

      id = R.id.connected_devices_recycler_view;
      RecyclerView connectedDevicesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (connectedDevicesRecyclerView == null) {
        break missingId;
      }

      id = R.id.devices_label;
      TextView devicesLabel = ViewBindings.findChildViewById(rootView, id);
      if (devicesLabel == null) {
        break missingId;
      }

      id = R.id.disconnect_all_button;
      Button disconnectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (disconnectAllButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.forget_devices_button;
      MaterialButton forgetDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (forgetDevicesButton == null) {
        break missingId;
      }

      id = R.id.onboarding_completed_checkbox;
      MaterialCheckBox onboardingCompletedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (onboardingCompletedCheckbox == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.remembered_devices_label;
      TextView rememberedDevicesLabel = ViewBindings.findChildViewById(rootView, id);
      if (rememberedDevicesLabel == null) {
        break missingId;
      }

      id = R.id.scan_button;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      // The two RecyclerView fields are found by separate ids, so neither lookup can return the
      // other even though both have the same type.
      id = R.id.scan_results_recycler_view;
      RecyclerView scanResultsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (scanResultsRecyclerView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.timer_end_guideline;
      Guideline timerEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (timerEndGuideline == null) {
        break missingId;
      }

      id = R.id.timer_start_guideline;
      Guideline timerStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (timerStartGuideline == null) {
        break missingId;
      }

      // The title id comes from the wand module's resources
      id = com.tortario.wand.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      // If the layout's title view carries this package's id rather than the wand module's, this
      // lookup returns null and the message names the wand module's title resource.
      if (title == null) {
        break missingId;
      }

      id = R.id.top_divider;
      MaterialDivider topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.top_text_guideline;
      Guideline topTextGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topTextGuideline == null) {
        break missingId;
      }

      // Arguments are positional, and several share a type: six Guidelines, four TextViews, two
      // RecyclerViews and two Buttons. Swapping two of the same type still compiles but binds
      // fields to the wrong views.
      return new FragmentAccioWandDevicesBinding((ConstraintLayout) rootView, bottomGuideline,
          connectedDevicesLabel, connectedDevicesRecyclerView, devicesLabel, disconnectAllButton,
          endGuideline, forgetDevicesButton, onboardingCompletedCheckbox, progress,
          rememberedDevicesLabel, scanButton, scanResultsRecyclerView, startGuideline,
          timerEndGuideline, timerStartGuideline, title, topDivider, topTextGuideline);
    }
    // With both scan_button and top_divider absent, only scan_button is reported, since the search
    // stops at the first null and id never advances past it.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException, so code around bind that catches other
    // exception types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
