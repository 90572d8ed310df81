/*
 * Binds the fragment_patronus_selection layout's views to typed final fields, so callers reach
 * them without further lookups. inflate builds the view tree from the layout and passes its root
 * to bind. bind can also be called directly on a root that already exists. bind looks up seven
 * descendants by id in a fixed order. It then wraps them with the root in a new instance, or
 * throws naming the first id it could not find. An instance holds only these view references and
 * keeps no other state.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

/**
 * Each field is set once in the constructor and never reassigned. Every field except rootView
 * refers to a descendant of rootView.
 */
public final class FragmentPatronusSelectionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final RecyclerView filterRecycler;

  @NonNull
  public final ImageView ornament;

  @NonNull
  public final RecyclerView patronusRecycler;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView title;

  /**
   * Parameters follow bind's lookup order. Both guidelines are Guideline and both recyclers are
   * RecyclerView, so a swapped pair of arguments still compiles.
   */
  public FragmentPatronusSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull RecyclerView filterRecycler,
      @NonNull ImageView ornament, @NonNull RecyclerView patronusRecycler,
      @NonNull NestedScrollView scrollView, @NonNull Guideline startGuideline,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.filterRecycler = filterRecycler;
    this.ornament = ornament;
    this.patronusRecycler = patronusRecycler;
    this.scrollView = scrollView;
    this.startGuideline = startGuideline;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPatronusSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from parent
    // without adding the view. parent must be non-null when attachToParent is true, or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_patronus_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPatronusSelectionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in `id`.
    int id;
    missingId: {
      id = R.id.end_guideline;
      // findChildViewById searches the root's descendants and returns null when none has the id.
      // Lookups run in this order, so if ornament and title are both absent the error names
      // ornament.
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.filter_recycler;
      RecyclerView filterRecycler = ViewBindings.findChildViewById(rootView, id);
      if (filterRecycler == null) {
        break missingId;
      }

      id = R.id.ornament;
      ImageView ornament = ViewBindings.findChildViewById(rootView, id);
      if (ornament == null) {
        break missingId;
      }

      id = R.id.patronus_recycler;
      RecyclerView patronusRecycler = ViewBindings.findChildViewById(rootView, id);
      if (patronusRecycler == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // title's id comes from com.tortario.wand.R, not this module's R.
      id = com.tortario.wand.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new FragmentPatronusSelectionBinding((ConstraintLayout) rootView, endGuideline,
          filterRecycler, ornament, patronusRecycler, scrollView, startGuideline, title);
    }
    // getResourceName returns the package:type/entry form, so a missing ornament gives a message
    // ending in id/ornament.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
