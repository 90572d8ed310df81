/*
 * Binds the settings screen layout: four guidelines, a logout button, two images, a scroll view
 * and six text views. inflate builds the tree unattached, adds it to the parent only when asked,
 * and binds the root. bind resolves each required child by id in a fixed order and constructs the
 * binding only once every one is found. The first missing id stops binding and raises a
 * NullPointerException carrying its resource name.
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

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the given view to ConstraintLayout without checking
   * its type.
   */
  public final ConstraintLayout rootView;

  public final Guideline bottomGuideline;

  public final MaterialButton btnLogout;

  public final ImageView imgBg;

  public final ImageView imgWand;

  public final Guideline leftGuideline;

  public final Guideline rightGuideline;

  /**
   * Found by id under the root like the others; being a scroll view does not change how its
   * children are bound here.
   */
  public final NestedScrollView scrollView;

  public final Guideline topGuideline;

  public final TextView txtAbout;

  public final TextView txtAccount;

  public final TextView txtBuild;

  public final TextView txtCopyright;

  public final TextView txtLegal;

  public final TextView txtSupport;

  public final TextView txtTitle;

  public FragmentSettingsBinding(ConstraintLayout rootView,
      Guideline bottomGuideline, MaterialButton btnLogout,
      ImageView imgBg, ImageView imgWand, Guideline leftGuideline,
      Guideline rightGuideline, NestedScrollView scrollView,
      Guideline topGuideline, TextView txtAbout, TextView txtAccount,
      TextView txtBuild, TextView txtCopyright, TextView txtLegal,
      TextView txtSupport, TextView txtTitle) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.btnLogout = btnLogout;
    this.imgBg = imgBg;
    this.imgWand = imgWand;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.topGuideline = topGuideline;
    this.txtAbout = txtAbout;
    this.txtAccount = txtAccount;
    this.txtBuild = txtBuild;
    this.txtCopyright = txtCopyright;
    this.txtLegal = txtLegal;
    this.txtSupport = txtSupport;
    this.txtTitle = txtTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No one-argument overload exists here, so callers always supply a parent, which may be null
   * only when attachToParent is false.
   */
  public static FragmentSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns this layout's root rather than the parent;
    // the root is added afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSettingsBinding bind(View rootView) {
    int id;
    // Every lookup sets id first, so a break leaves id naming the first missing view in this
    // order, for example btn_logout is reported ahead of img_bg.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_logout;
      // The generic lookup result is cast to the declared type, so a view with this id that is not
      // a MaterialButton throws ClassCastException instead of the missing-view error.
      MaterialButton btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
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

      id = R.id.txt_about;
      TextView txtAbout = ViewBindings.findChildViewById(rootView, id);
      if (txtAbout == null) {
        break missingId;
      }

      id = R.id.txt_account;
      TextView txtAccount = ViewBindings.findChildViewById(rootView, id);
      if (txtAccount == null) {
        break missingId;
      }

      id = R.id.txt_build;
      TextView txtBuild = ViewBindings.findChildViewById(rootView, id);
      if (txtBuild == null) {
        break missingId;
      }

      id = R.id.txt_copyright;
      TextView txtCopyright = ViewBindings.findChildViewById(rootView, id);
      if (txtCopyright == null) {
        break missingId;
      }

      id = R.id.txt_legal;
      TextView txtLegal = ViewBindings.findChildViewById(rootView, id);
      if (txtLegal == null) {
        break missingId;
      }

      id = R.id.txt_support;
      TextView txtSupport = ViewBindings.findChildViewById(rootView, id);
      if (txtSupport == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters exactly; many are TextView or
      // Guideline, so swapped neighbors would compile and bind the wrong views.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, bottomGuideline, btnLogout,
          imgBg, imgWand, leftGuideline, rightGuideline, scrollView, topGuideline, txtAbout,
          txtAccount, txtBuild, txtCopyright, txtLegal, txtSupport, txtTitle);
    }
    // getResourceName throws Resources.NotFoundException instead if the id is unknown to the
    // root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
