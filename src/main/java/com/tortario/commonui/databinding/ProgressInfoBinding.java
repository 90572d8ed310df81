/*
 * Exposes a ConstraintLayout root with a badge image, a progress bar, a guideline and four text
 * views as public final fields. bind resolves the seven children in order through CommonUiIds. At
 * the first null it leaves the labelled block and throws a NullPointerException with that ID's
 * resource name; otherwise it casts the root and builds the binding. The constructor maps
 * positional parameters onto fields with other names, and getRoot returns the root it was given.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.tortario.commonui.CommonUiIds;

public final class ProgressInfoBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    /**
     * Receives the iconImage parameter, which bind looks up by CommonUiIds.progressIcon.
     */
    public final ImageView badge;
    public final ProgressBar progressBar;
    public final Guideline guideline;
    public final TextView firstText;
    public final TextView secondText;
    /**
     * masteryLabelBigText and masteryLabelSmallText receive thirdText and fourthText, looked up by
     * progressThirdText and progressFourthText.
     */
    public final TextView masteryLabelBigText;
    public final TextView masteryLabelSmallText;

    public ProgressInfoBinding(
            ConstraintLayout rootLayout,
            ImageView iconImage,
            ProgressBar progressBar,
            Guideline guideline,
            TextView firstText,
            TextView secondText,
            TextView thirdText,
            TextView fourthText
    ) {
        this.rootLayout = rootLayout;
        this.badge = iconImage;
        this.progressBar = progressBar;
        this.guideline = guideline;
        this.firstText = firstText;
        this.secondText = secondText;
        this.masteryLabelBigText = thirdText;
        this.masteryLabelSmallText = fourthText;
    }

    public static ProgressInfoBinding bind(View rootView) {
        // Last ID tried; after a break it identifies the child that came back null.
        int id;
        missingId:
        {
            id = CommonUiIds.progressIcon;
            ImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = CommonUiIds.iconImage;
            ProgressBar progressBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = CommonUiIds.guideline;
            Guideline guideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = CommonUiIds.firstText;
            TextView firstText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = CommonUiIds.secondText;
            TextView secondText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            // The lookups run in a fixed order, so when several children are absent only the
            // earliest in this sequence is reported.
            id = CommonUiIds.progressThirdText;
            TextView thirdText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = CommonUiIds.progressFourthText;
            TextView fourthText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }


            // Cast last: a root that is not a ConstraintLayout is detected only after all seven
            // children were found.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new ProgressInfoBinding(
                    rootLayout,
                    iconImage,
                    progressBar,
                    guideline,
                    firstText,
                    secondText,
                    thirdText,
                    fourthText
            );
        }
        // Example: if every child through thirdText resolves but progressFourthText does not, id
        // holds progressFourthText and its name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
