/*
 * Binds fragment_duel_welcome to typed fields for three guidelines, two buttons and three text
 * views. inflate always takes a parent, builds the tree from that layout and passes the root to
 * bind. bind walks eight required ids in order and returns the binding once all are found. A
 * missing id stops the walk at that view, and its resource name goes into a NullPointerException.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;

public final class FragmentDuelWelcomeBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final MaterialButton hostButton;

  @NonNull
  public final MaterialButton joinButton;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView howToPlayText;

  @NonNull
  public final TextView titleText;

  public FragmentDuelWelcomeBinding(@NonNull ConstraintLayout root,
      @NonNull Guideline bottomGuideline, @NonNull MaterialButton hostButton,
      @NonNull MaterialButton joinButton, @NonNull Guideline leftGuideline,
      @NonNull Guideline rightGuideline, @NonNull TextView descriptionText,
      @NonNull TextView howToPlayText, @NonNull TextView titleText) {
    this.root = root;
    this.bottomGuideline = bottomGuideline;
    this.hostButton = hostButton;
    this.joinButton = joinButton;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.descriptionText = descriptionText;
    this.howToPlayText = howToPlayText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentDuelWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // The parent's type decides the root's layout params even when attachToParent is false. Only
    // this three-argument inflate exists, and its parent is marked @NonNull.
    View root = inflater.inflate(R.layout.fragment_duel_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDuelWelcomeBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // Guidelines are found the same way as ordinary views. A guideline missing from the layout
      // stops the walk just as a missing button would.
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      // Field names differ from the ids: R.id.btn_host fills hostButton and R.id.btn_join fills
      // joinButton. The error message therefore shows the id name, not the field name.
      id = R.id.btn_host;
      MaterialButton hostButton = ViewBindings.findChildViewById(rootView, id);
      if (hostButton == null) {
        break missingId;
      }

      id = R.id.btn_join;
      MaterialButton joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      // For example, if txt_description exists but txt_how_to_play is absent, id ends as
      // R.id.txt_how_to_play and bind throws before txt_title is checked.
      id = R.id.txt_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.txt_how_to_play;
      TextView howToPlayText = ViewBindings.findChildViewById(rootView, id);
      if (howToPlayText == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root itself is not looked up. It must be a ConstraintLayout, or the cast throws
      // ClassCastException.
      return new FragmentDuelWelcomeBinding((ConstraintLayout) rootView, bottomGuideline,
          hostButton, joinButton, leftGuideline, rightGuideline, descriptionText, howToPlayText,
          titleText);
    }
    // This is reached only through a break. getResourceName turns the int id into the
    // package:type/entry form that the message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
