/*
 * Binds the fragment_auth_welcome layout to eight final view fields and its root ConstraintLayout.
 * inflate inflates the layout unattached, optionally adds it to parent, and passes the root to
 * bind. bind looks up each child by id in the order shown and constructs the binding only when all
 * are found.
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

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.ElderToolbar;

public final class FragmentAuthWelcomeBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final MaterialButton createAccountButton;

  public final MaterialButton haveAccountButton;

  public final TextView cancelLabel;

  public final Guideline endGuideline;

  /**
   * Typed as a plain View, so any view class carrying R.id.space satisfies the lookup.
   */
  public final View space;

  public final Guideline startGuideline;

  public final TextView title;

  public final ElderToolbar toolbar;

  /**
   * Parameters btnCreateAccount and btnHaveAnAccount land in createAccountButton and
   * haveAccountButton. Position in the argument list, not name, decides the field, and both are
   * MaterialButtons, so swapping them still compiles.
   */
  public FragmentAuthWelcomeBinding(ConstraintLayout rootView, MaterialButton btnCreateAccount,
      MaterialButton btnHaveAnAccount, TextView cancelLabel, Guideline endGuideline, View space,
      Guideline startGuideline, TextView title, ElderToolbar toolbar) {
    this.rootView = rootView;
    this.createAccountButton = btnCreateAccount;
    this.haveAccountButton = btnHaveAnAccount;
    this.cancelLabel = cancelLabel;
    this.endGuideline = endGuideline;
    this.space = space;
    this.startGuideline = startGuideline;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentAuthWelcomeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_auth_welcome, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root because attachToRoot was false; with true, the inflater
    // would have returned parent.
    return bind(root);
  }

  public static FragmentAuthWelcomeBinding bind(View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.btn_create_account;
      // Each assignment casts the generic result to the declared type, so a view with the right id
      // but another class throws ClassCastException before the null check.
      MaterialButton btnCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateAccount == null) {
        break missingId;
      }

      id = R.id.btn_have_an_account;
      MaterialButton btnHaveAnAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnHaveAnAccount == null) {
        break missingId;
      }

      id = R.id.cancel_label;
      TextView cancelLabel = ViewBindings.findChildViewById(rootView, id);
      if (cancelLabel == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // title takes its id from com.tortario.wand.R rather than this package's R. The layout's title
      // view must carry that resource id, and a failure message names that resource.
      id = com.tortario.wand.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ElderToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eight lookups returned non-null, so every field is set. The cast
      // requires the root to be a ConstraintLayout.
      return new FragmentAuthWelcomeBinding((ConstraintLayout) rootView, btnCreateAccount, btnHaveAnAccount,
          cancelLabel, endGuideline, space, startGuideline, title, toolbar);
    }
    // id holds whichever lookup failed first. If both cancel_label and toolbar were absent, only
    // cancel_label is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
