/*
 * Gives typed access to the views of one profile item layout. bind takes an already inflated root
 * and casts it to ConstraintLayout. It then looks up six required children by id in a fixed order
 * and hands them, with the root, to the constructor. The first lookup that finds nothing stops the
 * chain and ends in a NullPointerException naming that id's resource. The container field is the
 * root itself, not a separate child.
 */
package com.zalrevik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.wb.goog.magiccasterwand.R;

public final class ProfileItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final LottieAnimationView houseLogo;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView title;

  /**
   * Takes the views without checks; bind is the path that guarantees each one was found.
   */
  public ProfileItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull TextView description,
      @NonNull ImageView addImage, @NonNull ImageView backgroundImage,
      @NonNull LottieAnimationView houseLogo, @NonNull Space space, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.addImage = addImage;
    this.backgroundImage = backgroundImage;
    this.houseLogo = houseLogo;
    this.space = space;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileItemBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it names the view that was
    // missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.description;
      // findChildViewById searches under the root's children, which is why the container is taken
      // from the root directly.
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.img_add;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.img_background;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.img_house_logo;
      LottieAnimationView houseLogo = ViewBindings.findChildViewById(rootView, id);
      if (houseLogo == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // title uses the id from com.tortario.wand.R rather than the app's R class.
      id = com.tortario.wand.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Root and container are the same object here, passed twice.
      return new ProfileItemBinding((ConstraintLayout) rootView, container, description, addImage,
          backgroundImage, houseLogo, space, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
