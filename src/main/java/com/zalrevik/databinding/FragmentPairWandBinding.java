/*
 * Binds the fragment_pair_wand layout: a pair button, a title, a wand image, a ScrollView, an
 * inner ConstraintLayout and four guidelines, all under a ConstraintLayout root. inflate inflates
 * the layout and delegates to bind, which checks nine children by id in a fixed order and throws
 * on the first one missing. Three fields hold layouts: rootView and containerLayout are both the
 * root passed to bind, while rootLayout is a separate descendant found by its id.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;

public final class FragmentPairWandBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final MaterialButton btnPair;

  /**
   * bind fills this with the root cast to ConstraintLayout, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView pairWandTitle;

  @NonNull
  public final Guideline rightGuideline;

  /**
   * Despite the name, this is not the binding root. It is found among the root's children by id
   * root_layout, so it is never the root object itself.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ScrollView scroller;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ImageView wandPinch;

  public FragmentPairWandBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline bottomGuideline,
      @NonNull MaterialButton btnPair, @NonNull ConstraintLayout containerLayout,
      @NonNull Guideline leftGuideline, @NonNull TextView pairWandTitle,
      @NonNull Guideline rightGuideline, @NonNull ConstraintLayout rootLayout,
      @NonNull ScrollView scroller, @NonNull Guideline topGuideline, @NonNull ImageView wandPinch) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.btnPair = btnPair;
    this.containerLayout = containerLayout;
    this.leftGuideline = leftGuideline;
    this.pairWandTitle = pairWandTitle;
    this.rightGuideline = rightGuideline;
    this.rootLayout = rootLayout;
    this.scroller = scroller;
    this.topGuideline = topGuideline;
    this.wandPinch = wandPinch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPairWandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and attaching by hand means attachToParent true requires a non-null
    // parent. Otherwise parent only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_pair_wand, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPairWandBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // With btn_pair and wand_pinch both absent, id still holds btn_pair when control leaves the
    // block, so the message names btn_pair alone.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_pair;
      MaterialButton btnPair = ViewBindings.findChildViewById(rootView, id);
      if (btnPair == null) {
        break missingId;
      }

      // The root is cast before left_guideline and the later children are checked. A root that is
      // not a ConstraintLayout therefore throws ClassCastException here, even if one of those
      // children is also missing.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.pair_wand_title;
      TextView pairWandTitle = ViewBindings.findChildViewById(rootView, id);
      if (pairWandTitle == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.scroller;
      ScrollView scroller = ViewBindings.findChildViewById(rootView, id);
      if (scroller == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.wand_pinch;
      ImageView wandPinch = ViewBindings.findChildViewById(rootView, id);
      if (wandPinch == null) {
        break missingId;
      }

      // The same root is passed twice, as rootView and containerLayout; the repeated cast cannot
      // fail after the one above.
      return new FragmentPairWandBinding((ConstraintLayout) rootView, bottomGuideline, btnPair,
          containerLayout, leftGuideline, pairWandTitle, rightGuideline, rootLayout, scroller,
          topGuideline, wandPinch);
    }
    // getResourceName gives a name like package:id/scroller, so the exception identifies the
    // layout entry instead of an int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
