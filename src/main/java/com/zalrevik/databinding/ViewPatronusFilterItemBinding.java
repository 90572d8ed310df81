/*
 * Wraps one patronus filter item in typed fields: inflate builds the item's view tree, and bind
 * finds the filter text view by id and returns a holder of final fields.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.wb.goog.magiccasterwand.R;

/**
 * The ViewPatronusFilterItemBinding class serves as a simplified and type-safe interface for
 * interacting with the views defined in {@link R.layout} view_patronus_filter_item.xml
 */
public final class ViewPatronusFilterItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView btnFilter;

  /**
   * Filled from the root view itself rather than by a lookup, so it is the same object as
   * rootView.
   */
  @NonNull
  public final ConstraintLayout layout;

  public ViewPatronusFilterItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView btnFilter, @NonNull ConstraintLayout layout) {
    this.rootView = rootView;
    this.btnFilter = btnFilter;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPatronusFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflated item root is returned. It is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_patronus_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPatronusFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_filter;
      MaterialTextView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      // This cast runs after the btn_filter lookup, so a missing filter view is reported before a
      // root of the wrong type throws ClassCastException.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      return new ViewPatronusFilterItemBinding((ConstraintLayout) rootView, btnFilter, layout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
