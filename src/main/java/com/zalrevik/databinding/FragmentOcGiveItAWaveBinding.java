/*
 * Binds the fragment_oc_give_it_a_wave layout to nine typed child views plus its ConstraintLayout
 * root, in the same shape as FragmentAboutBinding. inflate builds the tree, and bind finds each
 * child by ID in a fixed order. Only when all nine are found does the constructor store them in
 * final fields. Six of the nine are Guidelines, and the rest are two ImageViews and one TextView.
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

import com.wb.goog.magiccasterwand.R;

public final class FragmentOcGiveItAWaveBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline bottomWandGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imgScene;

  @NonNull
  public final ImageView imgWand2;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline startWandGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView txtDialogue;

  /**
   * Six parameters share the Guideline type, so the argument order in bind must match this
   * signature. Swapping two Guidelines compiles but ties each field to the wrong view.
   */
  public FragmentOcGiveItAWaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull Guideline bottomWandGuideline,
      @NonNull Guideline endGuideline, @NonNull ImageView imgScene, @NonNull ImageView imgWand2,
      @NonNull Guideline startGuideline, @NonNull Guideline startWandGuideline,
      @NonNull Guideline topGuideline, @NonNull TextView txtDialogue) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.bottomWandGuideline = bottomWandGuideline;
    this.endGuideline = endGuideline;
    this.imgScene = imgScene;
    this.imgWand2 = imgWand2;
    this.startGuideline = startGuideline;
    this.startWandGuideline = startWandGuideline;
    this.topGuideline = topGuideline;
    this.txtDialogue = txtDialogue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOcGiveItAWaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, not parent. parent must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_oc_give_it_a_wave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOcGiveItAWaveBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its resource name.
    int id;
    // Each failed lookup breaks to the error path with id naming the absent view. For example, if
    // img_wand_2 is missing, bottom_guideline, bottom_wand_guideline, end_guideline and img_scene
    // are found first, and the message then ends with id/img_wand_2.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.bottom_wand_guideline;
      Guideline bottomWandGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomWandGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.img_scene;
      ImageView imgScene = ViewBindings.findChildViewById(rootView, id);
      if (imgScene == null) {
        break missingId;
      }

      id = R.id.img_wand_2;
      ImageView imgWand2 = ViewBindings.findChildViewById(rootView, id);
      if (imgWand2 == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.start_wand_guideline;
      Guideline startWandGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startWandGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.txt_dialogue;
      TextView txtDialogue = ViewBindings.findChildViewById(rootView, id);
      if (txtDialogue == null) {
        break missingId;
      }

      // Reached only with all nine locals non-null. The ConstraintLayout cast can still throw if
      // the root is a different class.
      return new FragmentOcGiveItAWaveBinding((ConstraintLayout) rootView, bottomGuideline,
          bottomWandGuideline, endGuideline, imgScene, imgWand2, startGuideline, startWandGuideline,
          topGuideline, txtDialogue);
    }
    // Converts the saved ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
