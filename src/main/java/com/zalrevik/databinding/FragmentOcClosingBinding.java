/*
 * Binds the fragment_oc_closing layout: three material buttons, three guidelines and a title text
 * view. inflate builds the view tree and forwards its root to bind. bind checks seven ids in a
 * fixed order and either constructs the binding or throws with the name of the first id that is
 * absent.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;

/**
 * The guidelines are required fields like the buttons, so removing a guideline id from the layout
 * makes bind throw even though no code may read that field.
 */
public final class FragmentOcClosingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton audioButton;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialButton restartButton;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  public FragmentOcClosingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton audioButton, @NonNull Guideline bottomGuideline,
      @NonNull MaterialButton continueButton, @NonNull Guideline endGuideline,
      @NonNull MaterialButton restartButton, @NonNull Guideline startGuideline,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.audioButton = audioButton;
    this.bottomGuideline = bottomGuideline;
    this.continueButton = continueButton;
    this.endGuideline = endGuideline;
    this.restartButton = restartButton;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOcClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the return value is the layout root rather than parent,
    // then attached by hand; a null parent with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.fragment_oc_closing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOcClosingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.audio_button;
      MaterialButton audioButton = ViewBindings.findChildViewById(rootView, id);
      if (audioButton == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // continueButton is looked up under btn_continue; the layout must keep that id whatever the
      // field is called.
      id = R.id.btn_continue;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.restart_button;
      MaterialButton restartButton = ViewBindings.findChildViewById(rootView, id);
      if (restartButton == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The title id is referenced through com.tortario.wand.R rather than the app's R class. The
      // layout must carry that same id for the lookup to succeed.
      id = com.tortario.wand.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast here without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException only after all seven lookups succeed.
      return new FragmentOcClosingBinding((ConstraintLayout) rootView, audioButton, bottomGuideline,
          continueButton, endGuideline, restartButton, startGuideline, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with no end_guideline in the layout, the break leaves id at R.id.end_guideline
    // and the message ends in id/end_guideline; restart_button, start_guideline and title are
    // never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
