/*
 * Wraps an already inflated score-pill layout, exposing the local and opponent pill backgrounds
 * and their score texts as typed fields. Only bind is provided, so the caller inflates or includes
 * the layout itself and passes its root in. bind looks up the four children in order and throws if
 * any is absent.
 */
package com.zalrevik.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

/** View binding for the local and opponent score pills. */
public final class DuelScorePillsBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final View localScorePill;

  @NonNull public final View opponentScorePill;

  @NonNull public final TextView txtLocalScore;

  @NonNull public final TextView txtOpponentScore;

  public DuelScorePillsBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View localScorePill,
      @NonNull View opponentScorePill,
      @NonNull TextView txtLocalScore,
      @NonNull TextView txtOpponentScore) {
    this.rootView = rootView;
    this.localScorePill = localScorePill;
    this.opponentScorePill = opponentScorePill;
    this.txtLocalScore = txtLocalScore;
    this.txtOpponentScore = txtOpponentScore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run in field order and the first missing child stops the search. rootView is cast to
   * ConstraintLayout only after all four are found, so a wrong root type surfaces as
   * ClassCastException only when every child exists.
   */
  @NonNull
  public static DuelScorePillsBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = R.id.local_score_pill;
      View localScorePill = ViewBindings.findChildViewById(rootView, id);
      if (localScorePill == null) {
        break missingId;
      }

      id = R.id.opponent_score_pill;
      View opponentScorePill = ViewBindings.findChildViewById(rootView, id);
      if (opponentScorePill == null) {
        break missingId;
      }

      id = R.id.txt_local_score;
      TextView txtLocalScore = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalScore == null) {
        break missingId;
      }

      id = R.id.txt_opponent_score;
      TextView txtOpponentScore = ViewBindings.findChildViewById(rootView, id);
      if (txtOpponentScore == null) {
        break missingId;
      }

      return new DuelScorePillsBinding(
          (ConstraintLayout) rootView,
          localScorePill,
          opponentScorePill,
          txtLocalScore,
          txtOpponentScore);
    }
    // id still holds the failed lookup, so the message names that child. For example, it ends in
    // id/txt_opponent_score when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
