/*
 * Binds the views of an experience bar layout. bind looks up five required children by id in
 * order: background pill, level shield, progress bar, guideline and current-XP text. It then
 * builds the binding from them and the root. A missing child stops the lookups and raises
 * NullPointerException with that id's resource name. The fields carry no nullness annotations, yet
 * every value built by bind is non-null.
 */
package com.zalrevik.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.ElderLevelShield;

public final class ViewExperienceBarBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView bgPill;

  public final ElderLevelShield levelShield;

  public final ProgressBar progressBar;

  public final Guideline shieldEndGuideline;

  public final TextView xpProgressCurrent;

  /**
   * The constructor accepts nulls without complaint; only bind checks that each view exists.
   */
  public ViewExperienceBarBinding(ConstraintLayout rootView, ImageView bgPill,
      ElderLevelShield levelShield, ProgressBar progressBar,
      Guideline shieldEndGuideline, TextView xpProgressCurrent) {
    this.rootView = rootView;
    this.bgPill = bgPill;
    this.levelShield = levelShield;
    this.progressBar = progressBar;
    this.shieldEndGuideline = shieldEndGuideline;
    this.xpProgressCurrent = xpProgressCurrent;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ViewExperienceBarBinding bind(View rootView) {
    // After a break, id still holds the lookup that failed, which the exception message reports.
    int id;
    missingId: {
      id = R.id.bg_pill;
      ImageView bgPill = ViewBindings.findChildViewById(rootView, id);
      if (bgPill == null) {
        break missingId;
      }

      id = R.id.level_shield;
      ElderLevelShield levelShield = ViewBindings.findChildViewById(rootView, id);
      if (levelShield == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.shield_end_guideline;
      Guideline shieldEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (shieldEndGuideline == null) {
        break missingId;
      }

      id = R.id.xp_progress_current;
      TextView xpProgressCurrent = ViewBindings.findChildViewById(rootView, id);
      if (xpProgressCurrent == null) {
        break missingId;
      }

      // Unlike the profile binding, the root is cast only after all lookups succeed, so a root of
      // the wrong type with every child present fails here with ClassCastException.
      return new ViewExperienceBarBinding((ConstraintLayout) rootView, bgPill, levelShield, progressBar,
          shieldEndGuideline, xpProgressCurrent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
