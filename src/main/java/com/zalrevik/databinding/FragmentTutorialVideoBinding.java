/*
 * Provides typed access to the tutorial video layout, whose only bound child is a VideoView.
 * inflate builds the tree and passes its root to bind, which finds the video view by id and keeps
 * it in final fields, with the root cast to ConstraintLayout.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

/**
 * The FragmentTutorialVideoBinding class serves as a simplified and type-safe interface for
 * interacting with the views defined in {@link R.layout} fragment_tutorial_video.xml
 */
public final class FragmentTutorialVideoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final VideoView videoLayer;

  public FragmentTutorialVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull VideoView videoLayer) {
    this.rootView = rootView;
    this.videoLayer = videoLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTutorialVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root because attach is false. The root is added to parent here only when
    // asked, so parent must be non-null then.
    View root = inflater.inflate(R.layout.fragment_tutorial_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTutorialVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.video_layer;
      VideoView videoLayer = ViewBindings.findChildViewById(rootView, id);
      if (videoLayer == null) {
        break missingId;
      }

      return new FragmentTutorialVideoBinding((ConstraintLayout) rootView, videoLayer);
    }
    // Only a missing video_layer can lead here, since it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
