/*
 * Holds typed references to the views of the fragment_oc_end layout: a ConstraintLayout root with
 * a video layer, a wand image, a description text, two buttons and nine guidelines. inflate builds
 * the view tree from the layout and hands it to bind. bind looks up each child by id. It either
 * returns a binding that wraps all fifteen views or throws with the name of the first id it could
 * not find. Callers may also call bind directly on a tree they inflated themselves.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.BackgroundVideoView;

public final class FragmentOcEndBinding implements ViewBinding {
  /**
   * The layout's root view, also returned by getRoot; bind fills it by casting the view it was
   * given.
   */
  public final ConstraintLayout rootView;

  public final Guideline bottomGuideline;

  public final MaterialButton buttonCta;

  public final Guideline centerGuideline;

  public final MaterialButton continueButton;

  public final Guideline endGuideline;

  public final ImageView imgWand4;

  public final Guideline startGuideline;

  public final Guideline topGuideline;

  /**
   * Bound from the view with id txt_description, under a name that differs from the id.
   */
  public final TextView descriptionText;

  public final BackgroundVideoView videoLayer;

  public final Guideline wandBottomGuideline;

  public final Guideline wandEndGuideline;

  public final Guideline wandStartGuideline;

  public final Guideline wandTopGuideline;

  /**
   * Stores each view as given, in the parameter order bind uses, with txtDescription landing in
   * descriptionText; no null checks are made here.
   */
  public FragmentOcEndBinding(ConstraintLayout rootView, Guideline bottomGuideline,
                              MaterialButton buttonCta, Guideline centerGuideline,
                              MaterialButton continueButton, Guideline endGuideline,
                              ImageView imgWand4, Guideline startGuideline,
                              Guideline topGuideline, TextView txtDescription,
                              BackgroundVideoView videoLayer,
                              Guideline wandBottomGuideline, Guideline wandEndGuideline,
                              Guideline wandStartGuideline, Guideline wandTopGuideline) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.buttonCta = buttonCta;
    this.centerGuideline = centerGuideline;
    this.continueButton = continueButton;
    this.endGuideline = endGuideline;
    this.imgWand4 = imgWand4;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.descriptionText = txtDescription;
    this.videoLayer = videoLayer;
    this.wandBottomGuideline = wandBottomGuideline;
    this.wandEndGuideline = wandEndGuideline;
    this.wandStartGuideline = wandStartGuideline;
    this.wandTopGuideline = wandTopGuideline;
  }

  /**
   * Returns the same ConstraintLayout stored as rootView, so a fragment can use it as its content
   * view.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_oc_end and binds it; parent must be non-null when attachToParent is true,
   * since the root is then added to it.
   */
  public static FragmentOcEndBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout parameters
    // from the parent without attaching it, so the view is added at most once, below.
    View root = inflater.inflate(R.layout.fragment_oc_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the fourteen child views in a fixed order and returns the binding only if every one
   * is found. The root must be a ConstraintLayout, because it is cast when the binding is built.
   */
  public static FragmentOcEndBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // A break leaves this block with id still holding the id just tried, which skips the return
    // and reaches the throw below; if both button_cta and txt_description are absent, the lookups
    // stop at button_cta and that one is reported.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.button_cta;
      MaterialButton buttonCta = ViewBindings.findChildViewById(rootView, id);
      if (buttonCta == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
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

      id = R.id.img_wand_4;
      ImageView imgWand4 = ViewBindings.findChildViewById(rootView, id);
      if (imgWand4 == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.video_layer;
      BackgroundVideoView videoLayer = ViewBindings.findChildViewById(rootView, id);
      if (videoLayer == null) {
        break missingId;
      }

      id = R.id.wand_bottom_guideline;
      Guideline wandBottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (wandBottomGuideline == null) {
        break missingId;
      }

      id = R.id.wand_end_guideline;
      Guideline wandEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (wandEndGuideline == null) {
        break missingId;
      }

      id = R.id.wand_start_guideline;
      Guideline wandStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (wandStartGuideline == null) {
        break missingId;
      }

      id = R.id.wand_top_guideline;
      Guideline wandTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (wandTopGuideline == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; a root of another type fails here with a
      // ClassCastException instead of the missing-view error.
      return new FragmentOcEndBinding((ConstraintLayout) rootView, bottomGuideline, buttonCta,
          centerGuideline, continueButton, endGuideline, imgWand4, startGuideline, topGuideline,
          txtDescription, videoLayer, wandBottomGuideline, wandEndGuideline, wandStartGuideline,
          wandTopGuideline);
    }
    // Turns the numeric id into its full resource name, ending in id/ and the entry name, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
