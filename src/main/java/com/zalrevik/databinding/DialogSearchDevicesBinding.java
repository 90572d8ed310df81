/*
 * Inflates or wraps the dialog_search_devices layout and keeps typed references to its button,
 * warning and text views. inflate builds the view tree and hands its root to bind. bind looks up
 * five children by id in a fixed order, and it either constructs the binding or throws with the
 * name of the first id it could not find. The constructor only stores references, so callers
 * normally go through inflate or bind.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

/**
 * Every field is final and set once by the constructor. bind passes the root view for both
 * rootView and container, so getRoot returns the same object as container.
 */
public final class DialogSearchDevicesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton connectLifxButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView lightsWarning;

  @NonNull
  public final TextView setUpManuallyButton;

  @NonNull
  public final TextView setUpManuallyText;

  @NonNull
  public final TextView textDevicesAvailable;

  public DialogSearchDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton connectLifxButton, @NonNull ConstraintLayout container,
      @NonNull TextView lightsWarning, @NonNull TextView setUpManuallyButton,
      @NonNull TextView setUpManuallyText, @NonNull TextView textDevicesAvailable) {
    this.rootView = rootView;
    this.connectLifxButton = connectLifxButton;
    this.container = container;
    this.lightsWarning = lightsWarning;
    this.setUpManuallyButton = setUpManuallyButton;
    this.setUpManuallyText = setUpManuallyText;
    this.textDevicesAvailable = textDevicesAvailable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSearchDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the layout's own root rather
    // than parent, while parent still supplies layout params; the root is then attached by hand.
    // When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.dialog_search_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSearchDevicesBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block leaves id holding the id whose lookup failed, and the code after
    // the block turns that id into the error message.
    missingId: {
      id = R.id.button_connect_lifx;
      AppCompatButton connectLifxButton = ViewBindings.findChildViewById(rootView, id);
      if (connectLifxButton == null) {
        break missingId;
      }

      // container is the root itself, not a looked-up child. The cast throws ClassCastException if
      // the layout root is not a ConstraintLayout, and it happens after only the first lookup has
      // run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.lights_warning;
      TextView lightsWarning = ViewBindings.findChildViewById(rootView, id);
      if (lightsWarning == null) {
        break missingId;
      }

      id = R.id.set_up_manually_button;
      TextView setUpManuallyButton = ViewBindings.findChildViewById(rootView, id);
      if (setUpManuallyButton == null) {
        break missingId;
      }

      id = R.id.set_up_manually_text;
      TextView setUpManuallyText = ViewBindings.findChildViewById(rootView, id);
      if (setUpManuallyText == null) {
        break missingId;
      }

      id = R.id.text_devices_available;
      TextView textDevicesAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textDevicesAvailable == null) {
        break missingId;
      }

      return new DialogSearchDevicesBinding((ConstraintLayout) rootView, connectLifxButton,
          container, lightsWarning, setUpManuallyButton, setUpManuallyText, textDevicesAvailable);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives a "package:id/entry" string, so a missing lights_warning yields a
    // message ending in id/lights_warning; the lookups after the first failure never run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
