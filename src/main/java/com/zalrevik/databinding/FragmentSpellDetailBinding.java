/*
 * Binds fragment_spell_detail: the root plus twenty-nine child views found by id. inflate builds
 * the tree and passes its root to bind, which performs the twenty-nine lookups in a fixed order,
 * each typed by the local it is assigned to. The patronus view is then wrapped in an
 * ElderEffectBinding, and all results go to the constructor in that same order. A missing id stops
 * the walk, and that id's resource name is thrown in a NullPointerException. contentLayout here is
 * a descendant found by its own id, so it is a different view from root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.AnimatedTextView;
import com.tortario.commonui.BackgroundVideoView;
import com.tortario.commonui.ElderLockedSpellPill;
import com.tortario.commonui.ElderMasteryPill;
import com.tortario.commonui.ElderToolbar;
import com.tortario.commonui.LockableNestedParallaxScrollView;
import com.tortario.commonui.databinding.ElderEffectBinding;
import com.tortario.elder.ui.spellcasting.SpellCanvasLiveView;
import com.tortario.elder.ui.svg.AnimatedSVGView;

public final class FragmentSpellDetailBinding implements ViewBinding {

  /**
   * This is the layout's top view, returned by getRoot. Every other field holds a descendant found
   * beneath it.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final AnimatedSVGView animatedSpell;

  @NonNull
  public final AnimatedTextView animatedTitle;

  @NonNull
  public final BackgroundVideoView background;

  @NonNull
  public final MaterialButton troubleshootingButton;

  @NonNull
  public final SpellCanvasLiveView canvas;

  /**
   * Found by R.id.content_layout among descendants, so it never refers to root even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final ImageView ornamentImage;

  @NonNull
  public final ImageView spellImage;

  @NonNull
  public final Guideline lockEndGuideline;

  @NonNull
  public final Guideline lockStartGuideline;

  @NonNull
  public final ElderLockedSpellPill lockedSpellPill;

  @NonNull
  public final TextView lumosLabel;

  @NonNull
  public final ElderMasteryPill masteryPill;

  @NonNull
  public final ImageView mishapGlow;

  @NonNull
  public final TextView notableUsesDescription;

  @NonNull
  public final TextView notableUsesTitle;

  @NonNull
  public final TextView overview;

  /**
   * Holds a nested binding rather than a view: the found view is passed to ElderEffectBinding.bind
   * first.
   */
  @NonNull
  public final ElderEffectBinding patronus;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final LockableNestedParallaxScrollView scrollView;

  @NonNull
  public final TextView spellDescription;

  @NonNull
  public final TextView spellPronunciation;

  @NonNull
  public final TextView spellTitle;

  @NonNull
  public final ImageView starsBackground;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final LottieAnimationView successStars;

  @NonNull
  public final ElderToolbar toolbar;

  /**
   * Parameters follow the order of the lookups in bind. Adding a view means adding a field, a
   * parameter here and a matching lookup there.
   */
  public FragmentSpellDetailBinding(@NonNull ConstraintLayout root,
      @NonNull AnimatedSVGView animatedSpell, @NonNull AnimatedTextView animatedTitle,
      @NonNull BackgroundVideoView background, @NonNull MaterialButton troubleshootingButton,
      @NonNull SpellCanvasLiveView canvas, @NonNull ConstraintLayout contentLayout,
      @NonNull Guideline endGuideline, @NonNull ImageView lockImage,
      @NonNull ImageView ornamentImage, @NonNull ImageView spellImage,
      @NonNull Guideline lockEndGuideline, @NonNull Guideline lockStartGuideline,
      @NonNull ElderLockedSpellPill lockedSpellPill, @NonNull TextView lumosLabel,
      @NonNull ElderMasteryPill masteryPill, @NonNull ImageView mishapGlow,
      @NonNull TextView notableUsesDescription, @NonNull TextView notableUsesTitle,
      @NonNull TextView overview, @NonNull ElderEffectBinding patronus,
      @NonNull TextView registerText, @NonNull LockableNestedParallaxScrollView scrollView,
      @NonNull TextView spellDescription, @NonNull TextView spellPronunciation,
      @NonNull TextView spellTitle, @NonNull ImageView starsBackground,
      @NonNull Guideline startGuideline, @NonNull LottieAnimationView successStars,
      @NonNull ElderToolbar toolbar) {
    this.root = root;
    this.animatedSpell = animatedSpell;
    this.animatedTitle = animatedTitle;
    this.background = background;
    this.troubleshootingButton = troubleshootingButton;
    this.canvas = canvas;
    this.contentLayout = contentLayout;
    this.endGuideline = endGuideline;
    this.lockImage = lockImage;
    this.ornamentImage = ornamentImage;
    this.spellImage = spellImage;
    this.lockEndGuideline = lockEndGuideline;
    this.lockStartGuideline = lockStartGuideline;
    this.lockedSpellPill = lockedSpellPill;
    this.lumosLabel = lumosLabel;
    this.masteryPill = masteryPill;
    this.mishapGlow = mishapGlow;
    this.notableUsesDescription = notableUsesDescription;
    this.notableUsesTitle = notableUsesTitle;
    this.overview = overview;
    this.patronus = patronus;
    this.registerText = registerText;
    this.scrollView = scrollView;
    this.spellDescription = spellDescription;
    this.spellPronunciation = spellPronunciation;
    this.spellTitle = spellTitle;
    this.starsBackground = starsBackground;
    this.startGuideline = startGuideline;
    this.successStars = successStars;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSpellDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_spell_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step sets id before searching, so whichever check fails leaves its own id for the
   * message. findChildViewById returns a generic type, so a view with the right id but the wrong
   * class fails with ClassCastException at the assignment, not with the missing-view error.
   */
  @NonNull
  public static FragmentSpellDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      // animated_spell is looked up first and toolbar last. For example, with both img_lock and
      // toolbar absent, the walk stops at img_lock and only that name is reported.
      id = R.id.animated_spell;
      AnimatedSVGView animatedSpell = ViewBindings.findChildViewById(rootView, id);
      if (animatedSpell == null) {
        break missingId;
      }

      id = R.id.animatedTitle;
      AnimatedTextView animatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (animatedTitle == null) {
        break missingId;
      }

      id = R.id.background;
      BackgroundVideoView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      // R.id.btn_troubleshooting fills troubleshootingButton. The ids img_lock, img_ornament,
      // img_spell and stars_bg also differ from their field names, which matters when matching an
      // error message to a field.
      id = R.id.btn_troubleshooting;
      MaterialButton troubleshootingButton = ViewBindings.findChildViewById(rootView, id);
      if (troubleshootingButton == null) {
        break missingId;
      }

      id = R.id.canvas;
      SpellCanvasLiveView canvas = ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      // rootView itself is not matched by this search, so the layout needs a separate child with
      // this id.
      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.img_lock;
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.img_ornament;
      ImageView ornamentImage = ViewBindings.findChildViewById(rootView, id);
      if (ornamentImage == null) {
        break missingId;
      }

      id = R.id.img_spell;
      ImageView spellImage = ViewBindings.findChildViewById(rootView, id);
      if (spellImage == null) {
        break missingId;
      }

      // There are two guideline pairs, lock_end/lock_start and end/start, and each guideline is
      // found separately. lock_end_guideline is checked before lock_start_guideline.
      id = R.id.lock_end_guideline;
      Guideline lockEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (lockEndGuideline == null) {
        break missingId;
      }

      id = R.id.lock_start_guideline;
      Guideline lockStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (lockStartGuideline == null) {
        break missingId;
      }

      id = R.id.locked_spell_pill;
      ElderLockedSpellPill lockedSpellPill = ViewBindings.findChildViewById(rootView, id);
      if (lockedSpellPill == null) {
        break missingId;
      }

      id = R.id.lumos_label;
      TextView lumosLabel = ViewBindings.findChildViewById(rootView, id);
      if (lumosLabel == null) {
        break missingId;
      }

      id = R.id.mastery_pill;
      ElderMasteryPill masteryPill = ViewBindings.findChildViewById(rootView, id);
      if (masteryPill == null) {
        break missingId;
      }

      id = R.id.mishap_glow;
      ImageView mishapGlow = ViewBindings.findChildViewById(rootView, id);
      if (mishapGlow == null) {
        break missingId;
      }

      id = R.id.notable_uses_description;
      TextView notableUsesDescription = ViewBindings.findChildViewById(rootView, id);
      if (notableUsesDescription == null) {
        break missingId;
      }

      id = R.id.notable_uses_title;
      TextView notableUsesTitle = ViewBindings.findChildViewById(rootView, id);
      if (notableUsesTitle == null) {
        break missingId;
      }

      id = R.id.overview;
      TextView overview = ViewBindings.findChildViewById(rootView, id);
      if (overview == null) {
        break missingId;
      }

      // Found as a plain View and then wrapped. The wrap happens before register_text is checked,
      // so a later missing view still throws after this nested binding is made.
      id = R.id.patronus;
      View patronus = ViewBindings.findChildViewById(rootView, id);
      if (patronus == null) {
        break missingId;
      }
      ElderEffectBinding binding_patronus = ElderEffectBinding.bind(patronus);

      id = R.id.register_text;
      TextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      // The search reaches views nested at any depth below rootView, not just its direct children.
      LockableNestedParallaxScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spell_description;
      TextView spellDescription = ViewBindings.findChildViewById(rootView, id);
      if (spellDescription == null) {
        break missingId;
      }

      id = R.id.spell_pronunciation;
      TextView spellPronunciation = ViewBindings.findChildViewById(rootView, id);
      if (spellPronunciation == null) {
        break missingId;
      }

      id = R.id.spell_title;
      TextView spellTitle = ViewBindings.findChildViewById(rootView, id);
      if (spellTitle == null) {
        break missingId;
      }

      id = R.id.stars_bg;
      ImageView starsBackground = ViewBindings.findChildViewById(rootView, id);
      if (starsBackground == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.success_stars;
      LottieAnimationView successStars = ViewBindings.findChildViewById(rootView, id);
      if (successStars == null) {
        break missingId;
      }

      // R.id.toolbar is the last lookup, so it is reported missing only when all twenty-eight
      // earlier views exist.
      id = R.id.toolbar;
      ElderToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must match the constructor's parameter order, with binding_patronus passed where
      // the raw patronus view was found. A root that is not a ConstraintLayout fails this cast.
      return new FragmentSpellDetailBinding((ConstraintLayout) rootView, animatedSpell,
          animatedTitle, background, troubleshootingButton, canvas, contentLayout, endGuideline,
          lockImage, ornamentImage, spellImage, lockEndGuideline, lockStartGuideline,
          lockedSpellPill, lumosLabel, masteryPill, mishapGlow, notableUsesDescription,
          notableUsesTitle, overview, binding_patronus, registerText, scrollView, spellDescription,
          spellPronunciation, spellTitle, starsBackground, startGuideline, successStars, toolbar);
    }
    // Reached only through a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
