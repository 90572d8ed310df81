/*
 * Holds typed references for one patronus selection item: inflate builds the item layout and bind
 * finds its label text view and two image views by id. It returns a holder that keeps them and the
 * root in final fields.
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

/**
 * The ViewPatronusSelectionItemBinding class serves as a simplified and type-safe interface for
 * interacting with the views defined in {@link R.layout} view_patronus_selection_item.xml
 */
public final class ViewPatronusSelectionItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView patronusGlow;

  @NonNull
  public final ImageView patronusIcon;

  public ViewPatronusSelectionItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView label, @NonNull ImageView patronusGlow, @NonNull ImageView patronusIcon) {
    this.rootView = rootView;
    this.label = label;
    this.patronusGlow = patronusGlow;
    this.patronusIcon = patronusIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPatronusSelectionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the item's own root comes back for bind. It is added to parent only when
    // attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_patronus_selection_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPatronusSelectionItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order label, glow, icon, and the first null breaks out with id set to it.
    // So if only patronus_glow is missing, the exception names that id and the icon is never
    // searched.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.patronus_glow;
      ImageView patronusGlow = ViewBindings.findChildViewById(rootView, id);
      if (patronusGlow == null) {
        break missingId;
      }

      id = R.id.patronus_icon;
      ImageView patronusIcon = ViewBindings.findChildViewById(rootView, id);
      if (patronusIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three lookups succeed; any other root
      // type throws ClassCastException here.
      return new ViewPatronusSelectionItemBinding((ConstraintLayout) rootView, label, patronusGlow,
          patronusIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
