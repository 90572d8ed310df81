/*
 * Binds a parallax layout of three ImageViews, a ParallaxLayerLayout and a background VideoView
 * under a ConstraintLayout root. bind finds each of the five children in turn and returns them in
 * a new binding, or throws NullPointerException naming the first id without a view, so it never
 * returns a partly filled binding.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.commonui.CommonUiIds;
import com.tortario.commonui.parallax.ParallaxLayerLayout;

public final class ElderParallaxBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final VideoView backgroundVideo;

  public final ImageView coverLayerTop;

  public final ImageView coverLayerMiddle;

  public final ImageView coverLayerBottom;

  public final ParallaxLayerLayout parallaxImageContainer;

  /**
   * Image layers are renamed on storage: layerFrontImage becomes coverLayerTop, layerMidImage
   * coverLayerMiddle, layerSkyImage coverLayerBottom, and parallaxLayer becomes
   * parallaxImageContainer; the video keeps its name.
   */
  public ElderParallaxBinding(ConstraintLayout rootView, ImageView layerFrontImage,
      ImageView layerMidImage, ImageView layerSkyImage, ParallaxLayerLayout parallaxLayer,
      VideoView backgroundVideo) {
    this.rootView = rootView;
    this.coverLayerTop = layerFrontImage;
    this.coverLayerMiddle = layerMidImage;
    this.coverLayerBottom = layerSkyImage;
    this.parallaxImageContainer = parallaxLayer;
    this.backgroundVideo = backgroundVideo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ElderParallaxBinding bind(View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = CommonUiIds.layerFrontImage;
      ImageView layerFrontImage = ViewBindings.findChildViewById(rootView, id);
      if (layerFrontImage == null) {
        break missingId;
      }

      id = CommonUiIds.layerMidImage;
      ImageView layerMidImage = ViewBindings.findChildViewById(rootView, id);
      if (layerMidImage == null) {
        break missingId;
      }

      id = CommonUiIds.layerSkyImage;
      ImageView layerSkyImage = ViewBindings.findChildViewById(rootView, id);
      if (layerSkyImage == null) {
        break missingId;
      }

      id = CommonUiIds.parallaxLayer;
      ParallaxLayerLayout parallaxLayer = ViewBindings.findChildViewById(rootView, id);
      if (parallaxLayer == null) {
        break missingId;
      }

      // The video is looked up last, so a layout lacking both a layer image and the video reports
      // the image id.
      id = CommonUiIds.backgroundVideo;
      VideoView backgroundVideo = ViewBindings.findChildViewById(rootView, id);
      if (backgroundVideo == null) {
        break missingId;
      }

      // Argument order here must match the constructor's parameter order, which differs from field
      // declaration order.
      return new ElderParallaxBinding((ConstraintLayout) rootView, layerFrontImage, layerMidImage,
          layerSkyImage, parallaxLayer, backgroundVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
