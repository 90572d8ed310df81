/*
 * Binds fragment_spell_book to four child views plus its ConstraintLayout root, which is held in a
 * field named root. inflate creates the tree and delegates to bind. bind checks each id in a fixed
 * order and either builds the instance or throws with the name of the first missing id.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.LoadingPlaceHolder;

public final class FragmentSpellBookBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final LoadingPlaceHolder loadingView;

  @NonNull
  public final RecyclerView spellsRecycler;

  @NonNull
  public final Guideline startGuideline;

  public FragmentSpellBookBinding(@NonNull ConstraintLayout root, @NonNull Guideline endGuideline,
      @NonNull LoadingPlaceHolder loadingView, @NonNull RecyclerView spellsRecycler,
      @NonNull Guideline startGuideline) {
    this.root = root;
    this.endGuideline = endGuideline;
    this.loadingView = loadingView;
    this.spellsRecycler = spellsRecycler;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSpellBookBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_spell_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpellBookBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.loading_view;
      // loading_view must be a LoadingPlaceHolder. A view of another type with this id throws
      // ClassCastException at this assignment rather than the missing-id error.
      LoadingPlaceHolder loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.spells_recycler;
      RecyclerView spellsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (spellsRecycler == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout. The two
      // Guideline arguments must not be swapped, since the compiler cannot tell them apart.
      return new FragmentSpellBookBinding((ConstraintLayout) rootView, endGuideline, loadingView,
          spellsRecycler, startGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
