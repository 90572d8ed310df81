/*
 * Wraps fragment_smart_lamps in a binding with two children: a nested ElderRootBinding and a
 * RecyclerView. inflate builds the tree and calls bind. bind finds and binds the loader first,
 * then finds rv_devices. It returns the instance or throws naming the first id it could not find.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.commonui.databinding.ElderRootBinding;
import com.wb.goog.magiccasterwand.R;

/**
 * Holds the views of fragment_smart_lamps: the smart light list and the loader overlay.
 */
public final class FragmentSmartLampsBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ElderRootBinding loader;

  public final RecyclerView rvDevices;

  /**
   * No parameter or field carries a nullness annotation, though bind only ever passes non-null
   * values.
   */
  public FragmentSmartLampsBinding(ConstraintLayout rootView,
      ElderRootBinding loader,
      RecyclerView rvDevices) {
    this.rootView = rootView;
    this.loader = loader;
    this.rvDevices = rvDevices;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentSmartLampsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is touched only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_smart_lamps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentSmartLampsBinding bind(View rootView) {
    int id;
    missingId: {
      // loader is found as a plain View and handed to ElderRootBinding.bind.
      id = R.id.loader;
      View loaderView = ViewBindings.findChildViewById(rootView, id);
      if (loaderView == null) {
        break missingId;
      }
      // The nested bind runs before rv_devices is looked up, so an exception from it surfaces even
      // when rv_devices is also missing.
      ElderRootBinding loader = ElderRootBinding.bind(loaderView);

      id = R.id.rv_devices;
      RecyclerView rvDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvDevices == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new FragmentSmartLampsBinding((ConstraintLayout) rootView, loader, rvDevices);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
