/*
 * Connects the tutorial completion layout to typed fields: inflate builds the tree and bind
 * resolves twelve child views by id, namely five guidelines, the continue and restart buttons, a
 * spell title and image, a TransparentStatusBar, a background video view and a welcome label. It
 * stores them with the root in final fields. Lookups follow alphabetical field order, so only the
 * first missing view is reported, and the root is cast to ConstraintLayout only once all are
 * found.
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
import com.tortario.commonui.BackgroundVideoView;
import com.tortario.commonui.TransparentStatusBar;

/**
 * The FragmentTutorialCompleteBinding class serves as a simplified and type-safe interface for
 * interacting with the views defined in {@link R.layout} fragment_tutorial_complete.xml
 */
public final class FragmentTutorialCompleteBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline imageGuideline;

  @NonNull
  public final MaterialButton restartButton;

  @NonNull
  public final TextView spellTitle;

  @NonNull
  public final ImageView spellView;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Declared as TransparentStatusBar, so the view with the toolbar_space id must be that class or
   * a subclass; otherwise the generic lookup fails with ClassCastException at the assignment.
   */
  @NonNull
  public final TransparentStatusBar toolbarSpace;

  @NonNull
  public final Guideline topTextGuideline;

  /**
   * A BackgroundVideoView from the shared UI module, unlike the plain VideoView bound under the
   * same video_layer id in the tutorial video layout.
   */
  @NonNull
  public final BackgroundVideoView videoLayer;

  @NonNull
  public final TextView welcomeTitleLabel;

  public FragmentTutorialCompleteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull MaterialButton continueButton,
      @NonNull Guideline endGuideline, @NonNull Guideline imageGuideline,
      @NonNull MaterialButton restartButton, @NonNull TextView spellTitle,
      @NonNull ImageView spellView, @NonNull Guideline startGuideline,
      @NonNull TransparentStatusBar toolbarSpace, @NonNull Guideline topTextGuideline,
      @NonNull BackgroundVideoView videoLayer, @NonNull TextView welcomeTitleLabel) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.continueButton = continueButton;
    this.endGuideline = endGuideline;
    this.imageGuideline = imageGuideline;
    this.restartButton = restartButton;
    this.spellTitle = spellTitle;
    this.spellView = spellView;
    this.startGuideline = startGuideline;
    this.toolbarSpace = toolbarSpace;
    this.topTextGuideline = topTextGuideline;
    this.videoLayer = videoLayer;
    this.welcomeTitleLabel = welcomeTitleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialCompleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout root. Adding it to parent happens below only
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_tutorial_complete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialCompleteBinding bind(@NonNull View rootView) {
    // Keeps the id of the lookup in progress so the code after the labeled block can name the view
    // that was not found.
    int id;
    missingId: {
      // The bottom guideline is checked first, so if it and a later view are both missing,
      // bottom_guideline is the one reported.
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.continue_button;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.image_guideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      id = R.id.restart_button;
      MaterialButton restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.spell_title;
      TextView spellTitle = ViewBindings.findChildViewById(rootView, id);
      if (spellTitle == null) {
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

      id = R.id.toolbar_space;
      TransparentStatusBar toolbarSpace = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSpace == null) {
        break missingId;
      }

      id = R.id.top_text_guideline;
      Guideline topTextGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topTextGuideline == null) {
        break missingId;
      }

      id = R.id.video_layer;
      BackgroundVideoView videoLayer = ViewBindings.findChildViewById(rootView, id);
      if (videoLayer == null) {
        break missingId;
      }

      id = R.id.welcome_title_label;
      TextView welcomeTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitleLabel == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order. Several neighbouring
      // arguments share the Guideline or MaterialButton type, so a swap would still compile.
      return new FragmentTutorialCompleteBinding((ConstraintLayout) rootView, bottomGuideline,
          continueButton, endGuideline, imageGuideline, restartButton, spellTitle, spellView,
          startGuideline, toolbarSpace, topTextGuideline, videoLayer, welcomeTitleLabel);
    }
    // Reached only by a break, and the message names the missing id's resource. getResourceName
    // throws Resources.NotFoundException instead if the id is not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
