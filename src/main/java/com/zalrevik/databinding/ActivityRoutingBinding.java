/*
 * Builds a typed view binding for the activity_routing layout: a ConstraintLayout root, a nested
 * ProgressOverlayBinding for the downloader child, and the splash VideoView. Both inflate
 * overloads end in bind, which looks up each required child by ID in a fixed order and builds the
 * object only when every lookup succeeds.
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

public final class ActivityRoutingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressOverlayBinding downloader;

  @NonNull
  public final VideoView splashVideo;

  public ActivityRoutingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressOverlayBinding downloader, @NonNull VideoView splashVideo) {
    this.rootView = rootView;
    this.downloader = downloader;
    this.splashVideo = splashVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes the returned view the layout root rather than the
    // parent, so bind receives the right view; attaching is done by addView afterwards.
    View root = inflater.inflate(R.layout.activity_routing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoutingBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first child
    // that was not found, and the code after the block reports that ID.
    missingId: {
      id = R.id.downloader;
      View downloader = ViewBindings.findChildViewById(rootView, id);
      if (downloader == null) {
        break missingId;
      }
      // The downloader child is bound as its own nested binding, so its inner views are checked by
      // ProgressOverlayBinding.bind before splash_video is searched.
      ProgressOverlayBinding binding_downloader = ProgressOverlayBinding.bind(downloader);

      id = R.id.splash_video;
      VideoView splashVideo = ViewBindings.findChildViewById(rootView, id);
      if (splashVideo == null) {
        break missingId;
      }

      return new ActivityRoutingBinding((ConstraintLayout) rootView, binding_downloader,
          splashVideo);
    }
    // This is reached only through a break, and it turns the numeric ID into its resource name for
    // the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
