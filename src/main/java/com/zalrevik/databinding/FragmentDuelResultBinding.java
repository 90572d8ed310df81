/*
 * Gives typed access to the duel result layout. inflate creates the view tree without attaching it
 * and passes it to bind. bind finds six children by id in a fixed order and wraps score_view in a
 * nested DuelScorePillsBinding. A lookup that returns null leaves the labeled block, and a
 * NullPointerException naming that id is thrown. Otherwise the constructor stores every view in a
 * final field.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.tortario.commonui.ElderToolbar;
import com.wb.goog.magiccasterwand.R;

/**
 * Holds the views of fragment_duel_result: the result title, the final score, the rematch and
 * exit buttons.
 */
public final class FragmentDuelResultBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final MaterialButton btnExit;

  public final MaterialButton btnRematch;

  public final TextView description;

  /**
   * A nested binding rather than a View; its root is the score_view child found in bind.
   */
  public final DuelScorePillsBinding scoreView;

  public final TextView title;

  public final ElderToolbar toolbar;

  public FragmentDuelResultBinding(ConstraintLayout rootView,
      MaterialButton btnExit,
      MaterialButton btnRematch,
      TextView description,
      DuelScorePillsBinding scoreView,
      TextView title,
      ElderToolbar toolbar) {
    this.rootView = rootView;
    this.btnExit = btnExit;
    this.btnRematch = btnRematch;
    this.description = description;
    this.scoreView = scoreView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDuelResultBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is touched only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_duel_result, parent, false);
    if (attachToParent) {
      // If parent is null while attachToParent is true, addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDuelResultBinding bind(View rootView) {
    // Tracks the id under lookup so the message after the block names the view that was not found.
    int id;
    missingId: {
      // Checks run btn_exit, btn_rematch, description, score_view, title, toolbar; if btn_rematch
      // and title are both missing, only btn_rematch is named.
      id = R.id.btn_exit;
      MaterialButton btnExit = ViewBindings.findChildViewById(rootView, id);
      if (btnExit == null) {
        break missingId;
      }

      id = R.id.btn_rematch;
      MaterialButton btnRematch = ViewBindings.findChildViewById(rootView, id);
      if (btnRematch == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // score_view is found as a plain View and handed to DuelScorePillsBinding.bind.
      id = R.id.score_view;
      View scoreViewView = ViewBindings.findChildViewById(rootView, id);
      if (scoreViewView == null) {
        break missingId;
      }
      // Runs before title and toolbar are checked, so anything DuelScorePillsBinding.bind throws
      // surfaces ahead of those lookups.
      DuelScorePillsBinding scoreView = DuelScorePillsBinding.bind(scoreViewView);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ElderToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentDuelResultBinding((ConstraintLayout) rootView,
          btnExit, btnRematch, description, scoreView, title, toolbar);
    }
    // Only reached by a break. An id unknown to these resources makes getResourceName throw
    // Resources.NotFoundException instead of the missing-view error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
