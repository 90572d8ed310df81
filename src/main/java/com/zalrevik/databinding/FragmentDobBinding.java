/*
 * Binds the fragment_dob layout. inflate creates the view tree, and bind resolves ten required
 * children by id, wrapping the included loader view in its own ElderRootBinding. The constructor
 * then stores everything in final fields. Lookups run in a fixed order and stop at the first
 * absent view, which is reported by resource name in a NullPointerException.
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
import com.tortario.commonui.ElderToolbar;
import com.tortario.commonui.databinding.ElderRootBinding;

public final class FragmentDobBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton continueButton;

  /**
   * This is a MaterialButton, not a text field, bound from id date_field.
   */
  @NonNull
  public final MaterialButton dateField;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Holds the nested binding for the loader view, not the view itself; the constructor receives it
   * as loaderBinding.
   */
  @NonNull
  public final ElderRootBinding loader;

  @NonNull
  public final TextView loginLabel;

  @NonNull
  public final Guideline middleGuideline;

  /**
   * Typed as a plain View, so any view type that carries id space satisfies the lookup.
   */
  @NonNull
  public final View space;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final ElderToolbar toolbar;

  public FragmentDobBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton continueButton,
      @NonNull MaterialButton dateField, @NonNull Guideline endGuideline,
      @NonNull ElderRootBinding loaderBinding, @NonNull TextView loginLabel,
      @NonNull Guideline middleGuideline, @NonNull View space, @NonNull Guideline startGuideline,
      @NonNull TextView title, @NonNull ElderToolbar toolbar) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.dateField = dateField;
    this.endGuideline = endGuideline;
    this.loader = loaderBinding;
    this.loginLabel = loginLabel;
    this.middleGuideline = middleGuideline;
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

  /**
   * Passes parent only so the inflater can build fitting layout parameters. Attaching is done
   * separately, and with attachToParent true a null parent throws in addView.
   */
  @NonNull
  public static FragmentDobBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dob, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ConstraintLayout root, because it is cast when the binding is
   * built. A root of another type throws ClassCastException, but only after every lookup has
   * succeeded.
   */
  @NonNull
  public static FragmentDobBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.id.btn_continue;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.date_field;
      MaterialButton dateField = ViewBindings.findChildViewById(rootView, id);
      if (dateField == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.loader;
      // The search starts at rootView's children, so a view with this id on the root itself would
      // not be found.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Built right after the loader view is found, before the remaining lookups run.
      ElderRootBinding loaderBinding = ElderRootBinding.bind(loader);

      id = R.id.login_label;
      TextView loginLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginLabel == null) {
        break missingId;
      }

      id = R.id.middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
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

      // title's id comes from com.tortario.wand.R; every other id here is from this module's R.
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

      // Every id was found; loaderBinding takes the place of the raw loader view in the
      // constructor call.
      return new FragmentDobBinding((ConstraintLayout) rootView, continueButton, dateField, endGuideline,
          loaderBinding, loginLabel, middleGuideline, space, startGuideline, title, toolbar);
    }
    // Example: if date_field is missing but btn_continue is present, id still holds date_field's
    // value here, so the message names date_field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
