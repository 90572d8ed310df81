/*
 * Binds the fragment_guardian_email_sent layout. inflate builds the tree, and bind resolves
 * thirteen required children, wrapping the loader view in an ElderRootBinding, before the
 * constructor stores them in final fields. Lookups stop at the first absent view, whose resource
 * name goes into a NullPointerException, so a binding exists only when the whole layout is
 * present.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.BottomFadingEdgeScrollView;
import com.tortario.commonui.ElderToolbar;
import com.tortario.commonui.databinding.ElderRootBinding;

public final class FragmentGuardianEmailSentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by the camel-case id bottomFadingEdgeScrollView, unlike the snake_case ids used for
   * the other views.
   */
  @NonNull
  public final BottomFadingEdgeScrollView bottomFadingEdgeScrollView;

  /**
   * Bound from id btn_cta.
   */
  @NonNull
  public final MaterialButton ctaButton;

  @NonNull
  public final Guideline endGuideline;

  /**
   * Typed as AppCompatImageView, so the view with this id must be that class or a subclass.
   * Otherwise the assignment from the generic lookup fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView icon;

  /**
   * Nested binding for the included loader view, not the view itself.
   */
  @NonNull
  public final ElderRootBinding loader;

  @NonNull
  public final Guideline middleGuideline;

  @NonNull
  public final TextView noEmailYetLabel;

  @NonNull
  public final TextView pendingSubtext;

  @NonNull
  public final TextView resendLabel;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView statusDescription;

  @NonNull
  public final TextView title;

  @NonNull
  public final ElderToolbar toolbar;

  public FragmentGuardianEmailSentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomFadingEdgeScrollView bottomFadingEdgeScrollView,
      @NonNull MaterialButton ctaButton, @NonNull Guideline endGuideline,
      @NonNull AppCompatImageView icon, @NonNull ElderRootBinding loader,
      @NonNull Guideline middleGuideline, @NonNull TextView noEmailYetLabel,
      @NonNull TextView pendingSubtext, @NonNull TextView resendLabel,
      @NonNull Guideline startGuideline, @NonNull TextView statusDescription,
      @NonNull TextView title, @NonNull ElderToolbar toolbar) {
    this.rootView = rootView;
    this.bottomFadingEdgeScrollView = bottomFadingEdgeScrollView;
    this.ctaButton = ctaButton;
    this.endGuideline = endGuideline;
    this.icon = icon;
    this.loader = loader;
    this.middleGuideline = middleGuideline;
    this.noEmailYetLabel = noEmailYetLabel;
    this.pendingSubtext = pendingSubtext;
    this.resendLabel = resendLabel;
    this.startGuideline = startGuideline;
    this.statusDescription = statusDescription;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is given to the inflater only for layout parameters. Adding the root to it happens
   * afterwards and only when attachToParent is true; in that case a null parent would throw.
   */
  @NonNull
  public static FragmentGuardianEmailSentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_guardian_email_sent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each step stores the id before the lookup, so the id is ready for the error message when a
   * break leaves the block.
   */
  @NonNull
  public static FragmentGuardianEmailSentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomFadingEdgeScrollView;
      // ViewBindings.findChildViewById searches the root's children and their descendants, never
      // the root itself.
      BottomFadingEdgeScrollView bottomFadingEdgeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (bottomFadingEdgeScrollView == null) {
        break missingId;
      }

      id = R.id.btn_cta;
      MaterialButton ctaButton = ViewBindings.findChildViewById(rootView, id);
      if (ctaButton == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      // icon and title take their ids from com.tortario.wand.R, so the layout must use those ids, not
      // same-named ones from this module's R.
      id = com.tortario.wand.R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The nested binding is built before the later lookups, so it is created even if a later id
      // turns out to be missing.
      ElderRootBinding binding_loader = ElderRootBinding.bind(loader);

      id = R.id.middle_guideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      id = R.id.no_email_yet_label;
      TextView noEmailYetLabel = ViewBindings.findChildViewById(rootView, id);
      if (noEmailYetLabel == null) {
        break missingId;
      }

      id = R.id.pending_subtext;
      TextView pendingSubtext = ViewBindings.findChildViewById(rootView, id);
      if (pendingSubtext == null) {
        break missingId;
      }

      id = R.id.resend_label;
      TextView resendLabel = ViewBindings.findChildViewById(rootView, id);
      if (resendLabel == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.status_description;
      TextView statusDescription = ViewBindings.findChildViewById(rootView, id);
      if (statusDescription == null) {
        break missingId;
      }

      id = com.tortario.wand.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ElderToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All thirteen views were found. rootView is cast to ConstraintLayout only here, so a root
      // of another type fails with ClassCastException instead of the missing-view error.
      return new FragmentGuardianEmailSentBinding((ConstraintLayout) rootView, bottomFadingEdgeScrollView,
          ctaButton, endGuideline, icon, binding_loader, middleGuideline, noEmailYetLabel,
          pendingSubtext, resendLabel, startGuideline, statusDescription, title, toolbar);
    }
    // Example: if no_email_yet_label is missing, the six earlier lookups succeed and the block
    // breaks with id holding that label's value. The message then ends in its
    // package:id/no_email_yet_label name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
