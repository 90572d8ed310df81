/*
 * Gives typed access to one audio device row's views. inflate builds the row from its layout, adds
 * it to the parent only on request, then calls bind, which finds the three child views by id and
 * fails with a NullPointerException naming the first id it cannot find.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class AudioDeviceListItemBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final ImageView iconDeviceSelected;

  public final ImageView deviceTypeImage;

  public final TextView deviceNameText;

  /**
   * Same object as rootView: bind fills it by casting the root, not by an id lookup.
   */
  public final ConstraintLayout itemRoot;

  public AudioDeviceListItemBinding(ConstraintLayout rootView, ImageView iconDeviceSelected,
      ImageView imgDeviceType, TextView titleDeviceName, ConstraintLayout itemRoot) {
    this.rootView = rootView;
    this.iconDeviceSelected = iconDeviceSelected;
    this.deviceTypeImage = imgDeviceType;
    this.deviceNameText = titleDeviceName;
    this.itemRoot = itemRoot;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AudioDeviceListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false returns the row's own root, not the parent; addView then attaches it only when
    // asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.view_audio_device_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AudioDeviceListItemBinding bind(View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      // id is set before each lookup, so if img_device_type is missing the break leaves id there
      // and the message names it.
      id = R.id.icon_device_selected;
      ImageView iconDeviceSelected = ViewBindings.findChildViewById(rootView, id);
      if (iconDeviceSelected == null) {
        break missingId;
      }

      id = R.id.img_device_type;
      ImageView imgDeviceType = ViewBindings.findChildViewById(rootView, id);
      if (imgDeviceType == null) {
        break missingId;
      }

      id = R.id.title_device_name;
      TextView titleDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (titleDeviceName == null) {
        break missingId;
      }

      ConstraintLayout itemRoot = (ConstraintLayout) rootView;

      return new AudioDeviceListItemBinding((ConstraintLayout) rootView, iconDeviceSelected,
          imgDeviceType, titleDeviceName, itemRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
