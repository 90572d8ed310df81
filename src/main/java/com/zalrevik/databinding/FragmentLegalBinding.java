/*
 * Maps the legal screen layout onto typed fields: inflate builds the tree and bind resolves twelve
 * child views by id, namely four guidelines, the background and wand images, the scroll view and
 * five text views, then stores them with the root in final fields. Lookups run in alphabetical
 * field order, so the first missing view in that order is the one reported.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

/**
 * The FragmentLegalBinding class serves as a simplified and type-safe interface for
 * interacting with the views defined in {@link R.layout} fragment_legal.xml
 */
public final class FragmentLegalBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. The cast happens only after all twelve
   * lookups succeed, so a missing child is reported before a wrong root type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView adChoices;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView dns;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgWand;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView termsOfUse;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView txtTitle;

  public FragmentLegalBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adChoices,
      @NonNull Guideline bottomGuideline, @NonNull TextView dns, @NonNull ImageView imgBg,
      @NonNull ImageView imgWand, @NonNull Guideline leftGuideline,
      @NonNull TextView privacyPolicy, @NonNull Guideline rightGuideline,
      @NonNull NestedScrollView scrollView, @NonNull TextView termsOfUse,
      @NonNull Guideline topGuideline, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.adChoices = adChoices;
    this.bottomGuideline = bottomGuideline;
    this.dns = dns;
    this.imgBg = imgBg;
    this.imgWand = imgWand;
    this.leftGuideline = leftGuideline;
    this.privacyPolicy = privacyPolicy;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.termsOfUse = termsOfUse;
    this.topGuideline = topGuideline;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the call returns the layout root. A non-null parent still
    // supplies the matching layout params, and the root is added to it only if attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalBinding bind(@NonNull View rootView) {
    // Holds the id of the view currently being looked up. It is declared outside the labeled block
    // so the failure path after the block can still read it.
    int id;
    // Any null lookup breaks out of this block and skips the constructor call. For example, if
    // ad_choices through left_guideline resolve but privacy_policy does not, the exception names
    // privacy_policy.
    missingId: {
      id = R.id.ad_choices;
      TextView adChoices = ViewBindings.findChildViewById(rootView, id);
      if (adChoices == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.dns;
      TextView dns = ViewBindings.findChildViewById(rootView, id);
      if (dns == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_wand;
      ImageView imgWand = ViewBindings.findChildViewById(rootView, id);
      if (imgWand == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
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

      id = R.id.terms_of_use;
      TextView termsOfUse = ViewBindings.findChildViewById(rootView, id);
      if (termsOfUse == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // All twelve arguments are non-null at this point, matching their NonNull annotations; the
      // constructor itself does not check them.
      return new FragmentLegalBinding((ConstraintLayout) rootView, adChoices, bottomGuideline, dns,
          imgBg, imgWand, leftGuideline, privacyPolicy, rightGuideline, scrollView, termsOfUse,
          topGuideline, txtTitle);
    }
    // The resource name has the package:type/entry form, so the message shows which layout id is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
