/*
 * Binds a password-requirements layout. bind looks up five TextViews by resource id under a given
 * root view. If all are found, it wraps them and the root, cast to LinearLayoutCompat, in an
 * immutable holder whose getRoot returns that root. Lookups run in a fixed order and stop at the
 * first absent id, which is reported by its resource name in a NullPointerException.
 */
package com.zalrevik.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class PasswordRequirementsBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  @NonNull
  public final TextView passwordRequirementLowerUpperCase;

  @NonNull
  public final TextView passwordRequirementMinCharacters;

  @NonNull
  public final TextView passwordRequirementNumber;

  @NonNull
  public final TextView passwordRequirementSpecialCharacter;

  @NonNull
  public final TextView passwordRequirementTitle;

  /**
   * Stores the views as given with no checks, so the non-null contract depends on callers such as
   * bind.
   */
  public PasswordRequirementsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView passwordRequirementLowerUpperCase,
      @NonNull TextView passwordRequirementMinCharacters,
      @NonNull TextView passwordRequirementNumber,
      @NonNull TextView passwordRequirementSpecialCharacter,
      @NonNull TextView passwordRequirementTitle) {
    this.rootView = rootView;
    this.passwordRequirementLowerUpperCase = passwordRequirementLowerUpperCase;
    this.passwordRequirementMinCharacters = passwordRequirementMinCharacters;
    this.passwordRequirementNumber = passwordRequirementNumber;
    this.passwordRequirementSpecialCharacter = passwordRequirementSpecialCharacter;
    this.passwordRequirementTitle = passwordRequirementTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordRequirementsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that, after a break, the code below the block can name
    // the one that failed.
    int id;
    // Each lookup breaks out of this labeled block on null, and only when all five succeed does
    // the return inside run, so reaching the code after the block always means a view is missing.
    // For example, if the number view is absent, id holds R.id.password_requirement_number at the
    // break.
    missingId: {
      id = R.id.password_requirement_lower_upper_case;
      TextView passwordRequirementLowerUpperCase = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementLowerUpperCase == null) {
        break missingId;
      }

      id = R.id.password_requirement_min_characters;
      TextView passwordRequirementMinCharacters = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementMinCharacters == null) {
        break missingId;
      }

      id = R.id.password_requirement_number;
      TextView passwordRequirementNumber = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementNumber == null) {
        break missingId;
      }

      id = R.id.password_requirement_special_character;
      TextView passwordRequirementSpecialCharacter = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementSpecialCharacter == null) {
        break missingId;
      }

      id = R.id.password_requirement_title;
      TextView passwordRequirementTitle = ViewBindings.findChildViewById(rootView, id);
      if (passwordRequirementTitle == null) {
        break missingId;
      }

      // The cast requires the root itself to be a LinearLayoutCompat; any other root type throws
      // ClassCastException here even when every child was found.
      return new PasswordRequirementsBinding((LinearLayoutCompat) rootView,
          passwordRequirementLowerUpperCase, passwordRequirementMinCharacters,
          passwordRequirementNumber, passwordRequirementSpecialCharacter, passwordRequirementTitle);
    }
    // getResourceName turns the int id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
