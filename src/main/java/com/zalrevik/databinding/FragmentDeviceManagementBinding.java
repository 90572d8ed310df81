/*
 * Binds the five child views of the fragment_device_management layout, among them a TabLayout and
 * a ViewPager2, to final fields. inflate creates the tree without attaching it and hands the root
 * to bind, which returns a binding only when every id resolves and otherwise throws an exception
 * naming the first missing id.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import com.wb.goog.magiccasterwand.R;

public final class FragmentDeviceManagementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAboutDevices;

  @NonNull
  public final TextView devicesTitle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final ViewPager2 viewpager;

  /**
   * Stores the views as given without checking them. bind is the path that ensures they all come
   * from one inflated tree.
   */
  public FragmentDeviceManagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAboutDevices, @NonNull TextView devicesTitle,
      @NonNull TabLayout tabLayout, @NonNull Guideline topGuideline, @NonNull ViewPager2 viewpager) {
    this.rootView = rootView;
    this.btnAboutDevices = btnAboutDevices;
    this.devicesTitle = devicesTitle;
    this.tabLayout = tabLayout;
    this.topGuideline = topGuideline;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root rather than parent; when
    // attachToParent is true, parent must be non-null because it is then added to directly.
    View root = inflater.inflate(R.layout.fragment_device_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Ids are checked in alphabetical order, so a tree lacking both btn_about_devices and viewpager
   * is reported as missing btn_about_devices.
   */
  @NonNull
  public static FragmentDeviceManagementBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_about_devices;
      MaterialButton btnAboutDevices = ViewBindings.findChildViewById(rootView, id);
      if (btnAboutDevices == null) {
        break missingId;
      }

      id = R.id.devices_title;
      TextView devicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (devicesTitle == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager2 viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even after all five
      // lookups have succeeded.
      return new FragmentDeviceManagementBinding((ConstraintLayout) rootView, btnAboutDevices, devicesTitle,
          tabLayout, topGuideline, viewpager);
    }
    // getResourceName turns the int id into its full resource name so the message shows which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
