/*
 * Binds R.layout.view_spell_book_header_wrapper to three final fields, a MaterialButton, an
 * ElderToolbar and a HeaderView under a ConstraintLayout root. inflate creates and optionally
 * attaches the tree, then calls bind, which looks up each child id in order and throws a
 * NullPointerException naming the first missing one.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.ElderToolbar;
import com.tortario.commonui.HeaderView;

public final class SpellBookHeaderWrapperBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnHowToLevel;

  @NonNull
  public final HeaderView headerView;

  @NonNull
  public final ElderToolbar toolbar;

  /**
   * Parameter order is btnHowToLevel, toolbar, headerView, which differs from the field order;
   * direct callers must pass toolbar before headerView.
   */
  public SpellBookHeaderWrapperBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnHowToLevel, @NonNull ElderToolbar toolbar,
      @NonNull HeaderView headerView) {
    this.rootView = rootView;
    this.btnHowToLevel = btnHowToLevel;
    this.headerView = headerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is false, so parent only supplies layout params and the layout root is returned;
   * when attachToParent is true, a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static SpellBookHeaderWrapperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_spell_book_header_wrapper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is set before each lookup, so a null result breaks out with id naming the missing view.
   * Example: if header_view is absent, btn_how_to_level and do_not_use are found, and the message
   * names header_view.
   */
  @NonNull
  public static SpellBookHeaderWrapperBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_how_to_level;
      MaterialButton btnHowToLevel = ViewBindings.findChildViewById(rootView, id);
      if (btnHowToLevel == null) {
        break missingId;
      }

      // The toolbar field is filled from the id do_not_use; the view under that id must be an
      // ElderToolbar, or this assignment throws ClassCastException.
      id = R.id.do_not_use;
      ElderToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.header_view;
      HeaderView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // Arguments follow the constructor order, toolbar before headerView; the root cast runs only
      // after all three children were found.
      return new SpellBookHeaderWrapperBinding((ConstraintLayout) rootView, btnHowToLevel, toolbar,
          headerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
