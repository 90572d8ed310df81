/*
 * Gives typed access to a ConstraintLayout root holding an icon image, a guideline and four text
 * views. bind searches rootView for each child in field order using CommonUiIds and keeps going
 * while each lookup succeeds. It then casts the root and builds the instance, and getRoot returns
 * that root. When a lookup fails, the labelled block is left early and a NullPointerException
 * carries the resource name of that child's ID.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.tortario.commonui.CommonUiIds;

public final class InfoTextBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final ImageView iconImage;
    /**
     * The guideline is required like the other views; if it is absent, bind fails the same way as
     * for a missing text.
     */
    public final Guideline guideline;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;

    public InfoTextBinding(
            ConstraintLayout rootLayout,
            ImageView iconImage,
            Guideline guideline,
            TextView firstText,
            TextView secondText,
            TextView thirdText,
            TextView fourthText
    ) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.guideline = guideline;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
    }

    public static InfoTextBinding bind(View rootView) {
        // Last looked-up ID; read only after a break, when it names the missing child.
        int id;
        missingId:
        {
            id = CommonUiIds.iconImage;
            ImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = CommonUiIds.guideline;
            // The generic lookup takes its type from this assignment, so a view under this ID that
            // is not a Guideline throws ClassCastException here instead of producing null.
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

            id = CommonUiIds.thirdText;
            TextView thirdText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = CommonUiIds.fourthText;
            TextView fourthText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fourthText == null) {
                break missingId;
            }


            // Cast last: a wrong root type is detected only once all six children exist.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new InfoTextBinding(
                    rootLayout,
                    iconImage,
                    guideline,
                    firstText,
                    secondText,
                    thirdText,
                    fourthText
            );
        }
        // Example: with iconImage, guideline and firstText present but secondText absent, id holds
        // CommonUiIds.secondText here and its name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
