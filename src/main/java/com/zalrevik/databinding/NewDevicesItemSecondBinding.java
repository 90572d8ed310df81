/*
 * Builds a typed view binding for the view_new_devices_available_item_second layout, exposing a
 * description TextView and two ImageViews under a ConstraintLayout root. The inflate method
 * inflates the layout and passes the result to bind, which checks description, first_image and
 * second_image in that order. The first one missing stops the check and throws a
 * NullPointerException that names its resource ID.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class NewDevicesItemSecondBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  public NewDevicesItemSecondBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage) {
    this.rootView = rootView;
    this.description = description;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDevicesItemSecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated root as the return value; when attachToParent is true,
    // it is added to the parent explicitly on the next lines.
    View root = inflater.inflate(R.layout.view_new_devices_available_item_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDevicesItemSecondBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten just before each lookup, so after a break it still holds the ID that
    // failed. For example, a missing first_image exits with id equal to R.id.first_image, and
    // second_image is never searched.
    missingId: {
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

      // The cast needs the given root to be a ConstraintLayout; any other view type causes a
      // ClassCastException here.
      return new NewDevicesItemSecondBinding((ConstraintLayout) rootView, description, firstImage,
          secondImage);
    }
    // getResourceName turns the failing numeric ID into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
