/*
 * Binds a ConstraintLayout-rooted grid of seven images, a nested layout slot and two text views to
 * public final fields. It works either from an existing view via bind or from a freshly inflated
 * one via inflate. inflate creates the view from LayoutRes.iconGrid, optionally attaches it to the
 * parent and then delegates to bind, so both entry points share one lookup path. bind fetches each
 * child by its CommonUiIds entry in a fixed order and stops at the first that is absent, throwing
 * a NullPointerException with its resource name.
 */
package com.tortario.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.commonui.CommonUiIds;
import com.tortario.commonui.LayoutRes;

public final class IconGridBinding implements androidx.viewbinding.ViewBinding {

    /**
     * Same object as innerLayout; getRoot returns it.
     */
    public final ConstraintLayout rootLayout;

    public final ImageView firstIcon;
    public final ImageView secondIcon;
    public final ImageView background3;
    /**
     * Not a child view: bind fills it with the cast root view itself, the same instance as
     * rootLayout.
     */
    public final ConstraintLayout innerLayout;
    public final ImageView cardGradient;
    public final ImageView imgSpell;
    public final ImageView imgLock;
    public final ImageView masteryBadge;
    public final TextView firstText;
    public final TextView txtLevel;

    /**
     * Mapping is positional and the names differ: thirdIcon goes to background3, fourthIcon to
     * cardGradient, fifthIcon to imgSpell, sixthIcon to imgLock, seventhIcon to masteryBadge and
     * secondText to txtLevel. Two ImageView arguments swapped at a call site would still compile
     * but bind the wrong views.
     */
    public IconGridBinding(
            ConstraintLayout rootLayout,
            ImageView firstIcon,
            ImageView secondIcon,
            ImageView thirdIcon,
            ConstraintLayout innerLayout,
            ImageView fourthIcon,
            ImageView fifthIcon,
            ImageView sixthIcon,
            ImageView seventhIcon,
            TextView firstText,
            TextView secondText
    ) {
        this.rootLayout = rootLayout;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.background3 = thirdIcon;
        this.innerLayout = innerLayout;
        this.cardGradient = fourthIcon;
        this.imgSpell = fifthIcon;
        this.imgLock = sixthIcon;
        this.masteryBadge = seventhIcon;
        this.firstText = firstText;
        this.txtLevel = secondText;
    }

    public static IconGridBinding bind(View rootView) {
        // Last ID tried; read only after a break, when it is the ID of the child that was not
        // found.
        int id;
        missingId:
        {
            id = CommonUiIds.gridFirstIcon;
            ImageView firstIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = CommonUiIds.gridSecondIcon;
            ImageView secondIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = CommonUiIds.gridThirdIcon;
            ImageView thirdIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }


            // The cast runs only after the first three icons are found. A root that is not a
            // ConstraintLayout and also lacks gridFirstIcon is therefore reported as a missing
            // view, not as a ClassCastException.
            ConstraintLayout innerLayout = (ConstraintLayout) rootView;

            id = CommonUiIds.gridFourthIcon;
            ImageView fourthIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = CommonUiIds.gridFifthIcon;
            ImageView fifthIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fifthIcon == null) {
                break missingId;
            }

            id = CommonUiIds.gridSixthIcon;
            ImageView sixthIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (sixthIcon == null) {
                break missingId;
            }

            id = CommonUiIds.gridSeventhIcon;
            ImageView seventhIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (seventhIcon == null) {
                break missingId;
            }

            // firstText is bound to whichever descendant carries the subtitleText ID, not a
            // grid-prefixed one.
            id = CommonUiIds.subtitleText;
            TextView firstText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = CommonUiIds.gridSecondText;
            TextView secondText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }


            // rootLayout and innerLayout end up as the same object, so both constructor slots
            // receive the root.
            ConstraintLayout rootLayout = innerLayout;

            return new IconGridBinding(
                    rootLayout,
                    firstIcon,
                    secondIcon,
                    thirdIcon,
                    innerLayout,
                    fourthIcon,
                    fifthIcon,
                    sixthIcon,
                    seventhIcon,
                    firstText,
                    secondText
            );
        }
        // Example: if all icons and firstText resolve but gridSecondText does not, id holds
        // gridSecondText here and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * parent may be null only when attachToParent is false; with true, parent.addView is called on
     * it directly.
     */
    public static IconGridBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the inflater use parent to build the root's
        // layout params, while the explicit addView below decides attachment.
        View view = inflater.inflate(LayoutRes.iconGrid, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so a missing child throws after the view has already been
        // added to parent.
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
