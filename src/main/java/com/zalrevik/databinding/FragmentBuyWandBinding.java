/*
 * Binds the fragment_buy_wand layout to thirteen final view fields and its root ConstraintLayout:
 * five guidelines, a button, a toolbar, a text view and five image views. inflate produces the
 * view tree, and bind fills the fields by id lookups in a fixed order. On the first absent id,
 * bind throws a NullPointerException naming it instead of returning a partial binding.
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
import com.tortario.commonui.ElderToolbar;

public final class FragmentBuyWandBinding implements ViewBinding {

  /**
   * Returned by getRoot. bind casts its argument to ConstraintLayout, so the layout root must be
   * of that class.
   */
  public final ConstraintLayout rootView;

  public final Guideline bottomGuideline;

  public final MaterialButton buyWandButton;

  public final Guideline leftGuideline;

  public final Guideline middleGuideline;

  public final Guideline rightGuideline;

  /**
   * Declared as ImageView. If the view carrying R.id.the_elder_wand_label is not one, bind throws
   * ClassCastException at that assignment.
   */
  public final ImageView theElderWandLabel;

  public final ElderToolbar toolbar;

  public final Guideline topGuideline;

  public final TextView upsellText;

  /**
   * The four wand images are separate fields bound from ids wand_image1 to wand_image4; the class
   * keeps no array or count of them.
   */
  public final ImageView wandImage1;

  public final ImageView wandImage2;

  public final ImageView wandImage3;

  public final ImageView wandImage4;

  public FragmentBuyWandBinding(ConstraintLayout rootView, Guideline bottomGuideline,
      MaterialButton buyWandButton, Guideline leftGuideline, Guideline middleGuideline,
      Guideline rightGuideline, ImageView theElderWandLabel, ElderToolbar toolbar,
      Guideline topGuideline, TextView upsellText, ImageView wandImage1, ImageView wandImage2,
      ImageView wandImage3, ImageView wandImage4) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.buyWandButton = buyWandButton;
    this.leftGuideline = leftGuideline;
    this.middleGuideline = middleGuideline;
    this.rightGuideline = rightGuideline;
    this.theElderWandLabel = theElderWandLabel;
    this.toolbar = toolbar;
    this.topGuideline = topGuideline;
    this.upsellText = upsellText;
    this.wandImage1 = wandImage1;
    this.wandImage2 = wandImage2;
    this.wandImage3 = wandImage3;
    this.wandImage4 = wandImage4;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentBuyWandBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_buy_wand, parent, false);
    // A true flag needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // Passing attachToRoot false above makes the inflater return the layout root, which is the
    // view bind must receive; with true, it would return parent.
    return bind(root);
  }

  public static FragmentBuyWandBinding bind(View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.buy_wand_button;
      MaterialButton buyWandButton = ViewBindings.findChildViewById(rootView, id);
      if (buyWandButton == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.the_elder_wand_label;
      ImageView theElderWandLabel = ViewBindings.findChildViewById(rootView, id);
      if (theElderWandLabel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ElderToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.upsell_text;
      TextView upsellText = ViewBindings.findChildViewById(rootView, id);
      if (upsellText == null) {
        break missingId;
      }

      id = R.id.wand_image1;
      // Each numbered image is checked on its own, so a layout with only the first three fails at
      // wand_image4, with that id in the message.
      ImageView wandImage1 = ViewBindings.findChildViewById(rootView, id);
      if (wandImage1 == null) {
        break missingId;
      }

      id = R.id.wand_image2;
      ImageView wandImage2 = ViewBindings.findChildViewById(rootView, id);
      if (wandImage2 == null) {
        break missingId;
      }

      id = R.id.wand_image3;
      ImageView wandImage3 = ViewBindings.findChildViewById(rootView, id);
      if (wandImage3 == null) {
        break missingId;
      }

      id = R.id.wand_image4;
      ImageView wandImage4 = ViewBindings.findChildViewById(rootView, id);
      if (wandImage4 == null) {
        break missingId;
      }

      // Positional arguments include five ImageViews and five Guidelines. Swapping two of the same
      // type compiles but binds fields to the wrong views.
      return new FragmentBuyWandBinding((ConstraintLayout) rootView, bottomGuideline, buyWandButton,
          leftGuideline, middleGuideline, rightGuideline, theElderWandLabel, toolbar, topGuideline,
          upsellText, wandImage1, wandImage2, wandImage3, wandImage4);
    }
    // Reached only through a break, so id names the first lookup that returned null; lookups after
    // it never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
