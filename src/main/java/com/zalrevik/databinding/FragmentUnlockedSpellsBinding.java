/*
 * Binds fragment_unlocked_spells, whose views include a background image, a progress label, an
 * experience bar, a recycler view, a nested scroll view, three guidelines and an included loader
 * layout. inflate creates the view tree and passes its root to bind. bind resolves ten ids in
 * order and wraps the loader's view in its own binding. It then either constructs this binding or
 * throws with the name of the first missing id.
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
import com.tortario.commonui.databinding.ElderRootBinding;
import com.tortario.elder.experience.ElderExperienceBar;

public final class FragmentUnlockedSpellsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBg;

  @NonNull
  public final TextView labelCurrentProgress;

  @NonNull
  public final Guideline leftGuideline;

  /**
   * Holds the result of ElderRootBinding.bind on the view found under R.id.loader, not that view
   * itself.
   */
  @NonNull
  public final ElderRootBinding loader;

  @NonNull
  public final Guideline rightGuideline;

  @NonNull
  public final RecyclerView rvUnlockedSpells;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Guideline topGuideline;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final ElderExperienceBar xpBar;

  public FragmentUnlockedSpellsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBg, @NonNull TextView labelCurrentProgress,
      @NonNull Guideline leftGuideline, @NonNull ElderRootBinding loader,
      @NonNull Guideline rightGuideline, @NonNull RecyclerView rvUnlockedSpells,
      @NonNull NestedScrollView scrollView, @NonNull Guideline topGuideline,
      @NonNull TextView txtTitle, @NonNull ElderExperienceBar xpBar) {
    this.rootView = rootView;
    this.imgBg = imgBg;
    this.labelCurrentProgress = labelCurrentProgress;
    this.leftGuideline = leftGuideline;
    this.loader = loader;
    this.rightGuideline = rightGuideline;
    this.rvUnlockedSpells = rvUnlockedSpells;
    this.scrollView = scrollView;
    this.topGuideline = topGuideline;
    this.txtTitle = txtTitle;
    this.xpBar = xpBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnlockedSpellsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout root rather than parent, while parent still provides
    // layout params; attaching by hand follows, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_unlocked_spells, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnlockedSpellsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.label_current_progress;
      TextView labelCurrentProgress = ViewBindings.findChildViewById(rootView, id);
      if (labelCurrentProgress == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.loader;
      // The loader view is looked up as a plain View and null-checked before ElderRootBinding.bind
      // sees it. A missing loader is therefore reported here as loader, like any other id.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The nested binding is built before the five later lookups run, so it exists even when one
      // of those lookups fails and the method throws.
      ElderRootBinding binding_loader = ElderRootBinding.bind(loader);

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.rv_unlocked_spells;
      // findChildViewById searches the whole subtree under the root's children, so the recycler
      // view may sit inside the scroll view or elsewhere, as long as it is below the root.
      RecyclerView rvUnlockedSpells = ViewBindings.findChildViewById(rootView, id);
      if (rvUnlockedSpells == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.xp_bar;
      // The generic lookup casts to ElderExperienceBar on assignment. A view of another class
      // carrying xp_bar therefore throws ClassCastException here rather than taking the missing-id
      // path.
      ElderExperienceBar xpBar = ViewBindings.findChildViewById(rootView, id);
      if (xpBar == null) {
        break missingId;
      }

      return new FragmentUnlockedSpellsBinding((ConstraintLayout) rootView, imgBg,
          labelCurrentProgress, leftGuideline, binding_loader, rightGuideline, rvUnlockedSpells,
          scrollView, topGuideline, txtTitle, xpBar);
    }
    // For example, a missing scroll_view leaves id at R.id.scroll_view, and the message ends in
    // id/scroll_view; top_guideline, txt_title and xp_bar are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
