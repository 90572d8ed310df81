/*
 * Binds the fragment_hello_guardian layout. inflate builds the tree, and bind resolves fifteen
 * required children, four of them ElderTextInput fields, wrapping the included loader and
 * password_requirements views in their own nested bindings. The constructor stores everything in
 * final fields, so a built instance has every view present. The first missing id ends the lookups
 * and is reported by resource name in a NullPointerException.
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
import com.tortario.commonui.BottomFadingEdgeScrollView;
import com.tortario.commonui.ElderTextInput;
import com.tortario.commonui.ElderToolbar;
import com.tortario.commonui.databinding.ElderRootBinding;

public final class FragmentHelloGuardianBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BottomFadingEdgeScrollView bottomFadingEdgeScrollView;

  /**
   * Bound from id btn_continue.
   */
  @NonNull
  public final MaterialButton continueButton;

  @NonNull
  public final Guideline endGuideline;

  /**
   * An ElderRootBinding for the included loader view, not the view itself.
   */
  @NonNull
  public final ElderRootBinding loader;

  @NonNull
  public final TextView loginLabel;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final ElderTextInput name;

  /**
   * Bound from id parent_email.
   */
  @NonNull
  public final ElderTextInput parentEmail;

  @NonNull
  public final ElderTextInput password;

  /**
   * Nested PasswordRequirementsBinding built from the view with id password_requirements.
   */
  @NonNull
  public final PasswordRequirementsBinding passwordRequirements;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView statusDescription;

  @NonNull
  public final TextView title;

  @NonNull
  public final ElderToolbar toolbar;

  /**
   * Looked up last, so it is reported missing only when every other id was found.
   */
  @NonNull
  public final ElderTextInput username;

  public FragmentHelloGuardianBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomFadingEdgeScrollView bottomFadingEdgeScrollView,
      @NonNull MaterialButton continueButton, @NonNull Guideline endGuideline,
      @NonNull ElderRootBinding loader, @NonNull TextView loginLabel,
      @NonNull Guideline middleGuideline, @NonNull ElderTextInput name,
      @NonNull ElderTextInput parentEmail, @NonNull ElderTextInput password,
      @NonNull PasswordRequirementsBinding passwordRequirements,
      @NonNull Guideline startGuideline, @NonNull TextView statusDescription,
      @NonNull TextView title, @NonNull ElderToolbar toolbar, @NonNull ElderTextInput username) {
    this.rootView = rootView;
    this.bottomFadingEdgeScrollView = bottomFadingEdgeScrollView;
    this.continueButton = continueButton;
    this.endGuideline = endGuideline;
    this.loader = loader;
    this.loginLabel = loginLabel;
    this.middleGuideline = middleGuideline;
    this.name = name;
    this.parentEmail = parentEmail;
    this.password = password;
    this.passwordRequirements = passwordRequirements;
    this.startGuideline = startGuideline;
    this.statusDescription = statusDescription;
    this.title = title;
    this.toolbar = toolbar;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is passed as false, so the inflater only derives layout parameters from parent.
   * Attaching is a separate addView call, which needs a non-null parent when attachToParent is
   * true.
   */
  @NonNull
  public static FragmentHelloGuardianBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_hello_guardian, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects the ConstraintLayout root of fragment_hello_guardian, and lookups run below it in the
   * order shown. A root of another type fails with ClassCastException, but only at the final
   * constructor call.
   */
  @NonNull
  public static FragmentHelloGuardianBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so a break leaves the missing view's id here for the error
    // message.
    int id;
    missingId: {
      id = R.id.bottomFadingEdgeScrollView;
      BottomFadingEdgeScrollView bottomFadingEdgeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bottomFadingEdgeScrollView == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      MaterialButton continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Bound immediately after the loader view is found, ahead of the remaining lookups.
      ElderRootBinding binding_loader = ElderRootBinding.bind(loader);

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

      id = R.id.name;
      // Four fields share the ElderTextInput type, so a swapped id or argument still compiles and
      // wires the wrong view to a field.
      ElderTextInput name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.parent_email;
      ElderTextInput parentEmail = ViewBindings.findChildViewById(rootView, id);
      if (parentEmail == null) {
        break missingId;
      }

      id = R.id.password;
      ElderTextInput password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_requirements;
      View passwordRequirements = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirements == null) {
        break missingId;
      }
      // The raw view is kept only long enough to build this nested binding; the result holds
      // binding_passwordRequirements.
      PasswordRequirementsBinding binding_passwordRequirements = PasswordRequirementsBinding.bind(passwordRequirements);

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.status_description;
      TextView statusDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      // title uses com.tortario.wand.R while the other ids use this module's R. The layout must carry
      // that exact id.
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

      id = R.id.username;
      ElderTextInput username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. name, parentEmail and password must stay in
      // constructor order, because the compiler cannot catch a swap among parameters of the same
      // type.
      return new FragmentHelloGuardianBinding((ConstraintLayout) rootView, bottomFadingEdgeScrollView,
          continueButton, endGuideline, binding_loader, loginLabel, middleGuideline, name,
          parentEmail, password, binding_passwordRequirements, startGuideline, statusDescription,
          title, toolbar, username);
    }
    // Example: if only username is missing, fourteen lookups succeed first and id ends as
    // R.id.username. The message then carries that id's package:id/username name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
