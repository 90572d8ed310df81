/*
 * Holds direct references to the root and four child views of one inflated item layout, so callers
 * can reach them without repeated lookups. `inflate` builds the view tree without attaching it,
 * adds it to the parent if asked, then passes the root to `bind`. `bind` finds each child by id
 * and either builds the binding or throws, naming the first id it could not find.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class DevicesAndSpellsItemFirstBinding implements ViewBinding {
  /**
   * This is the same view that `getRoot` returns; every other field is a descendant found under
   * it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView globalImage;

  @NonNull
  public final AppCompatButton seeDevicesButton;

  public DevicesAndSpellsItemFirstBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull TextView description,
      @NonNull ImageView globalImage, @NonNull AppCompatButton seeDevicesButton) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.description = description;
    this.globalImage = globalImage;
    this.seeDevicesButton = seeDevicesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevicesAndSpellsItemFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_devices_and_spells_item_first, parent, false);
    // The layout is inflated with attach set to false, so the returned view is the layout's own
    // root rather than the parent. Passing `attachToParent` as true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevicesAndSpellsItemFirstBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Lookups run in a fixed order, so if both `background_image` and `description` are absent,
    // the reported id is `background_image`.
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.globalImage;
      ImageView globalImage = ViewBindings.findChildViewById(rootView, id);
      if (globalImage == null) {
        break missingId;
      }

      id = R.id.see_devices_button;
      AppCompatButton seeDevicesButton = ViewBindings.findChildViewById(rootView, id);
      if (seeDevicesButton == null) {
        break missingId;
      }

      // The cast expects the layout's root element to be a `ConstraintLayout`; any other root type
      // makes this throw `ClassCastException`.
      return new DevicesAndSpellsItemFirstBinding((ConstraintLayout) rootView, backgroundImage,
          description, globalImage, seeDevicesButton);
    }
    // `getResourceName` turns the numeric id into its full resource name, so the message shows a
    // readable name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
