/*
 * Binds the views of a ConstraintLayout screen that combines a Lottie animation, an action button,
 * several images, guidelines, a Space and two text views. bind walks the children in a fixed order
 * through ViewBindings.findChildViewById using CommonUiIds, casting the root partway through. It
 * passes the cast root twice to the constructor, so rootLayout and container are one object. The
 * first child that cannot be found ends the walk and produces a NullPointerException naming its
 * ID.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.commonui.CommonUiIds;

public final class LottieLayoutBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final LottieAnimationView lottieView;
    public final Guideline startGuideline;
    public final Guideline endGuideline;
    public final ImageView topImage;

    /**
     * Holds the same ConstraintLayout as rootLayout.
     */
    public final ConstraintLayout container;
    public final Button actionButton;
    public final Guideline topGuideline;
    public final Space spacer;
    /**
     * spellBgBack, spellBgMid and spellBgFront receive the constructor's firstIcon, secondIcon and
     * thirdIcon, in that order.
     */
    public final ImageView spellBgBack;
    public final ImageView spellBgMid;
    public final ImageView spellBgFront;
    public final Guideline bottomGuideline;
    public final ImageView fourthIcon;
    public final Guideline middleGuideline;
    public final Guideline edgeGuideline;
    /**
     * Receives the titleText parameter, which bind fills from CommonUiIds.titleText.
     */
    public final TextView superTitle;
    public final TextView subtitleText;

    /**
     * The 18 parameters are taken by position. The three Icon parameters and titleText land in
     * fields with other names, so swapping two arguments of the same type would compile but bind
     * the wrong views.
     */
    public LottieLayoutBinding(
            ConstraintLayout rootLayout,
            LottieAnimationView lottieView,
            Guideline startGuideline,
            Guideline endGuideline,
            ImageView topImage,
            ConstraintLayout container,
            Button actionButton,
            Guideline topGuideline,
            Space spacer,
            ImageView firstIcon,
            ImageView secondIcon,
            ImageView thirdIcon,
            Guideline bottomGuideline,
            ImageView fourthIcon,
            Guideline middleGuideline,
            Guideline edgeGuideline,
            TextView titleText,
            TextView subtitleText
    ) {
        this.rootLayout = rootLayout;
        this.lottieView = lottieView;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.topImage = topImage;
        this.container = container;
        this.actionButton = actionButton;
        this.topGuideline = topGuideline;
        this.spacer = spacer;
        this.spellBgBack = firstIcon;
        this.spellBgMid = secondIcon;
        this.spellBgFront = thirdIcon;
        this.bottomGuideline = bottomGuideline;
        this.fourthIcon = fourthIcon;
        this.middleGuideline = middleGuideline;
        this.edgeGuideline = edgeGuideline;
        this.superTitle = titleText;
        this.subtitleText = subtitleText;
    }

    public static LottieLayoutBinding bind(View rootView) {
        // Last ID tried; after a break it is the ID of the child that returned null.
        int id;
        missingId:
        {
            id = CommonUiIds.lottieView;
            // findChildViewById is generic and infers LottieAnimationView from this assignment. A
            // view with this ID of another type fails here with ClassCastException rather than
            // returning null.
            LottieAnimationView lottieView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = CommonUiIds.startGuideline;
            Guideline startGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = CommonUiIds.endGuideline;
            Guideline endGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = CommonUiIds.topImage;
            ImageView topImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topImage == null) {
                break missingId;
            }


            // Cast after four lookups: a root that is not a ConstraintLayout is reported only once
            // lottieView, both side guidelines and topImage have been found.
            ConstraintLayout container = (ConstraintLayout) rootView;

            id = CommonUiIds.actionButton;
            Button actionButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = CommonUiIds.topGuideline;
            Guideline topGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = CommonUiIds.spacer;
            // Space is bound like any other required view, so removing it from the layout makes
            // bind throw.
            Space spacer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = CommonUiIds.firstIcon;
            ImageView firstIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = CommonUiIds.secondIcon;
            ImageView secondIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = CommonUiIds.thirdIcon;
            ImageView thirdIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }

            id = CommonUiIds.bottomGuideline;
            Guideline bottomGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = CommonUiIds.fourthIcon;
            ImageView fourthIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fourthIcon == null) {
                break missingId;
            }

            id = CommonUiIds.middleGuideline;
            Guideline middleGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (middleGuideline == null) {
                break missingId;
            }

            id = CommonUiIds.edgeGuideline;
            Guideline edgeGuideline = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (edgeGuideline == null) {
                break missingId;
            }

            id = CommonUiIds.titleText;
            TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = CommonUiIds.subtitleText;
            TextView subtitleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            // container is passed for both rootLayout and container; this method has no separate
            // root variable.
            return new LottieLayoutBinding(
                    container,
                    lottieView,
                    startGuideline,
                    endGuideline,
                    topImage,
                    container,
                    actionButton,
                    topGuideline,
                    spacer,
                    firstIcon,
                    secondIcon,
                    thirdIcon,
                    bottomGuideline,
                    fourthIcon,
                    middleGuideline,
                    edgeGuideline,
                    titleText,
                    subtitleText
            );
        }
        // Example: if everything up to edgeGuideline resolves but titleText does not, id holds
        // CommonUiIds.titleText and its resource name is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Returns rootLayout, which is the same instance as container.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
