/*
 * Gives typed access to a spell item's two cards under a ConstraintLayout root. inflate builds the
 * layout without attaching, adds it to the parent only on request, and passes it to bind, which
 * looks up card then cardView and throws a NullPointerException naming whichever id it first fails
 * to find.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.SpellCardView;

public final class SpellItemWrapperBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final SpellCardView card;

  public final MaterialCardView cardView;

  public SpellItemWrapperBinding(ConstraintLayout rootView, SpellCardView spellCard,
      MaterialCardView cardView) {
    this.rootView = rootView;
    this.card = spellCard;
    this.cardView = cardView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SpellItemWrapperBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.view_spell_item_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SpellItemWrapperBinding bind(View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      // The card field comes from the id card, and cardView from the camel-case id cardView.
      // Renaming either id in the layout breaks its lookup here.
      id = R.id.card;
      SpellCardView spellCard = ViewBindings.findChildViewById(rootView, id);
      if (spellCard == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another type throws
      // ClassCastException rather than the missing-view error.
      return new SpellItemWrapperBinding((ConstraintLayout) rootView, spellCard, cardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
