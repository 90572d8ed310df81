/*
 * Binds the views of R.layout.fragment_oc_introduction to final fields: seven Guideline objects,
 * two ImageViews and one TextView under a ConstraintLayout root. inflate creates and optionally
 * attaches the tree, then passes it to bind, which can also be called on an existing tree. bind
 * looks up ten child ids in order and throws a NullPointerException naming the first one missing;
 * otherwise it returns a binding holding them all.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class FragmentOcIntroductionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Guideline views are not drawn; they are held so callers can reposition them, for example with
   * setGuidelinePercent.
   */
  @NonNull
  public final Guideline bottomWandGuideline;

  @NonNull
  public final Guideline centerGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imgScene;

  /**
   * Filled from R.id.img_wand_1; the field name drops the underscore before the digit.
   */
  @NonNull
  public final ImageView imgWand1;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline textEndGuideline;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView txtEnter;

  @NonNull
  public final Guideline verticalThirdGuideline;

  /**
   * Stores each argument unchanged with no null checks; bind is the path that ensures every view
   * exists.
   */
  public FragmentOcIntroductionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomWandGuideline, @NonNull Guideline centerGuideline,
      @NonNull Guideline endGuideline, @NonNull ImageView imgScene, @NonNull ImageView imgWand1,
      @NonNull Guideline startGuideline, @NonNull Guideline textEndGuideline,
      @NonNull Guideline topGuideline, @NonNull TextView txtEnter,
      @NonNull Guideline verticalThirdGuideline) {
    this.rootView = rootView;
    this.bottomWandGuideline = bottomWandGuideline;
    this.centerGuideline = centerGuideline;
    this.endGuideline = endGuideline;
    this.imgScene = imgScene;
    this.imgWand1 = imgWand1;
    this.startGuideline = startGuideline;
    this.textEndGuideline = textEndGuideline;
    this.topGuideline = topGuideline;
    this.txtEnter = txtEnter;
    this.verticalThirdGuideline = verticalThirdGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With attachToRoot false LayoutInflater uses parent only for layout params and returns the
   * layout root itself; addView below attaches it when requested.
   */
  @NonNull
  public static FragmentOcIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_oc_introduction, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step assigns id before looking it up, so on a null result the break leaves id set to the
   * missing view. Example: if img_scene is absent, the three guidelines before it are found, id
   * becomes R.id.img_scene and the message names img_scene; img_wand_1 and the later ids are never
   * checked.
   */
  @NonNull
  public static FragmentOcIntroductionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_wand_guideline;
      Guideline bottomWandGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomWandGuideline == null) {
        break missingId;
      }

      id = R.id.center_guideline;
      Guideline centerGuideline = ViewBindings.findChildViewById(rootView, id);
      if (centerGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.img_scene;
      ImageView imgScene = ViewBindings.findChildViewById(rootView, id);
      if (imgScene == null) {
        break missingId;
      }

      id = R.id.img_wand_1;
      ImageView imgWand1 = ViewBindings.findChildViewById(rootView, id);
      if (imgWand1 == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.text_end_guideline;
      Guideline textEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (textEndGuideline == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.txt_enter;
      TextView txtEnter = ViewBindings.findChildViewById(rootView, id);
      if (txtEnter == null) {
        break missingId;
      }

      id = R.id.vertical_third_guideline;
      Guideline verticalThirdGuideline = ViewBindings.findChildViewById(rootView, id);
      if (verticalThirdGuideline == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after all ten lookups; a root of another class throws
      // ClassCastException here.
      return new FragmentOcIntroductionBinding((ConstraintLayout) rootView, bottomWandGuideline,
          centerGuideline, endGuideline, imgScene, imgWand1, startGuideline, textEndGuideline,
          topGuideline, txtEnter, verticalThirdGuideline);
    }
    // getResourceName converts the int id to its full resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
