/*
 * Binds view_new_devices_available_item_first: a button, a description, two images, a separator
 * and a title, looked up under the root in a fixed order. inflate builds the tree with a required
 * parent and passes the root to bind. bind returns the binding once all six views are found, and
 * otherwise throws a NullPointerException naming the first absent id. Five ids come from the app's
 * R class, and the title id comes from com.tortario.wand.R.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class NewDevicesAvailableItemFirstBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AppCompatButton connectDeviceButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * Held as a plain View, so no widget class is required of it.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView title;

  public NewDevicesAvailableItemFirstBinding(@NonNull ConstraintLayout root,
      @NonNull AppCompatButton connectDeviceButton, @NonNull TextView description,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage, @NonNull View separator,
      @NonNull TextView title) {
    this.root = root;
    this.connectDeviceButton = connectDeviceButton;
    this.description = description;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.separator = separator;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static NewDevicesAvailableItemFirstBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params. When attachToParent is true, the root is added to
    // parent by hand after inflation.
    View root = inflater.inflate(R.layout.view_new_devices_available_item_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDevicesAvailableItemFirstBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // The id connect_new_device_button fills connectDeviceButton, and an error message uses the
      // id name.
      id = R.id.connect_new_device_button;
      AppCompatButton connectDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (connectDeviceButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.first_image;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_image;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.separator;
      // Because separator is typed View, this lookup fails only when the id is absent, never on a
      // type mismatch.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      // This id comes from com.tortario.wand.R, not the app's R used for the other five. A title view
      // whose id comes from elsewhere would not be found.
      id = com.tortario.wand.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new NewDevicesAvailableItemFirstBinding((ConstraintLayout) rootView,
          connectDeviceButton, description, firstImage, secondImage, separator, title);
    }
    // Reached only through a break, with id holding whichever of the six ids was being checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
