/*
 * Binds R.layout.view_spell_book_footer_wrapper to three final fields, two Guideline objects and
 * one TextView under a ConstraintLayout root. inflate creates and optionally attaches the tree,
 * then calls bind, which looks up each child id in order and throws a NullPointerException naming
 * the first missing one.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class SpellBookFooterWrapperBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView moreSpellsText;

  @NonNull
  public final Guideline startGuideline;

  public SpellBookFooterWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline endGuideline, @NonNull TextView moreSpellsText,
      @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.endGuideline = endGuideline;
    this.moreSpellsText = moreSpellsText;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is false, so parent only supplies layout params and the layout root is returned;
   * addView does the attaching, and a null parent there throws NullPointerException.
   */
  @NonNull
  public static SpellBookFooterWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_spell_book_footer_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so the throw reports the first missing view. Example: if
   * more_spells_text is absent, end_guideline is found, id becomes R.id.more_spells_text and
   * start_guideline is never looked up.
   */
  @NonNull
  public static SpellBookFooterWrapperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.more_spells_text;
      TextView moreSpellsText = ViewBindings.findChildViewById(rootView, id);
      if (moreSpellsText == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after all three lookups; a root of another class throws
      // ClassCastException.
      return new SpellBookFooterWrapperBinding((ConstraintLayout) rootView, endGuideline,
          moreSpellsText, startGuideline);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
