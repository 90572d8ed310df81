/*
 * Binds a text-input layout's edit field and its TextInputLayout wrapper. bind finds both beneath
 * the given root, which may be any View type since it is stored without a cast, and throws
 * NullPointerException naming the first id it could not find.
 */
package com.tortario.commonui.databinding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.tortario.commonui.CommonUiIds;

public final class ElderInputBinding implements ViewBinding {
  public final View rootView;

  public final TextInputEditText inputField;

  public final TextInputLayout inputLayout;

  public ElderInputBinding(View rootView, TextInputEditText inputField,
      TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.inputField = inputField;
    this.inputLayout = inputLayout;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ElderInputBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // inputField is checked before inputLayout, so when both are absent the error names
      // inputField.
      id = CommonUiIds.inputField;
      TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = CommonUiIds.inputLayout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The one construction path in bind; reaching it means both lookups returned views.
      return new ElderInputBinding(rootView, inputField, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
