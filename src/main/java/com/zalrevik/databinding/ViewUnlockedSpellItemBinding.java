/*
 * Keeps typed references to a list item's views under a ConstraintLayout root: a badge and two
 * spell images, a progress bar, a guideline, and four texts. inflate builds the item unattached,
 * attaches it to the parent only if asked, and binds the new root. bind checks the nine IDs in a
 * fixed order and throws on the first one with no matching view. It casts the root only once all
 * nine are found. Each field is final, so a holder stays tied to the tree it was made from.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class ViewUnlockedSpellItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ImageView badge;

    /**
     * A ProgressBar, so progress values set on it follow that widget's range rules.
     */
    public final ProgressBar circle;

    public final Guideline circleStartGuideline;

    public final ImageView imgSpellBg;

    public final ImageView imgSpellGesture;

    public final TextView masteryLabelBigText;

    public final TextView masteryLabelSmallText;

    public final TextView txtLevelRequirement;

    public final TextView txtSpellName;

    /**
     * The four TextView parameters are adjacent and positional, so their order must match the call
     * in bind or texts land in the wrong fields without any compile error.
     */
    public ViewUnlockedSpellItemBinding(ConstraintLayout rootView, ImageView badge,
            ProgressBar circle, Guideline circleStartGuideline, ImageView imgSpellBg,
            ImageView imgSpellGesture, TextView masteryLabelBigText,
            TextView masteryLabelSmallText, TextView txtLevelRequirement, TextView txtSpellName) {
        this.rootView = rootView;
        this.badge = badge;
        this.circle = circle;
        this.circleStartGuideline = circleStartGuideline;
        this.imgSpellBg = imgSpellBg;
        this.imgSpellGesture = imgSpellGesture;
        this.masteryLabelBigText = masteryLabelBigText;
        this.masteryLabelSmallText = masteryLabelSmallText;
        this.txtLevelRequirement = txtLevelRequirement;
        this.txtSpellName = txtSpellName;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewUnlockedSpellItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with false returns the item root rather than the parent; a non-null parent
        // still supplies layout params.
        View root = inflater.inflate(R.layout.view_unlocked_spell_item, parent, false);
        // When true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The rootView passed in must be the root of the item layout, a ConstraintLayout, with all
     * nine children below it.
     */
    public static ViewUnlockedSpellItemBinding bind(View rootView) {
        int id;
        // Breaking out of this block skips the return, so control falls through to the error path
        // with id at the failed lookup.
        missingId: {
            id = R.id.badge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // For example, if badge is found but circle is missing, the exception names circle and
            // no later lookups run.
            id = R.id.circle;
            ProgressBar circle = ViewBindings.findChildViewById(rootView, id);
            if (circle == null) {
                break missingId;
            }

            id = R.id.circle_start_guideline;
            Guideline circleStartGuideline = ViewBindings.findChildViewById(rootView, id);
            if (circleStartGuideline == null) {
                break missingId;
            }

            id = R.id.img_spell_bg;
            ImageView imgSpellBg = ViewBindings.findChildViewById(rootView, id);
            if (imgSpellBg == null) {
                break missingId;
            }

            id = R.id.img_spell_gesture;
            ImageView imgSpellGesture = ViewBindings.findChildViewById(rootView, id);
            if (imgSpellGesture == null) {
                break missingId;
            }

            id = R.id.mastery_label_big_text;
            TextView masteryLabelBigText = ViewBindings.findChildViewById(rootView, id);
            if (masteryLabelBigText == null) {
                break missingId;
            }

            id = R.id.mastery_label_small_text;
            TextView masteryLabelSmallText = ViewBindings.findChildViewById(rootView, id);
            if (masteryLabelSmallText == null) {
                break missingId;
            }

            id = R.id.txt_level_requirement;
            TextView txtLevelRequirement = ViewBindings.findChildViewById(rootView, id);
            if (txtLevelRequirement == null) {
                break missingId;
            }

            id = R.id.txt_spell_name;
            TextView txtSpellName = ViewBindings.findChildViewById(rootView, id);
            if (txtSpellName == null) {
                break missingId;
            }

            // The cast comes after every lookup, so a missing child is reported before a wrongly
            // typed root.
            return new ViewUnlockedSpellItemBinding((ConstraintLayout) rootView, badge, circle,
                    circleStartGuideline, imgSpellBg, imgSpellGesture, masteryLabelBigText,
                    masteryLabelSmallText, txtLevelRequirement, txtSpellName);
        }
        // Only a break reaches here, so id names the first missing required view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
