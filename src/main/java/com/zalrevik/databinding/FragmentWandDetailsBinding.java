/*
 * Holds typed references to the views of the fragment_wand_details layout: a ConstraintLayout root
 * with a background image, a wand image, a scroll view, three text views and three guidelines.
 * inflate builds the tree from the layout and passes it to bind. bind finds each child by id and
 * returns the binding only when all nine are present. Otherwise it throws with the name of the
 * first missing id.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class FragmentWandDetailsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Bound from the view with id img_bg.
   */
  public final ImageView backgroundImage;

  /**
   * Bound from the view with id img_wand.
   */
  public final ImageView wandImage;

  public final Guideline leftGuideline;

  public final Guideline rightGuideline;

  public final NestedScrollView scrollView;

  public final Guideline topGuideline;

  public final TextView txtHeroicEdition;

  public final TextView txtName;

  public final TextView txtTitleWand;

  /**
   * For the three text views the parameter names differ from the field names: heroicEditionText,
   * nameText and titleWandText fill txtHeroicEdition, txtName and txtTitleWand.
   */
  public FragmentWandDetailsBinding(ConstraintLayout rootView, ImageView backgroundImage,
      ImageView wandImage, Guideline leftGuideline, Guideline rightGuideline,
      NestedScrollView scrollView, Guideline topGuideline, TextView heroicEditionText,
      TextView nameText, TextView titleWandText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.wandImage = wandImage;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.topGuideline = topGuideline;
    this.txtHeroicEdition = heroicEditionText;
    this.txtName = nameText;
    this.txtTitleWand = titleWandText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragment_wand_details without attaching, then adds the root to parent only when
   * asked; parent must then be non-null.
   */
  public static FragmentWandDetailsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wand_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentWandDetailsBinding bind(View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    // Lookups run img_bg, img_wand, left_guideline, right_guideline, scroll_view and
    // top_guideline, then the three texts; a break exits with id set to the first absent one,
    // which the throw below reports.
    missingId: {
      id = R.id.img_bg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.img_wand;
      ImageView wandImage = ViewBindings.findChildViewById(rootView, id);
      if (wandImage == null) {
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

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.txt_heroic_edition;
      TextView heroicEditionText = ViewBindings.findChildViewById(rootView, id);
      if (heroicEditionText == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.txt_title_wand;
      TextView titleWandText = ViewBindings.findChildViewById(rootView, id);
      if (titleWandText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a tree with another root type fails here
      // with a ClassCastException.
      return new FragmentWandDetailsBinding((ConstraintLayout) rootView, backgroundImage, wandImage,
          leftGuideline, rightGuideline, scrollView, topGuideline, heroicEditionText, nameText,
          titleWandText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
