/*
 * Binds a video layout under a ConstraintLayout root: a VideoView, an image, two TextViews, a
 * FrameLayout overlay and a Guideline. bind resolves the six children in order and builds the
 * binding, or throws NullPointerException with the first missing id's resource name, so a binding
 * returned by bind never holds a null view.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.commonui.CommonUiIds;

public final class ElderVideoBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView backgroundImage;

  public final TextView bodyText;

  public final TextView headingText;

  public final Guideline middleGuideline;

  public final FrameLayout overlayFrame;

  public final VideoView videoView;

  /**
   * bodyText and headingText are both TextViews in different positions. Keep call sites in step with
   * the field assignments below.
   */
  public ElderVideoBinding(ConstraintLayout rootView, ImageView headerImage,
      TextView bodyText, Guideline middleGuideline, TextView titleText,
      VideoView videoView, FrameLayout overlayFrame) {
    this.rootView = rootView;
    // The view found under headerImage is stored as backgroundImage.
    this.backgroundImage = headerImage;
    this.bodyText = bodyText;
    this.middleGuideline = middleGuideline;
    // The view found under titleText is stored as headingText, while bodyText keeps its lookup
    // name.
    this.headingText = titleText;
    this.videoView = videoView;
    this.overlayFrame = overlayFrame;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ElderVideoBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = CommonUiIds.headerImage;
      ImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = CommonUiIds.bodyText;
      TextView bodyText = ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The Guideline is checked like any view, so a layout without middleGuideline fails at this
      // check even if bodyText was found.
      id = CommonUiIds.middleGuideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = CommonUiIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // videoView and overlayFrame come last; a missing overlayFrame is reported only after the
      // five earlier views resolve.
      id = CommonUiIds.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = CommonUiIds.overlayFrame;
      FrameLayout overlayFrame = ViewBindings.findChildViewById(rootView, id);
      if (overlayFrame == null) {
        break missingId;
      }

      // Passing headerImage second and titleText fifth matches the constructor's parameter slots.
      return new ElderVideoBinding((ConstraintLayout) rootView, headerImage, bodyText,
          middleGuideline, titleText, videoView, overlayFrame);
    }
    // Resources.getResourceName throws Resources.NotFoundException if the id is not a known
    // resource, and that exception then escapes in place of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
