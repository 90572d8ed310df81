/*
 * Binds fragment_user_info, a form with first-name and last-name inputs, a create-account button,
 * a toolbar, two text views, two guidelines, a spacer view and an included loader layout. inflate
 * creates the view tree and hands its root to bind. bind resolves ten ids in order and wraps the
 * loader view in an ElderRootBinding. It then either constructs this binding or throws with the
 * name of the first missing id.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.ElderTextInput;
import com.tortario.commonui.ElderToolbar;
import com.tortario.commonui.databinding.ElderRootBinding;

public final class FragmentUserInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton createAccountButton;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ElderTextInput firstName;

  @NonNull
  public final ElderTextInput lastName;

  @NonNull
  public final ElderRootBinding loader;

  @NonNull
  public final TextView loginLabel;

  /**
   * space is typed only as View, so any view class can carry the space id without a cast failure.
   */
  @NonNull
  public final View space;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final ElderToolbar toolbar;

  /**
   * The parameter order matches both the field order and the argument order in bind. Several
   * parameters share a type (two Guidelines, two ElderTextInputs, two TextViews), so swapping them
   * still compiles but silently mislabels views.
   */
  public FragmentUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton createAccountButton, @NonNull Guideline endGuideline,
      @NonNull ElderTextInput firstName, @NonNull ElderTextInput lastName,
      @NonNull ElderRootBinding loader, @NonNull TextView loginLabel, @NonNull View space,
      @NonNull Guideline startGuideline, @NonNull TextView title, @NonNull ElderToolbar toolbar) {
    this.rootView = rootView;
    this.createAccountButton = createAccountButton;
    this.endGuideline = endGuideline;
    this.firstName = firstName;
    this.lastName = lastName;
    this.loader = loader;
    this.loginLabel = loginLabel;
    this.space = space;
    this.startGuideline = startGuideline;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the layout root instead of parent; parent must be non-null when
    // attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_user_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_create_account;
      MaterialButton createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.first_name;
      // The lookup casts to ElderTextInput on assignment, so a view of another class under
      // first_name or last_name throws ClassCastException instead of reporting a missing id.
      ElderTextInput firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.last_name;
      ElderTextInput lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader binding is built before the five remaining lookups, so it is created even if a
      // later id is missing and the method then throws.
      ElderRootBinding binding_loader = ElderRootBinding.bind(loader);

      id = R.id.login_label;
      TextView loginLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginLabel == null) {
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

      // title uses the id from com.tortario.wand.R rather than the app's R class.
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

      return new FragmentUserInfoBinding((ConstraintLayout) rootView, createAccountButton,
          endGuideline, firstName, lastName, binding_loader, loginLabel, space, startGuideline,
          title, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if only toolbar is absent, every earlier lookup and the loader binding have
    // already run, id holds R.id.toolbar, and the message ends in id/toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
