/*
 * Exposes the views of fragment_oc_wand_interaction through final fields that bind fills once.
 * inflate creates the tree and delegates to bind; bind checks five children by id in turn and
 * either builds the binding or throws, naming the first missing id.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

/**
 * Typed references to fragment_oc_wand_interaction: four guidelines and descriptionText under a
 * ConstraintLayout root.
 */
public final class FragmentOcWandInteractionBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final Guideline bottomGuideline;

  public final Guideline endGuideline;

  public final Guideline startGuideline;

  public final Guideline topGuideline;

  /**
   * Filled from the view with id txt_description, which reaches the constructor as txtDescription.
   */
  public final TextView descriptionText;

  public FragmentOcWandInteractionBinding(ConstraintLayout rootView, Guideline bottomGuideline,
      Guideline endGuideline, Guideline startGuideline, Guideline topGuideline,
      TextView txtDescription) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.endGuideline = endGuideline;
    this.startGuideline = startGuideline;
    this.topGuideline = topGuideline;
    this.descriptionText = txtDescription;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentOcWandInteractionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent is used only for layout params during inflation. When attachToParent is true it must
    // be non-null, since the root is added to it directly.
    View root = inflater.inflate(R.layout.fragment_oc_wand_interaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOcWandInteractionBinding bind(View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    // Only the first missing view is reported: with start_guideline and txt_description both
    // absent, the message names start_guideline, because id is overwritten just before each
    // lookup.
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

      // The root itself is cast rather than looked up, so a root that is not a ConstraintLayout
      // throws ClassCastException here.
      return new FragmentOcWandInteractionBinding((ConstraintLayout) rootView, bottomGuideline, endGuideline,
          startGuideline, topGuideline, txtDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Resolving the int id to a resource name makes the message identify the layout entry, for
    // example package:id/top_guideline.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
