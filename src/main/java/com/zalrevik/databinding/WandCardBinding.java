/*
 * Binds a card layout to eight typed child views plus its ConstraintLayout root. bind checks the
 * children in a fixed order: avatar, its circle, the house circle, the house image, two spacers,
 * then the two text views. It either builds the binding from all of them or stops at the first one
 * that is absent. getRoot hands back the root so it can be attached to a parent or used as a
 * content view.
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

import com.wb.goog.magiccasterwand.R;

public final class WandCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View circleAvatar;

  @NonNull
  public final View circleHouse;

  @NonNull
  public final ImageView house;

  @NonNull
  public final Space space1;

  @NonNull
  public final Space space2;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtWandName;

  /**
   * Stores the views as given without checking them; bind is the path that guarantees none is
   * null.
   */
  public WandCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull View circleAvatar, @NonNull View circleHouse, @NonNull ImageView house,
      @NonNull Space space1, @NonNull Space space2, @NonNull TextView txtName,
      @NonNull TextView txtWandName) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.circleAvatar = circleAvatar;
    this.circleHouse = circleHouse;
    this.house = house;
    this.space1 = space1;
    this.space2 = space2;
    this.txtName = txtName;
    this.txtWandName = txtWandName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WandCardBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // Because id is reassigned before each lookup, a layout lacking both space1 and txt_name
    // reports only space1, since that check comes first.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.circle_avatar;
      View circleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (circleAvatar == null) {
        break missingId;
      }

      id = R.id.circle_house;
      View circleHouse = ViewBindings.findChildViewById(rootView, id);
      if (circleHouse == null) {
        break missingId;
      }

      id = R.id.house;
      ImageView house = ViewBindings.findChildViewById(rootView, id);
      if (house == null) {
        break missingId;
      }

      id = R.id.space1;
      Space space1 = ViewBindings.findChildViewById(rootView, id);
      if (space1 == null) {
        break missingId;
      }

      id = R.id.space2;
      Space space2 = ViewBindings.findChildViewById(rootView, id);
      if (space2 == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txt_wand_name;
      TextView txtWandName = ViewBindings.findChildViewById(rootView, id);
      if (txtWandName == null) {
        break missingId;
      }

      // Every argument here has been null-checked, which matches the @NonNull constructor. The
      // root cast fails with ClassCastException if the layout's top element is another type.
      return new WandCardBinding((ConstraintLayout) rootView, avatar, circleAvatar, circleHouse,
          house, space1, space2, txtName, txtWandName);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
