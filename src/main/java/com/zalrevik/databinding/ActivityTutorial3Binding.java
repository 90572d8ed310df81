/*
 * Gives typed access to the views of the tutorial activity layout: inflate builds the tree from
 * the layout resource and passes its root to bind, which finds the two guidelines and the fragment
 * container by id and keeps them, with the root, in final fields. getRoot returns that root so it
 * can be set as the activity's content.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

/**
 * The ActivityTutorial3Binding class serves as a simplified and type-safe interface for
 * interacting with the views defined in {@link R.layout} activity_tutorial3.xml
 */
public final class ActivityTutorial3Binding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; a root of any other type makes bind fail
   * with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline imageGuideline;

  @NonNull
  public final Guideline imageGuideline80;

  @NonNull
  public final FragmentContainerView navMainContainer;

  public ActivityTutorial3Binding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline imageGuideline, @NonNull Guideline imageGuideline80,
      @NonNull FragmentContainerView navMainContainer) {
    this.rootView = rootView;
    this.imageGuideline = imageGuideline;
    this.imageGuideline80 = imageGuideline80;
    this.navMainContainer = navMainContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTutorial3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTutorial3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of the parent,
    // which is what bind needs. Attaching is done by hand afterwards, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_tutorial3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTutorial3Binding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before the lookup, so breaking out on the first null leaves id
    // naming that missing view, and the code after the block turns it into the exception message.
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

      return new ActivityTutorial3Binding((ConstraintLayout) rootView, imageGuideline,
          imageGuideline80, navMainContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
