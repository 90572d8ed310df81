/*
 * Binds the views of R.layout.fragment_account to typed final fields so callers reach each one
 * without their own findViewById calls. A caller either calls inflate, which inflates the layout,
 * attaches it to parent when asked and passes the new tree to bind, or calls bind directly on a
 * tree it already holds. bind looks up every required child id in a fixed order and wraps the
 * loader child in its own ElderRootBinding. It builds the object only after every lookup
 * succeeded; the first id not found stops the lookups and is named in a NullPointerException.
 * Fields are final, so a binding never switches to another tree.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.ElderTextInput;
import com.tortario.commonui.databinding.ElderRootBinding;

/**
 * Each instance holds the root, 28 child views and one nested binding (loader), all set once in
 * the constructor.
 */
public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Top of the bound tree: bind casts its argument to ConstraintLayout to fill this, so it is the
   * same object inflate created or the caller passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final MaterialButton deleteAccountButton;

  /**
   * The divider fields are typed plain View, so callers get only base View methods on them unless
   * they cast.
   */
  @NonNull
  public final View dividerEmail;

  @NonNull
  public final View dividerFirstname;

  @NonNull
  public final View dividerName2;

  @NonNull
  public final TextView email;

  @NonNull
  public final LinearLayoutCompat emailGroup;

  @NonNull
  public final TextView emailHeading;

  @NonNull
  public final TextView firstName;

  /**
   * Typed ElderTextInput because bind requests that class for first_name_edit; a view of another
   * class under that id makes bind throw ClassCastException rather than store it.
   */
  @NonNull
  public final ElderTextInput firstNameEdit;

  @NonNull
  public final TextView firstNameHeading;

  @NonNull
  public final LinearLayoutCompat firstnameGroup;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgWand;

  @NonNull
  public final TextView lastName;

  @NonNull
  public final ElderTextInput lastNameEdit;

  @NonNull
  public final TextView lastNameHeading;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * Unlike the other fields this holds a binding, not a view: bind finds the loader child as a
   * plain View and stores the result of ElderRootBinding.bind on it, and there is no separate
   * field for the loader view.
   */
  @NonNull
  public final ElderRootBinding loader;

  @NonNull
  public final LinearLayoutCompat name2Group;

  @NonNull
  public final TextView nameHeading;

  @NonNull
  public final TextView parentsEmailHeading;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView txtChangePassword;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView username;

  @NonNull
  public final TextView usernameHeading;

  public FragmentAccountBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline, @NonNull MaterialButton deleteAccountButton,
      @NonNull View dividerEmail, @NonNull View dividerFirstname, @NonNull View dividerName2,
      @NonNull TextView email, @NonNull LinearLayoutCompat emailGroup,
      @NonNull TextView emailHeading, @NonNull TextView firstName,
      @NonNull ElderTextInput firstNameEdit, @NonNull TextView firstNameHeading,
      @NonNull LinearLayoutCompat firstnameGroup, @NonNull ImageView imgBg,
      @NonNull ImageView imgWand, @NonNull TextView lastName, @NonNull ElderTextInput lastNameEdit,
      @NonNull TextView lastNameHeading, @NonNull Guideline leftGuideline,
      @NonNull ElderRootBinding loader, @NonNull LinearLayoutCompat name2Group,
      @NonNull TextView nameHeading, @NonNull TextView parentsEmailHeading,
      @NonNull Guideline rightGuideline, @NonNull NestedScrollView scrollView,
      @NonNull Guideline topGuideline, @NonNull TextView txtChangePassword,
      @NonNull TextView txtTitle, @NonNull TextView username,
      @NonNull TextView usernameHeading) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.deleteAccountButton = deleteAccountButton;
    this.dividerEmail = dividerEmail;
    this.dividerFirstname = dividerFirstname;
    this.dividerName2 = dividerName2;
    this.email = email;
    this.emailGroup = emailGroup;
    this.emailHeading = emailHeading;
    this.firstName = firstName;
    this.firstNameEdit = firstNameEdit;
    this.firstNameHeading = firstNameHeading;
    this.firstnameGroup = firstnameGroup;
    this.imgBg = imgBg;
    this.imgWand = imgWand;
    this.lastName = lastName;
    this.lastNameEdit = lastNameEdit;
    this.lastNameHeading = lastNameHeading;
    this.leftGuideline = leftGuideline;
    this.loader = loader;
    this.name2Group = name2Group;
    this.nameHeading = nameHeading;
    this.parentsEmailHeading = parentsEmailHeading;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.topGuideline = topGuideline;
    this.txtChangePassword = txtChangePassword;
    this.txtTitle = txtTitle;
    this.username = username;
    this.usernameHeading = usernameHeading;
  }

  /**
   * Satisfies ViewBinding with the stored root; for an object built by inflate with attachToParent
   * true, this is the view that was added to parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent goes to LayoutInflater with attachToRoot false, so it is used only to build layout
   * params and the call returns the layout's own root rather than parent; attaching, if requested,
   * is done by the addView below.
   */
  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    // When attachToParent is true parent must be non-null, otherwise addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a required view is missing the exception is thrown while
    // the inflated tree is already inside parent.
    return bind(root);
  }

  /**
   * id is set before each lookup, so when a lookup returns null and breaks out, id still holds the
   * view that was missing. Example: if btn_delete_account is absent, bottom_guideline is found, id
   * becomes R.id.btn_delete_account, the null check breaks out and the message names that id; the
   * remaining ids are never looked up. Only the first missing id in this order is reported.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    int id;
    // break leaves this labelled block and skips its return, so control reaches the throw below
    // only when a lookup returned null.
    missingId: {
      id = R.id.bottom_guideline;
      // findChildViewById is generic, so the assignment to Guideline checks the type: a view of
      // another class under this id throws ClassCastException here instead of yielding null.
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_delete_account;
      MaterialButton deleteAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountButton == null) {
        break missingId;
      }

      id = R.id.divider_email;
      View dividerEmail = ViewBindings.findChildViewById(rootView, id);
      if (dividerEmail == null) {
        break missingId;
      }

      id = R.id.divider_firstname;
      View dividerFirstname = ViewBindings.findChildViewById(rootView, id);
      if (dividerFirstname == null) {
        break missingId;
      }

      id = R.id.divider_name2;
      View dividerName2 = ViewBindings.findChildViewById(rootView, id);
      if (dividerName2 == null) {
        break missingId;
      }

      id = R.id.email;
      TextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_group;
      LinearLayoutCompat emailGroup = ViewBindings.findChildViewById(rootView, id);
      if (emailGroup == null) {
        break missingId;
      }

      id = R.id.email_heading;
      TextView emailHeading = ViewBindings.findChildViewById(rootView, id);
      if (emailHeading == null) {
        break missingId;
      }

      id = R.id.first_name;
      TextView firstName = ViewBindings.findChildViewById(rootView, id);
      if (firstName == null) {
        break missingId;
      }

      id = R.id.first_name_edit;
      ElderTextInput firstNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEdit == null) {
        break missingId;
      }

      id = R.id.first_name_heading;
      TextView firstNameHeading = ViewBindings.findChildViewById(rootView, id);
      if (firstNameHeading == null) {
        break missingId;
      }

      id = R.id.firstname_group;
      LinearLayoutCompat firstnameGroup = ViewBindings.findChildViewById(rootView, id);
      if (firstnameGroup == null) {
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

      id = R.id.last_name;
      TextView lastName = ViewBindings.findChildViewById(rootView, id);
      if (lastName == null) {
        break missingId;
      }

      id = R.id.last_name_edit;
      ElderTextInput lastNameEdit = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEdit == null) {
        break missingId;
      }

      id = R.id.last_name_heading;
      TextView lastNameHeading = ViewBindings.findChildViewById(rootView, id);
      if (lastNameHeading == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.loader;
      // Fetched as plain View because its typed children are resolved by ElderRootBinding.bind,
      // which receives this view as its root.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so if ElderRootBinding.bind throws, that exception
      // surfaces before later missing ids such as name2_group are checked.
      ElderRootBinding binding_loader = ElderRootBinding.bind(loader);

      id = R.id.name2_group;
      LinearLayoutCompat name2Group = ViewBindings.findChildViewById(rootView, id);
      if (name2Group == null) {
        break missingId;
      }

      id = R.id.name_heading;
      TextView nameHeading = ViewBindings.findChildViewById(rootView, id);
      if (nameHeading == null) {
        break missingId;
      }

      id = R.id.parents_email_heading;
      TextView parentsEmailHeading = ViewBindings.findChildViewById(rootView, id);
      if (parentsEmailHeading == null) {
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

      id = R.id.txt_change_password;
      TextView txtChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (txtChangePassword == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_heading;
      TextView usernameHeading = ViewBindings.findChildViewById(rootView, id);
      if (usernameHeading == null) {
        break missingId;
      }

      // The root is cast only after every child was found; a root that is not a ConstraintLayout
      // throws ClassCastException here. binding_loader fills the loader slot of the constructor.
      return new FragmentAccountBinding((ConstraintLayout) rootView, bottomGuideline,
          deleteAccountButton, dividerEmail, dividerFirstname, dividerName2, email, emailGroup,
          emailHeading, firstName, firstNameEdit, firstNameHeading, firstnameGroup, imgBg, imgWand,
          lastName, lastNameEdit, lastNameHeading, leftGuideline, binding_loader, name2Group,
          nameHeading, parentsEmailHeading, rightGuideline, scrollView, topGuideline,
          txtChangePassword, txtTitle, username, usernameHeading);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the view instead of showing a bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
