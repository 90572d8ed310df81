/*
 * Binds the manual device dialog layout to typed fields: inflate creates the view tree and passes
 * its root to bind, which resolves the two connect buttons and two text views by id and returns a
 * holder of final fields. Only the three-argument inflate exists here, so callers always pass a
 * parent, or null, and the attach flag explicitly.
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
 * The DialogAddManuallyDevicesBinding class serves as a simplified and type-safe interface for
 * interacting with the views defined in {@link R.layout} dialog_add_manually_devices.xml
 */
public final class DialogAddManuallyDevicesBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton buttonConnectHueManually;

  @NonNull
  public final AppCompatButton buttonConnectLifxManually;

  /**
   * Not looked up by id: bind fills it with the root view, so it is the same ConstraintLayout
   * object as rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView lightsWarning;

  @NonNull
  public final TextView textDevicesAvailable;

  public DialogAddManuallyDevicesBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton buttonConnectHueManually,
      @NonNull AppCompatButton buttonConnectLifxManually, @NonNull ConstraintLayout container,
      @NonNull TextView lightsWarning, @NonNull TextView textDevicesAvailable) {
    this.rootView = rootView;
    this.buttonConnectHueManually = buttonConnectHueManually;
    this.buttonConnectLifxManually = buttonConnectLifxManually;
    this.container = container;
    this.lightsWarning = lightsWarning;
    this.textDevicesAvailable = textDevicesAvailable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddManuallyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the layout's root. Attaching happens below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_add_manually_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddManuallyDevicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_connect_hue_manually;
      AppCompatButton buttonConnectHueManually = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnectHueManually == null) {
        break missingId;
      }

      id = R.id.button_connect_lifx_manually;
      AppCompatButton buttonConnectLifxManually = ViewBindings.findChildViewById(rootView, id);
      if (buttonConnectLifxManually == null) {
        break missingId;
      }

      // The container is the root itself, so no lookup or null check is needed. A root that is not
      // a ConstraintLayout throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.lights_warning;
      TextView lightsWarning = ViewBindings.findChildViewById(rootView, id);
      if (lightsWarning == null) {
        break missingId;
      }

      id = R.id.text_devices_available;
      TextView textDevicesAvailable = ViewBindings.findChildViewById(rootView, id);
      if (textDevicesAvailable == null) {
        break missingId;
      }

      return new DialogAddManuallyDevicesBinding((ConstraintLayout) rootView,
          buttonConnectHueManually, buttonConnectLifxManually, container, lightsWarning,
          textDevicesAvailable);
    }
    // Reached only through a break, with id holding the resource of the first missing view; for
    // example, lights_warning if both buttons were found but that text view was not.
    // getResourceName throws Resources.NotFoundException instead if the id is unknown to these
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
