/*
 * Gives typed access to the duel joining layout. inflate builds the view tree without attaching
 * it, adds it to parent only on request, then hands it to bind. bind looks up each required child
 * by id and stops at the first one missing; otherwise it passes all of them to the constructor,
 * which stores them in final fields.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tortario.commonui.ElderToolbar;
import com.wb.goog.magiccasterwand.R;

/**
 * Holds the views of fragment_duel_joining: the list of hosts found nearby and its empty text.
 */
public final class FragmentDuelJoiningBinding implements ViewBinding {
  /**
   * The layout root itself, returned by getRoot; the other fields are views found beneath it.
   */
  public final ConstraintLayout rootView;

  public final RecyclerView peerListRv;

  public final ElderToolbar toolbar;

  public final TextView txtNoDuelsFound;

  public FragmentDuelJoiningBinding(ConstraintLayout rootView,
      RecyclerView peerListRv,
      ElderToolbar toolbar,
      TextView txtNoDuelsFound) {
    this.rootView = rootView;
    this.peerListRv = peerListRv;
    this.toolbar = toolbar;
    this.txtNoDuelsFound = txtNoDuelsFound;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentDuelJoiningBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; parent is touched only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_duel_joining, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes addView throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDuelJoiningBinding bind(View rootView) {
    // Holds the id being looked up; a break leaves it at the failing id so the code after the
    // block can name it.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: if toolbar and
      // txt_no_duels_found are both absent, the message names toolbar.
      id = R.id.peer_list_rv;
      RecyclerView peerListRv = ViewBindings.findChildViewById(rootView, id);
      if (peerListRv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ElderToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_no_duels_found;
      TextView txtNoDuelsFound = ViewBindings.findChildViewById(rootView, id);
      if (txtNoDuelsFound == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new FragmentDuelJoiningBinding((ConstraintLayout) rootView,
          peerListRv, toolbar, txtNoDuelsFound);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
