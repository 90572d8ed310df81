/*
 * Binds the debug screen layout: two guidelines and a fragment container, each looked up by id
 * under the root in a fixed order. inflate creates the tree unattached and adds it to the parent
 * only on request before binding. A missing view stops the lookup at the first absent id and
 * raises a NullPointerException naming it.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class ActivityDebugBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Guideline imageGuideline;

  public final Guideline imageGuideline80;

  public final FragmentContainerView navMainContainer;

  public ActivityDebugBinding(ConstraintLayout rootView,
      Guideline imageGuideline, Guideline imageGuideline80,
      FragmentContainerView navMainContainer) {
    this.rootView = rootView;
    this.imageGuideline = imageGuideline;
    this.imageGuideline80 = imageGuideline80;
    this.navMainContainer = navMainContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityDebugBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityDebugBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityDebugBinding bind(View rootView) {
    int id;
    // id is reassigned before every lookup, so on break it names the first missing view; with both
    // guidelines absent only image_guideline is reported.
    missingId: {
      id = R.id.image_guideline;
      Guideline imageGuideline = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline == null) {
        break missingId;
      }

      id = R.id.image_guideline_80;
      Guideline imageGuideline80 = ViewBindings.findChildViewById(rootView, id);
      if (imageGuideline80 == null) {
        break missingId;
      }

      id = R.id.nav_main_container;
      FragmentContainerView navMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (navMainContainer == null) {
        break missingId;
      }

      // The root is cast without a check, so bind throws ClassCastException if given a root that
      // is not a ConstraintLayout.
      return new ActivityDebugBinding((ConstraintLayout) rootView, imageGuideline, imageGuideline80,
          navMainContainer);
    }
    // getResourceName turns the numeric id into its full package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
