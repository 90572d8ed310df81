/*
 * Gives typed access to the views of a spell-success layout: an animated SVG, four images and a
 * Lottie animation under a ConstraintLayout root. It has only bind, so callers pass a view that is
 * already inflated; bind looks up the six children in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.zalrevik.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.wb.goog.magiccasterwand.R;
import com.tortario.elder.ui.svg.AnimatedSVGView;

public final class SpellSuccessBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final AnimatedSVGView animatedSpell;

  public final ImageView spellImage;

  public final ImageView spellBlurImage;

  public final ImageView imgSpellLumosMax;

  public final ImageView mishapGlow;

  public final LottieAnimationView spellSuccessAnimation;

  public SpellSuccessBinding(ConstraintLayout rootView, AnimatedSVGView animatedSpell,
      ImageView imgSpell, ImageView imgSpellBlur, ImageView imgSpellLumosMax, ImageView mishapGlow,
      LottieAnimationView spellSuccessLottie) {
    this.rootView = rootView;
    this.animatedSpell = animatedSpell;
    // Field names differ from the ids: spellImage comes from img_spell, spellBlurImage from
    // img_spell_blur, and spellSuccessAnimation from spell_success_lottie.
    this.spellImage = imgSpell;
    this.spellBlurImage = imgSpellBlur;
    this.imgSpellLumosMax = imgSpellLumosMax;
    this.mishapGlow = mishapGlow;
    this.spellSuccessAnimation = spellSuccessLottie;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SpellSuccessBinding bind(View rootView) {
    // Any missing view breaks out to report its resource name.
    int id;
    missingId: {
      // Order matters for the error only: if both img_spell_blur and mishap_glow are missing, id
      // still holds img_spell_blur at the break, so that is the one reported.
      id = R.id.animated_spell;
      AnimatedSVGView animatedSpell = ViewBindings.findChildViewById(rootView, id);
      if (animatedSpell == null) {
        break missingId;
      }

      id = R.id.img_spell;
      ImageView imgSpell = ViewBindings.findChildViewById(rootView, id);
      if (imgSpell == null) {
        break missingId;
      }

      id = R.id.img_spell_blur;
      ImageView imgSpellBlur = ViewBindings.findChildViewById(rootView, id);
      if (imgSpellBlur == null) {
        break missingId;
      }

      id = R.id.img_spell_lumos_max;
      ImageView imgSpellLumosMax = ViewBindings.findChildViewById(rootView, id);
      if (imgSpellLumosMax == null) {
        break missingId;
      }

      id = R.id.mishap_glow;
      ImageView mishapGlow = ViewBindings.findChildViewById(rootView, id);
      if (mishapGlow == null) {
        break missingId;
      }

      id = R.id.spell_success_lottie;
      LottieAnimationView spellSuccessLottie = ViewBindings.findChildViewById(rootView, id);
      if (spellSuccessLottie == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass, so a root that is not a ConstraintLayout
      // throws ClassCastException instead of the missing-view error.
      return new SpellSuccessBinding((ConstraintLayout) rootView, animatedSpell, imgSpell,
          imgSpellBlur, imgSpellLumosMax, mishapGlow, spellSuccessLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
