package com.zalrevik.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.LoadingProgressBar;

/**
 * Typed views for a progress overlay whose LinearLayout root also serves as container.
 */
public final class ProgressOverlayBinding implements ViewBinding {

  public final LinearLayout rootView;

  public final LottieAnimationView animationView;

  public final LinearLayout container;

  public final LoadingProgressBar progressBar;

  public final TextView progressText;

  public ProgressOverlayBinding(LinearLayout rootView, LottieAnimationView animationView,
      LinearLayout contentLayout, LoadingProgressBar progressBar, TextView progressText) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.container = contentLayout;
    this.progressBar = progressBar;
    this.progressText = progressText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only the first missing child, in this order, is named in the NullPointerException.
   */
  public static ProgressOverlayBinding bind(View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // container is the root itself, not a child lookup, so it and rootView are always the
      // same object. This cast runs before the later checks, so a non-LinearLayout root throws
      // ClassCastException even when progress_bar or progress_text is also missing.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.progress_bar;
      LoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      return new ProgressOverlayBinding((LinearLayout) rootView, animationView, contentLayout,
          progressBar, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
