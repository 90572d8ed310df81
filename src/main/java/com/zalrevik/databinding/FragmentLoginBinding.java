/*
 * Exposes the login screen layout as typed fields: inflate builds the tree and bind resolves the
 * login button, the two custom text inputs, the guidelines, the labels, a spacer and the toolbar
 * by id, then stores them with the root. The loader entry is an included layout, so bind finds its
 * root view and wraps it in its own ElderRootBinding, which must also succeed. The first missing
 * view stops binding with an exception.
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
import com.tortario.commonui.ElderTextInputUsernameEmail;
import com.tortario.commonui.ElderToolbar;
import com.tortario.commonui.databinding.ElderRootBinding;

/**
 * The FragmentLoginBinding class serves as a simplified and type-safe interface for
 * interacting with the views defined in {@link R.layout} fragment_login.xml
 */
public final class FragmentLoginBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogin;

  @NonNull
  public final ElderTextInputUsernameEmail emailUsername;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView forgetPasswordLabel;

  /**
   * Holds the ElderRootBinding built from the view with the loader id, rather than that view
   * itself.
   */
  @NonNull
  public final ElderRootBinding loader;

  @NonNull
  public final ElderTextInput password;

  /**
   * Typed as a plain View, so bind accepts any view class that carries the space id.
   */
  @NonNull
  public final View space;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final ElderToolbar toolbar;

  public FragmentLoginBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnLogin,
      @NonNull ElderTextInputUsernameEmail emailUsername, @NonNull Guideline endGuideline,
      @NonNull TextView forgetPasswordLabel, @NonNull ElderRootBinding loader,
      @NonNull ElderTextInput password, @NonNull View space, @NonNull Guideline startGuideline,
      @NonNull TextView title, @NonNull ElderToolbar toolbar) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.emailUsername = emailUsername;
    this.endGuideline = endGuideline;
    this.forgetPasswordLabel = forgetPasswordLabel;
    this.loader = loader;
    this.password = password;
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
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the layout root, not the parent. The root is added by
    // hand only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.email_username;
      ElderTextInputUsernameEmail emailUsername = ViewBindings.findChildViewById(rootView, id);
      if (emailUsername == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.forget_password_label;
      TextView forgetPasswordLabel = ViewBindings.findChildViewById(rootView, id);
      if (forgetPasswordLabel == null) {
        break missingId;
      }

      id = R.id.loader;
      // Looked up as a plain View and passed to ElderRootBinding.bind. Any exception thrown there
      // propagates directly and is not turned into the missing-id message after this block.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ElderRootBinding binding_loader = ElderRootBinding.bind(loader);

      id = R.id.password;
      ElderTextInput password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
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

      // This id comes from com.tortario.wand.R rather than the app's R, so the title view in the
      // layout must carry that resource's id.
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

      // The nested loader binding is passed in place of the loader view. The root is cast to
      // ConstraintLayout only now, after every lookup has succeeded.
      return new FragmentLoginBinding((ConstraintLayout) rootView, btnLogin, emailUsername,
          endGuideline, forgetPasswordLabel, binding_loader, password, space, startGuideline, title,
          toolbar);
    }
    // For example, if every view up to start_guideline is found but the title is not, id holds the
    // title id and that resource's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
