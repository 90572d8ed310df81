/*
 * Binds an inflated layout to typed fields: bind looks up an image view and a second view under a
 * ConstraintLayout root and passes them to the constructor. getRoot returns that root. The fields
 * are final, so a binding keeps the same views for its whole life.
 */
package com.zalrevik.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class AvatarCircleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View circle;

  public AvatarCircleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull View circle) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.circle = circle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarCircleBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // The id variable is reassigned before each lookup, so after a break it names exactly the view
    // that was not found.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.circle;
      View circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // both children were found.
      return new AvatarCircleBinding((ConstraintLayout) rootView, avatar, circle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
