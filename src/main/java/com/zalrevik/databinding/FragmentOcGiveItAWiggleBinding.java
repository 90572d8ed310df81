/*
 * Holds typed references to the views of the fragment_oc_give_it_a_wiggle layout: a
 * ConstraintLayout root, five guidelines, one image and one dialogue text. Callers either use
 * inflate, which builds the view tree and hands it to bind, or call bind on a tree they already
 * have. bind looks up each child by id in a fixed order and throws on the first one that is
 * absent, so a returned binding always has every field set. The fields are final, and getRoot
 * returns the root that bind was given.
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

public final class FragmentOcGiveItAWiggleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView sceneImage;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline startTextGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView txtDialogue;

  public FragmentOcGiveItAWiggleBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull Guideline endGuideline,
      @NonNull ImageView imgScene, @NonNull Guideline startGuideline,
      @NonNull Guideline startTextGuideline, @NonNull Guideline topGuideline,
      @NonNull TextView txtDialogue) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    // The img_scene view arrives as imgScene and is stored under the name sceneImage.
    this.sceneImage = imgScene;
    this.startGuideline = startGuideline;
    this.startTextGuideline = startTextGuideline;
    this.topGuideline = topGuideline;
    this.txtDialogue = txtDialogue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOcGiveItAWiggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while parent can still supply layout params
    // for the root. Attaching is done by hand below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_oc_give_it_a_wiggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOcGiveItAWiggleBinding bind(@NonNull View rootView) {
    int id;
    // Each break jumps past the return to the error code, with id still set to the failing lookup;
    // if both end_guideline and txt_dialogue were absent, only end_guideline would be reported.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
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

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.start_text_guideline;
      Guideline startTextGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startTextGuideline == null) {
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

      // The bound view must itself be a ConstraintLayout, or this cast throws ClassCastException
      // even after every child was found.
      return new FragmentOcGiveItAWiggleBinding((ConstraintLayout) rootView, bottomGuideline, endGuideline,
          imgScene, startGuideline, startTextGuideline, topGuideline, txtDialogue);
    }
    // The message carries the resource name, of the form package:id/name, rather than the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
