/*
 * Binds the profile screen layout, giving the screen typed access to its buttons, images,
 * guidelines, scroll container, texts, experience bar and loader. inflate loads the layout and
 * delegates to bind, which resolves each required child in a fixed order. bind wraps the house,
 * patronus, wand and loader children in their own bindings and then builds the instance. house,
 * patronus and wand share one binding type, so each exposes the same inner fields over a different
 * child. A missing child aborts bind with an exception, so no binding is returned with a null
 * view.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.databinding.ElderRootBinding;
import com.tortario.elder.experience.ElderExperienceBar;

/** View binding for the profile screen layout. */
public final class ProfileBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final Guideline bottomGuideline;

  @NonNull public final MaterialButton btnLogin;

  @NonNull public final MaterialButton btnRegister;

  /**
   * Bound from the child with id house. patronus and wand are separate ProfileItemBinding
   * instances over their own children, so changes made through one do not touch the others.
   */
  @NonNull public final ProfileItemBinding house;

  @NonNull public final LinearLayoutCompat housePatronusContainer;

  @NonNull public final ImageView imgBg;

  @NonNull public final ImageView imgOrnament;

  @NonNull public final ImageView imgWand;

  @NonNull public final Guideline leftGuideline;

  /**
   * Holds an ElderRootBinding built from the child with id loader, not that child view itself.
   */
  @NonNull public final ElderRootBinding loader;

  @NonNull public final ProfileItemBinding patronus;

  /**
   * Same object as rootView: bind passes the cast root for both parameters, so either field
   * reaches the top-level ConstraintLayout.
   */
  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final Guideline rightGuideline;

  @NonNull public final NestedScrollView scrollView;

  @NonNull public final Space space;

  @NonNull public final Guideline topGuideline;

  @NonNull public final TextView txtDescription;

  @NonNull public final TextView txtHeroicEdition;

  @NonNull public final TextView txtLearnMore;

  @NonNull public final TextView txtTitle;

  @NonNull public final TextView txtTitleWand;

  @NonNull public final ProfileItemBinding wand;

  @NonNull public final LinearLayout wandTextContainer;

  /**
   * Typed directly as ElderExperienceBar, so the child with id xp_bar must be that class or a
   * subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull public final ElderExperienceBar xpBar;

  /**
   * Arguments are stored as given, in declaration order; bind supplies rootLayout both first and
   * again at the rootLayout position.
   */
  public ProfileBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomGuideline,
      @NonNull MaterialButton btnLogin,
      @NonNull MaterialButton btnRegister,
      @NonNull ProfileItemBinding house,
      @NonNull LinearLayoutCompat housePatronusContainer,
      @NonNull ImageView imgBg,
      @NonNull ImageView imgOrnament,
      @NonNull ImageView imgWand,
      @NonNull Guideline leftGuideline,
      @NonNull ElderRootBinding loader,
      @NonNull ProfileItemBinding patronus,
      @NonNull ConstraintLayout rootLayout,
      @NonNull Guideline rightGuideline,
      @NonNull NestedScrollView scrollView,
      @NonNull Space space,
      @NonNull Guideline topGuideline,
      @NonNull TextView txtDescription,
      @NonNull TextView txtHeroicEdition,
      @NonNull TextView txtLearnMore,
      @NonNull TextView txtTitle,
      @NonNull TextView txtTitleWand,
      @NonNull ProfileItemBinding wand,
      @NonNull LinearLayout wandTextContainer,
      @NonNull ElderExperienceBar xpBar) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.btnLogin = btnLogin;
    this.btnRegister = btnRegister;
    this.house = house;
    this.housePatronusContainer = housePatronusContainer;
    this.imgBg = imgBg;
    this.imgOrnament = imgOrnament;
    this.imgWand = imgWand;
    this.leftGuideline = leftGuideline;
    this.loader = loader;
    this.patronus = patronus;
    this.rootLayout = rootLayout;
    this.rightGuideline = rightGuideline;
    this.scrollView = scrollView;
    this.space = space;
    this.topGuideline = topGuideline;
    this.txtDescription = txtDescription;
    this.txtHeroicEdition = txtHeroicEdition;
    this.txtLearnMore = txtLearnMore;
    this.txtTitle = txtTitle;
    this.txtTitleWand = txtTitleWand;
    this.wand = wand;
    this.wandTextContainer = wandTextContainer;
    this.xpBar = xpBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so parent only contributes layout params. With
    // attachToParent true the view is added afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // id tracks the most recent lookup, so breaking out of the labelled block leaves it pointing
    // at the first child that was not found.
    int id;
    missingId:
    {
      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.btn_login;
      MaterialButton btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btn_register;
      MaterialButton btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.house;
      View house = ViewBindings.findChildViewById(rootView, id);
      if (house == null) {
        break missingId;
      }
      // The house child is wrapped in its own ProfileItemBinding before the next lookup, so the
      // house field exposes that child's inner views.
      ProfileItemBinding binding_house = ProfileItemBinding.bind(house);

      id = R.id.house_patronus_container;
      LinearLayoutCompat housePatronusContainer = ViewBindings.findChildViewById(rootView, id);
      if (housePatronusContainer == null) {
        break missingId;
      }

      id = R.id.img_bg;
      ImageView imgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgBg == null) {
        break missingId;
      }

      id = R.id.img_ornament;
      ImageView imgOrnament = ViewBindings.findChildViewById(rootView, id);
      if (imgOrnament == null) {
        break missingId;
      }

      id = R.id.img_wand;
      ImageView imgWand = ViewBindings.findChildViewById(rootView, id);
      if (imgWand == null) {
        break missingId;
      }

      id = R.id.left_guideline;
      Guideline leftGuideline = ViewBindings.findChildViewById(rootView, id);
      if (leftGuideline == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Like house, the loader child is wrapped in its own binding type, ElderRootBinding, before
      // the search continues.
      ElderRootBinding binding_loader = ElderRootBinding.bind(loader);

      id = R.id.patronus;
      View patronus = ViewBindings.findChildViewById(rootView, id);
      if (patronus == null) {
        break missingId;
      }
      ProfileItemBinding binding_patronus = ProfileItemBinding.bind(patronus);

      // The cast sits between lookups. If every child from bottom_guideline through patronus is
      // present but the root is not a ConstraintLayout, bind throws ClassCastException. If an
      // earlier child is missing, the missing-view exception is thrown first.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.right_guideline;
      Guideline rightGuideline = ViewBindings.findChildViewById(rootView, id);
      if (rightGuideline == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // This child is cast to android.widget.Space, unlike the plain View used for space in the
      // duel peer row binding.
      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.top_guideline;
      Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topGuideline == null) {
        break missingId;
      }

      id = R.id.txt_description;
      TextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      id = R.id.txt_heroic_edition;
      TextView txtHeroicEdition = ViewBindings.findChildViewById(rootView, id);
      if (txtHeroicEdition == null) {
        break missingId;
      }

      id = R.id.txt_learn_more;
      TextView txtLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (txtLearnMore == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_title_wand;
      TextView txtTitleWand = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleWand == null) {
        break missingId;
      }

      id = R.id.wand;
      View wand = ViewBindings.findChildViewById(rootView, id);
      if (wand == null) {
        break missingId;
      }
      // wand is the third child bound as ProfileItemBinding, the same type as house and patronus,
      // so all three rows expose identical inner fields.
      ProfileItemBinding binding_wand = ProfileItemBinding.bind(wand);

      id = R.id.wand_text_container;
      LinearLayout wandTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (wandTextContainer == null) {
        break missingId;
      }

      id = R.id.xp_bar;
      ElderExperienceBar xpBar = ViewBindings.findChildViewById(rootView, id);
      if (xpBar == null) {
        break missingId;
      }

      // Each argument must match its constructor position. Swapping two of the same type, such as
      // two of the four Guidelines or five TextViews, would still compile but bind the wrong view
      // to a field.
      return new ProfileBinding(
          rootLayout,
          bottomGuideline,
          btnLogin,
          btnRegister,
          binding_house,
          housePatronusContainer,
          imgBg,
          imgOrnament,
          imgWand,
          leftGuideline,
          binding_loader,
          binding_patronus,
          rootLayout,
          rightGuideline,
          scrollView,
          space,
          topGuideline,
          txtDescription,
          txtHeroicEdition,
          txtLearnMore,
          txtTitle,
          txtTitleWand,
          binding_wand,
          wandTextContainer,
          xpBar);
    }
    // Resolves the failing id to its resource name, for example one ending in id/xp_bar, and
    // throws NullPointerException with it. getResourceName itself throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
