/*
 * Binds the views of the patronus detail layout to typed fields so a fragment can read them
 * directly. inflate builds the view tree from the layout with attach false, optionally adds it to
 * the parent, then hands the new root to bind. bind searches below that root for each required id
 * in a fixed order, stops at the first one it cannot find, and reports that view's resource name
 * in a NullPointerException. The included loader layout is bound through its own binding class and
 * stored as that binding. The root must be a ConstraintLayout, and it is cast only after every
 * lookup has passed.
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

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.LockableNestedParallaxScrollView;
import com.tortario.commonui.databinding.ElderRootBinding;

/**
 * Holds the views of fragment_patronus_detail. loader is kept as a nested binding rather than a
 * View, so its root is reached through loader.getRoot().
 */
public final class FragmentPatronusDetailBinding implements ViewBinding {
  /**
   * getRoot returns this inflated layout root, and every other view field is a view found below it
   * by bind.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSelectPatronus;

  @NonNull
  public final MaterialButton btnSelectPatronusDestructive;

  @NonNull
  public final TextView description;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView imgPatronus;

  @NonNull
  public final TextView label;

  @NonNull
  public final ElderRootBinding loader;

  @NonNull
  public final ImageView ornament;

  /**
   * The view with id scroll_view must really be this LockableNestedParallaxScrollView type, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final LockableNestedParallaxScrollView scrollView;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Stores the views exactly as given and checks nothing; only bind confirms that they all come
   * from one tree.
   */
  public FragmentPatronusDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnSelectPatronus,
      @NonNull MaterialButton btnSelectPatronusDestructive, @NonNull TextView description,
      @NonNull Guideline endGuideline, @NonNull TextView header, @NonNull ImageView imgPatronus,
      @NonNull TextView label, @NonNull ElderRootBinding loader, @NonNull ImageView ornament,
      @NonNull LockableNestedParallaxScrollView scrollView,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.btnSelectPatronus = btnSelectPatronus;
    this.btnSelectPatronusDestructive = btnSelectPatronusDestructive;
    this.description = description;
    this.endGuideline = endGuideline;
    this.header = header;
    this.imgPatronus = imgPatronus;
    this.label = label;
    this.loader = loader;
    this.ornament = ornament;
    this.scrollView = scrollView;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same inflate-then-add pattern: the parent gives layout params at inflate time, and
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static FragmentPatronusDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the parent supply layout params, while inflate still
    // returns the new view instead of the parent, and bind needs that view as its root.
    View root = inflater.inflate(R.layout.fragment_patronus_detail, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatronusDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned just before each lookup, so after any break it holds exactly the id that
      // failed.
      id = R.id.btn_select_patronus;
      MaterialButton btnSelectPatronus = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPatronus == null) {
        break missingId;
      }

      // Each lookup searches only below rootView, so a view with a matching id elsewhere in the
      // window is not found.
      id = R.id.btn_select_patronus_destructive;
      MaterialButton btnSelectPatronusDestructive = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPatronusDestructive == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.img_patronus;
      ImageView imgPatronus = ViewBindings.findChildViewById(rootView, id);
      if (imgPatronus == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // loader is an included layout. It is found as a plain View and then bound with its own
      // binding class.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The nested bind runs as soon as loader is found, before ornament, scroll view and start
      // guideline are checked.
      ElderRootBinding binding_loader = ElderRootBinding.bind(loader);

      id = R.id.ornament;
      ImageView ornament = ViewBindings.findChildViewById(rootView, id);
      if (ornament == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      LockableNestedParallaxScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The loader field receives the nested binding, not the loader View.
      return new FragmentPatronusDetailBinding((ConstraintLayout) rootView, btnSelectPatronus,
          btnSelectPatronusDestructive, description, endGuideline, header, imgPatronus, label,
          binding_loader, ornament, scrollView, startGuideline);
    }
    // getResourceName turns the integer id into its package:type/name form; if ornament were the
    // missing view, the name would end in id/ornament.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers get a NullPointerException whose message carries that name, so a layout edit that
    // drops or renames a required view fails here at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
