/*
 * Holds typed references to the fragment_oc_remember layout: a ConstraintLayout root, six
 * guidelines, a portrait image and a dialogue text. inflate builds the tree and passes it to bind.
 * bind can also be called on an existing tree; it finds each child by id in the order the fields
 * are listed and either returns a fully populated binding or throws. Nothing here carries
 * nullability annotations, but bind never passes null to the constructor.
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

import com.wb.goog.magiccasterwand.R;

public final class FragmentOcRememberBinding implements ViewBinding {

  /**
   * Holds the same object bind received, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  public final ConstraintLayout rootView;

  public final Guideline bottomGuideline;

  public final Guideline endGuideline;

  public final Guideline endOutsideGuideline;

  public final ImageView ollivanderPortrait;

  public final Guideline startGuideline;

  public final Guideline textEndGuideline;

  public final Guideline topGuideline;

  public final TextView txtDialogue;

  public FragmentOcRememberBinding(ConstraintLayout rootView, Guideline bottomGuideline,
      Guideline endGuideline, Guideline endOutsideGuideline, ImageView ollivanderPortrait,
      Guideline startGuideline, Guideline textEndGuideline, Guideline topGuideline,
      TextView txtDialogue) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.endOutsideGuideline = endOutsideGuideline;
    this.ollivanderPortrait = ollivanderPortrait;
    this.startGuideline = startGuideline;
    this.textEndGuideline = textEndGuideline;
    this.topGuideline = topGuideline;
    this.txtDialogue = txtDialogue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentOcRememberBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is told not to attach, so the step below is the only attach. With
    // attachToParent true, parent must not be null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_oc_remember, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOcRememberBinding bind(View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // Lookups run from bottom_guideline to txt_dialogue, and id is reassigned before each one, so
    // after a break it names exactly the view that was not found.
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

      id = R.id.end_outside_guideline;
      Guideline endOutsideGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endOutsideGuideline == null) {
        break missingId;
      }

      id = R.id.ollivander_portrait;
      ImageView ollivanderPortrait = ViewBindings.findChildViewById(rootView, id);
      if (ollivanderPortrait == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.text_end_guideline;
      Guideline textEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (textEndGuideline == null) {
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

      // This cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // after all eight children were found.
      return new FragmentOcRememberBinding((ConstraintLayout) rootView, bottomGuideline, endGuideline,
          endOutsideGuideline, ollivanderPortrait, startGuideline, textEndGuideline, topGuideline,
          txtDialogue);
    }
    // getResourceName turns the int into a name such as package:id/ollivander_portrait for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
