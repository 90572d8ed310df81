/*
 * Gives typed access to the views of the fragment_choose_house layout. inflate creates the tree
 * and passes its root to bind, which resolves each required child by id and either builds the
 * binding or throws an exception naming the first id it could not find. Fields are final
 * references fixed at construction.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class FragmentChooseHouseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The field takes its name from the id img_bg, while the matching constructor parameter and
   * bind's local are named backgroundImage. The other four image fields are split the same way,
   * for example imgGriffindor and griffindorImage.
   */
  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final ImageView imgGriffindor;

  @NonNull
  public final ImageView imgHufflepuff;

  @NonNull
  public final ImageView imgRavenclaw;

  @NonNull
  public final ImageView imgSlytherin;

  @NonNull
  public final Guideline leftGuideline;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout smokeContainer;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView nameText;

  /**
   * Copies each argument, without checks, into the field at the same position. Because five
   * parameter names differ from their field names, match by position, not by name, when adding or
   * reordering views.
   */
  public FragmentChooseHouseBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backgroundImage,
      @NonNull ImageView griffindorImage, @NonNull ImageView hufflepuffImage,
      @NonNull ImageView ravenclawImage, @NonNull ImageView slytherinImage,
      @NonNull Guideline leftGuideline, @NonNull Guideline rightGuideline,
      @NonNull NestedScrollView scrollView, @NonNull FrameLayout smokeContainer,
      @NonNull Guideline topGuideline, @NonNull TextView descriptionText,
      @NonNull TextView nameText) {
    this.rootView = rootView;
    this.imgBg = backgroundImage;
    this.imgGriffindor = griffindorImage;
    this.imgHufflepuff = hufflepuffImage;
    this.imgRavenclaw = ravenclawImage;
    this.imgSlytherin = slytherinImage;
    this.leftGuideline = leftGuideline;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.smokeContainer = smokeContainer;
    this.topGuideline = topGuideline;
    this.descriptionText = descriptionText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseHouseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root instead of parent, which is the view
    // bind expects.
    View root = inflater.inflate(R.layout.fragment_choose_house, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in alphabetical order of the id names, from img_bg to txt_name. If img_bg and
   * txt_name are both missing, the message names img_bg.
   */
  @NonNull
  public static FragmentChooseHouseBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Two ids do not follow their field names: descriptionText uses txt_description and
      // nameText uses txt_name. Renaming a field does not rename its id.
      id = R.id.img_bg;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.img_griffindor;
      ImageView griffindorImage = ViewBindings.findChildViewById(rootView, id);
      if (griffindorImage == null) {
        break missingId;
      }

      id = R.id.img_hufflepuff;
      ImageView hufflepuffImage = ViewBindings.findChildViewById(rootView, id);
      if (hufflepuffImage == null) {
        break missingId;
      }

      id = R.id.img_ravenclaw;
      ImageView ravenclawImage = ViewBindings.findChildViewById(rootView, id);
      if (ravenclawImage == null) {
        break missingId;
      }

      id = R.id.img_slytherin;
      ImageView slytherinImage = ViewBindings.findChildViewById(rootView, id);
      if (slytherinImage == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.smoke_container;
      FrameLayout smokeContainer = ViewBindings.findChildViewById(rootView, id);
      if (smokeContainer == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Throws ClassCastException after all twelve lookups succeed if rootView is not a
      // ConstraintLayout.
      return new FragmentChooseHouseBinding((ConstraintLayout) rootView, backgroundImage, griffindorImage,
          hufflepuffImage, ravenclawImage, slytherinImage, leftGuideline, rightGuideline,
          scrollView, smokeContainer, topGuideline, descriptionText, nameText);
    }
    // getResourceName converts the int id into its readable resource name for the message, and
    // throws Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
