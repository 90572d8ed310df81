/*
 * Binds the fragment_registration layout to typed fields, including a nested
 * PasswordRequirementsBinding for the password requirements block. inflate creates the tree and
 * hands its root to bind. bind finds nine children in a fixed order and binds the nested block as
 * soon as its view is found. It then builds the instance, or throws with the resource name of the
 * first id that came back null. Two fields are named differently from their ids:
 * createAccountButton holds btn_continue and signInButton holds login_label.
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

/** View binding for the registration screen layout. */
public final class FragmentRegistrationBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton createAccountButton;

  @NonNull public final ElderTextInput email;

  @NonNull public final Guideline endGuideline;

  @NonNull public final TextView signInButton;

  @NonNull public final ElderTextInput password;

  @NonNull public final PasswordRequirementsBinding passwordRequirements;

  @NonNull public final Guideline startGuideline;

  @NonNull public final TextView title;

  @NonNull public final ElderToolbar toolbar;

  /**
   * Parameters are named after the ids, not the fields: btnContinue is stored as
   * createAccountButton and loginLabel as signInButton. email and password are both
   * ElderTextInput, and title and loginLabel are both TextView, so swapping either pair still
   * compiles.
   */
  public FragmentRegistrationBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnContinue,
      @NonNull ElderTextInput email,
      @NonNull Guideline endGuideline,
      @NonNull TextView loginLabel,
      @NonNull ElderTextInput password,
      @NonNull PasswordRequirementsBinding passwordRequirements,
      @NonNull Guideline startGuideline,
      @NonNull TextView title,
      @NonNull ElderToolbar toolbar) {
    this.rootView = rootView;
    this.createAccountButton = btnContinue;
    this.email = email;
    this.endGuideline = endGuideline;
    this.signInButton = loginLabel;
    this.password = password;
    this.passwordRequirements = passwordRequirements;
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
  public static FragmentRegistrationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params. parent must be non-null
    // whenever attachToParent is true, or addView throws.
    View root = inflater.inflate(R.layout.fragment_registration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRegistrationBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.btn_continue;
      // The id must name a MaterialButton; a view of another type under this id throws
      // ClassCastException at this assignment instead of reaching the missing-id message.
      MaterialButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.email;
      ElderTextInput email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      // The guideline ids carry a trailing 1 (end_guideline1, start_guideline1), while the fields
      // drop it.
      id = R.id.end_guideline1;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.login_label;
      TextView loginLabel = ViewBindings.findChildViewById(rootView, id);
      if (loginLabel == null) {
        break missingId;
      }

      id = R.id.password;
      ElderTextInput password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_requirements;
      // Found as a plain View and wrapped only after the null check. Anything
      // PasswordRequirementsBinding.bind throws passes straight out of this method, not through
      // the missing-id message. Because this happens before startGuideline, title and toolbar are
      // looked up, such an error wins even if those are also missing.
      View passwordRequirements = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirements == null) {
        break missingId;
      }
      PasswordRequirementsBinding binding_passwordRequirements =
          PasswordRequirementsBinding.bind(passwordRequirements);

      id = R.id.start_guideline1;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // Taken from com.tortario.wand.R, unlike the other ids here. The title view must carry that id
      // or binding fails.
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

      // The cast needs a ConstraintLayout root and throws ClassCastException otherwise. Arguments
      // must stay in constructor order, since several share a type.
      return new FragmentRegistrationBinding(
          (ConstraintLayout) rootView,
          btnContinue,
          email,
          endGuideline,
          loginLabel,
          password,
          binding_passwordRequirements,
          startGuideline,
          title,
          toolbar);
    }
    // For example, if only toolbar is absent, id still holds R.id.toolbar here and the message
    // ends in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
