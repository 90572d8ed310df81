/*
 * Binds the fragment_tutorial_3 layout's eighteen child views and its ConstraintLayout root to
 * final fields. The views are a mix of guidelines, text, images, an animation view, a glow view
 * and a spell canvas. inflate builds the tree and passes the root to bind. bind looks up each
 * child in a fixed order, stopping at the first null to throw with that id's resource name. If
 * every lookup succeeds, it builds the instance with all children non-null. The binding keeps no
 * state beyond these references.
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

import com.airbnb.lottie.LottieAnimationView;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.AnimatedImageView;
import com.tortario.commonui.CircularGrowingGlowView;
import com.tortario.elder.ui.spellcasting.SpellCanvasLiveView;

/**
 * Fields by type: seven Guidelines, four TextViews, three ImageViews, and one each of
 * AnimatedImageView, SpellCanvasLiveView, CircularGrowingGlowView and LottieAnimationView.
 */
public final class FragmentTutorial3Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AnimatedImageView animatedImageView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final SpellCanvasLiveView canvas;

  @NonNull
  public final TextView cta3;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final CircularGrowingGlowView glow;

  @NonNull
  public final Guideline imageGuideline;

  @NonNull
  public final ImageView spellAvd;

  @NonNull
  public final ImageView spellView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView subtext;

  @NonNull
  public final ImageView successHand;

  @NonNull
  public final LottieAnimationView successStars;

  @NonNull
  public final Guideline timerEndGuideline;

  @NonNull
  public final Guideline timerStartGuideline;

  @NonNull
  public final TextView titleNumber;

  @NonNull
  public final Guideline topTextGuideline;

  @NonNull
  public final TextView welcomeTitleLabel;

  /**
   * Argument order matches the field order and bind's lookup order. Seven Guideline, four TextView
   * and three ImageView parameters share types, so a swap among them compiles silently and binds
   * the wrong view.
   */
  public FragmentTutorial3Binding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedImageView animatedImageView, @NonNull Guideline bottomGuideline,
      @NonNull SpellCanvasLiveView canvas, @NonNull TextView cta3, @NonNull Guideline endGuideline,
      @NonNull CircularGrowingGlowView glow, @NonNull Guideline imageGuideline,
      @NonNull ImageView spellAvd, @NonNull ImageView spellView, @NonNull Guideline startGuideline,
      @NonNull TextView subtext, @NonNull ImageView successHand,
      @NonNull LottieAnimationView successStars, @NonNull Guideline timerEndGuideline,
      @NonNull Guideline timerStartGuideline, @NonNull TextView titleNumber,
      @NonNull Guideline topTextGuideline, @NonNull TextView welcomeTitleLabel) {
    this.rootView = rootView;
    this.animatedImageView = animatedImageView;
    this.bottomGuideline = bottomGuideline;
    this.canvas = canvas;
    this.cta3 = cta3;
    this.endGuideline = endGuideline;
    this.glow = glow;
    this.imageGuideline = imageGuideline;
    this.spellAvd = spellAvd;
    this.spellView = spellView;
    this.startGuideline = startGuideline;
    this.subtext = subtext;
    this.successHand = successHand;
    this.successStars = successStars;
    this.timerEndGuideline = timerEndGuideline;
    this.timerStartGuideline = timerStartGuideline;
    this.titleNumber = titleNumber;
    this.topTextGuideline = topTextGuideline;
    this.welcomeTitleLabel = welcomeTitleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorial3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only provides layout params. A null parent with
    // attachToParent true makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_tutorial_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorial3Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // animatedImageView is the only camelCase id here; it is looked up first, so it is reported
      // first when missing.
      id = R.id.animatedImageView;
      AnimatedImageView animatedImageView = ViewBindings.findChildViewById(rootView, id);
      if (animatedImageView == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.canvas;
      // canvas must be a SpellCanvasLiveView. Any other view type under this id throws
      // ClassCastException at this assignment, not the missing-id message.
      SpellCanvasLiveView canvas = ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      id = R.id.cta3;
      TextView cta3 = ViewBindings.findChildViewById(rootView, id);
      if (cta3 == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.glow;
      CircularGrowingGlowView glow = ViewBindings.findChildViewById(rootView, id);
      if (glow == null) {
        break missingId;
      }

      id = R.id.image_guideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      id = R.id.spell_avd;
      ImageView spellAvd = ViewBindings.findChildViewById(rootView, id);
      if (spellAvd == null) {
        break missingId;
      }

      id = R.id.spell_view;
      ImageView spellView = ViewBindings.findChildViewById(rootView, id);
      if (spellView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.subtext;
      TextView subtext = ViewBindings.findChildViewById(rootView, id);
      if (subtext == null) {
        break missingId;
      }

      id = R.id.success_hand;
      ImageView successHand = ViewBindings.findChildViewById(rootView, id);
      if (successHand == null) {
        break missingId;
      }

      id = R.id.success_stars;
      // successStars must be a LottieAnimationView for the assignment to succeed; an ImageView of
      // another kind under this id fails with ClassCastException.
      LottieAnimationView successStars = ViewBindings.findChildViewById(rootView, id);
      if (successStars == null) {
        break missingId;
      }

      id = R.id.timer_end_guideline;
      // The timer guidelines are found end before start, following the alphabetical order the
      // lookups keep throughout.
      Guideline timerEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (timerEndGuideline == null) {
        break missingId;
      }

      id = R.id.timer_start_guideline;
      Guideline timerStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (timerStartGuideline == null) {
        break missingId;
      }

      id = R.id.title_number;
      TextView titleNumber = ViewBindings.findChildViewById(rootView, id);
      if (titleNumber == null) {
        break missingId;
      }

      id = R.id.top_text_guideline;
      Guideline topTextGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topTextGuideline == null) {
        break missingId;
      }

      id = R.id.welcome_title_label;
      TextView welcomeTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitleLabel == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. It is reached
      // only after all eighteen lookups have returned non-null.
      return new FragmentTutorial3Binding((ConstraintLayout) rootView, animatedImageView, bottomGuideline,
          canvas, cta3, endGuideline, glow, imageGuideline, spellAvd, spellView, startGuideline,
          subtext, successHand, successStars, timerEndGuideline, timerStartGuideline, titleNumber,
          topTextGuideline, welcomeTitleLabel);
    }
    // When several views are missing, only the first in lookup order is named. For example, with
    // glow and subtext both absent, id holds R.id.glow and the message ends in id/glow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
