/*
 * Gives typed access to the views of the fragment_pair_audio layout through sixteen final fields:
 * a device RecyclerView, a LinearLayout modal, a Lottie pulse animation, seven TextViews and four
 * guidelines, all under a ConstraintLayout root. inflate builds the tree and delegates to bind,
 * and bind may also be called on an existing tree. bind looks up fourteen children by id in a
 * fixed order and throws on the first one missing. contentLayout is not looked up; it is the root
 * itself, so rootView and contentLayout refer to one object.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.wb.goog.magiccasterwand.R;

public final class FragmentPairAudioBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView audioDeviceRv;

  @NonNull
  public final TextView audioDeviceTitle;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView connectLabel;

  @NonNull
  public final LinearLayout deviceModal;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView pairAudioBody;

  @NonNull
  public final TextView pairAudioTitle;

  @NonNull
  public final LottieAnimationView pulse;

  @NonNull
  public final TextView pulseDescription;

  @NonNull
  public final TextView resultsBody;

  @NonNull
  public final TextView resultsTitle;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * Not a separate child: bind fills it with the root cast to ConstraintLayout, so it is the same
   * object that rootView and getRoot return.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline topGuideline;

  public FragmentPairAudioBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView audioDeviceRv,
      @NonNull TextView audioDeviceTitle, @NonNull Guideline bottomGuideline,
      @NonNull TextView connectLabel, @NonNull LinearLayout deviceModal,
      @NonNull Guideline leftGuideline, @NonNull TextView pairAudioBody,
      @NonNull TextView pairAudioTitle, @NonNull LottieAnimationView pulse,
      @NonNull TextView pulseDescription, @NonNull TextView resultsBody,
      @NonNull TextView resultsTitle, @NonNull Guideline rightGuideline,
      @NonNull ConstraintLayout contentLayout, @NonNull Guideline topGuideline) {
    this.rootView = rootView;
    this.audioDeviceRv = audioDeviceRv;
    this.audioDeviceTitle = audioDeviceTitle;
    this.bottomGuideline = bottomGuideline;
    this.connectLabel = connectLabel;
    this.deviceModal = deviceModal;
    this.leftGuideline = leftGuideline;
    this.pairAudioBody = pairAudioBody;
    this.pairAudioTitle = pairAudioTitle;
    this.pulse = pulse;
    this.pulseDescription = pulseDescription;
    this.resultsBody = resultsBody;
    this.resultsTitle = resultsTitle;
    this.rightGuideline = rightGuideline;
    this.contentLayout = contentLayout;
    this.topGuideline = topGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false here, the inflater only uses parent for the root's layout params. Attaching
    // happens below, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_pair_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairAudioBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    // The order decides what gets reported: if pulse and top_guideline are both absent, id holds
    // the pulse id when the block is left, so only pulse is named.
    missingId: {
      id = R.id.audio_device_rv;
      RecyclerView audioDeviceRv = ViewBindings.findChildViewById(rootView, id);
      if (audioDeviceRv == null) {
        break missingId;
      }

      id = R.id.audio_device_title;
      TextView audioDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (audioDeviceTitle == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.connect_label;
      TextView connectLabel = ViewBindings.findChildViewById(rootView, id);
      if (connectLabel == null) {
        break missingId;
      }

      id = R.id.device_modal;
      LinearLayout deviceModal = ViewBindings.findChildViewById(rootView, id);
      if (deviceModal == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.pair_audio_body;
      TextView pairAudioBody = ViewBindings.findChildViewById(rootView, id);
      if (pairAudioBody == null) {
        break missingId;
      }

      id = R.id.pair_audio_title;
      TextView pairAudioTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairAudioTitle == null) {
        break missingId;
      }

      // If the view with this id is not a LottieAnimationView, the assignment throws
      // ClassCastException instead of reaching the missing-view report.
      id = R.id.pulse;
      LottieAnimationView pulse = ViewBindings.findChildViewById(rootView, id);
      if (pulse == null) {
        break missingId;
      }

      id = R.id.pulse_description;
      TextView pulseDescription = ViewBindings.findChildViewById(rootView, id);
      if (pulseDescription == null) {
        break missingId;
      }

      id = R.id.results_body;
      TextView resultsBody = ViewBindings.findChildViewById(rootView, id);
      if (resultsBody == null) {
        break missingId;
      }

      id = R.id.results_title;
      TextView resultsTitle = ViewBindings.findChildViewById(rootView, id);
      if (resultsTitle == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // There is no lookup and no break here; the root is cast directly. Because this comes before
      // the top_guideline check, a root that is not a ConstraintLayout throws ClassCastException
      // even when top_guideline is also missing.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same root object. This second cast cannot fail once
      // the cast for contentLayout has succeeded.
      return new FragmentPairAudioBinding((ConstraintLayout) rootView, audioDeviceRv, audioDeviceTitle,
          bottomGuideline, connectLabel, deviceModal, leftGuideline, pairAudioBody, pairAudioTitle,
          pulse, pulseDescription, resultsBody, resultsTitle, rightGuideline, contentLayout,
          topGuideline);
    }
    // Reached only through a break. The message gives the resource name, such as
    // package:id/results_title, of the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
