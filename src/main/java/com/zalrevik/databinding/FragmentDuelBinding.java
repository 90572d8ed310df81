/*
 * Binds the duel screen layout: guidelines, texts, two Lottie animation views, a toolbar and four
 * nested bindings for avatar, score and spell children. inflate always creates the tree
 * unattached, optionally adds it to the parent, and passes the root to bind. bind finds every
 * required child by id in a fixed order, wraps included children in their own bindings as it goes,
 * and builds the binding only when all are found. The first missing id aborts binding with a
 * NullPointerException that names it.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.ElderToolbar;

public final class FragmentDuelBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final Guideline bottomGuideline;

  public final View circle;

  public final Guideline endGuideline;

  /**
   * Nested binding over the local avatar child; opponentAvatar uses the same binding type over a
   * different child.
   */
  public final AvatarCircleBinding localAvatar;

  public final TextView localName;

  public final LottieAnimationView lottieRoundResult;

  public final LottieAnimationView lottieTimer;

  public final AvatarCircleBinding opponentAvatar;

  public final TextView opponentName;

  public final DuelScorePillsBinding scoreView;

  public final SpellSuccessBinding spellImage;

  public final Guideline startGuideline;

  public final TextView subtitle;

  public final TextView title;

  public final ElderToolbar toolbar;

  public final TextView txtRound;

  public final TextView txtSpellNameTitle;

  public FragmentDuelBinding(ConstraintLayout rootView,
      Guideline bottomGuideline, View circle, Guideline endGuideline,
      AvatarCircleBinding localAvatar, TextView localName,
      LottieAnimationView lottieRoundResult, LottieAnimationView lottieTimer,
      AvatarCircleBinding opponentAvatar, TextView opponentName,
      DuelScorePillsBinding scoreView, SpellSuccessBinding spellImage,
      Guideline startGuideline, TextView subtitle, TextView title,
      ElderToolbar toolbar, TextView txtRound,
      TextView txtSpellNameTitle) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.circle = circle;
    this.endGuideline = endGuideline;
    this.localAvatar = localAvatar;
    this.localName = localName;
    this.lottieRoundResult = lottieRoundResult;
    this.lottieTimer = lottieTimer;
    this.opponentAvatar = opponentAvatar;
    this.opponentName = opponentName;
    this.scoreView = scoreView;
    this.spellImage = spellImage;
    this.startGuideline = startGuideline;
    this.subtitle = subtitle;
    this.title = title;
    this.toolbar = toolbar;
    this.txtRound = txtRound;
    this.txtSpellNameTitle = txtSpellNameTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument inflate exists here, so callers always pass a parent, which may be
   * null only when attachToParent is false.
   */
  public static FragmentDuelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_duel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDuelBinding bind(View rootView) {
    int id;
    // Lookups run in the order written, so when several views are missing the one reported is the
    // first in this order, for example bottom_guideline before circle.
    missingId: {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.circle;
      // circle is kept as a plain View, so any view type with this id passes the lookup.
      View circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.local_avatar;
      View localAvatar = ViewBindings.findChildViewById(rootView, id);
      if (localAvatar == null) {
        break missingId;
      }
      // The nested binding is built only after the null check, so AvatarCircleBinding.bind never
      // receives null.
      AvatarCircleBinding binding_localAvatar = AvatarCircleBinding.bind(localAvatar);

      id = R.id.local_name;
      TextView localName = ViewBindings.findChildViewById(rootView, id);
      if (localName == null) {
        break missingId;
      }

      id = R.id.lottie_round_result;
      LottieAnimationView lottieRoundResult = ViewBindings.findChildViewById(rootView, id);
      if (lottieRoundResult == null) {
        break missingId;
      }

      id = R.id.lottie_timer;
      LottieAnimationView lottieTimer = ViewBindings.findChildViewById(rootView, id);
      if (lottieTimer == null) {
        break missingId;
      }

      id = R.id.opponent_avatar;
      View opponentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (opponentAvatar == null) {
        break missingId;
      }
      AvatarCircleBinding binding_opponentAvatar = AvatarCircleBinding.bind(opponentAvatar);

      id = R.id.opponent_name;
      TextView opponentName = ViewBindings.findChildViewById(rootView, id);
      if (opponentName == null) {
        break missingId;
      }

      id = R.id.score_view;
      View scoreView = ViewBindings.findChildViewById(rootView, id);
      if (scoreView == null) {
        break missingId;
      }
      // The score child is wrapped the same way as the avatars, before the remaining lookups run.
      DuelScorePillsBinding binding_scoreView = DuelScorePillsBinding.bind(scoreView);

      id = R.id.spell_image;
      View spellImage = ViewBindings.findChildViewById(rootView, id);
      if (spellImage == null) {
        break missingId;
      }
      SpellSuccessBinding binding_spellImage = SpellSuccessBinding.bind(spellImage);

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // title comes from the R class of com.tortario.wand, not from this app's R.
      id = com.tortario.wand.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The generic lookup result is cast to the assigned type, so a view with this id that is not
      // an ElderToolbar fails with ClassCastException rather than the missing-view error.
      ElderToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_round;
      TextView txtRound = ViewBindings.findChildViewById(rootView, id);
      if (txtRound == null) {
        break missingId;
      }

      id = R.id.txt_spell_name_title;
      TextView txtSpellNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtSpellNameTitle == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several neighbors share TextView
      // or Guideline types, so a swap would still compile and silently bind the wrong views.
      return new FragmentDuelBinding((ConstraintLayout) rootView, bottomGuideline, circle,
          endGuideline, binding_localAvatar, localName, lottieRoundResult, lottieTimer,
          binding_opponentAvatar, opponentName, binding_scoreView, binding_spellImage,
          startGuideline, subtitle, title, toolbar, txtRound, txtSpellNameTitle);
    }
    // Reached only by a break, with id set to the missing view, for example txt_round gives a
    // message ending in its package:id/txt_round name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
