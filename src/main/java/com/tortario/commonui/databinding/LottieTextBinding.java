/*
 * Connects a ConstraintLayout root to a Lottie animation view, two text views and three icons.
 * bind looks each child up by a text-prefixed CommonUiIds entry and stops at the first that is
 * absent, throwing a NullPointerException that names it. Otherwise it casts the root and
 * constructs the binding, and getRoot returns the root passed in. Constructor parameters are
 * stored under field names that differ from them, so the positional order in the constructor is
 * what ties each lookup to its field.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tortario.commonui.CommonUiIds;

public final class LottieTextBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final LottieAnimationView lottieWandConnecting;
    public final TextView txtConnectionState;
    public final TextView txtBatteryState;
    public final ImageView firstIcon;
    public final ImageView wandStatusIcon;
    public final ImageView thirdIcon;

    /**
     * lottieView goes to lottieWandConnecting, firstText to txtConnectionState, secondText to
     * txtBatteryState and secondIcon to wandStatusIcon; firstIcon and thirdIcon keep their names.
     */
    public LottieTextBinding(
            ConstraintLayout rootLayout,
            LottieAnimationView lottieView,
            TextView firstText,
            TextView secondText,
            ImageView firstIcon,
            ImageView secondIcon,
            ImageView thirdIcon
    ) {
        this.rootLayout = rootLayout;
        this.lottieWandConnecting = lottieView;
        this.txtConnectionState = firstText;
        this.txtBatteryState = secondText;
        this.firstIcon = firstIcon;
        this.wandStatusIcon = secondIcon;
        this.thirdIcon = thirdIcon;
    }

    public static LottieTextBinding bind(View rootView) {
        // Last ID tried; read only after a break, to name the missing child.
        int id;
        missingId:
        {
            id = CommonUiIds.textLottieView;
            // This is the first lookup, so a missing animation view is reported ahead of any other
            // absent child.
            LottieAnimationView lottieView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (lottieView == null) {
                break missingId;
            }

            id = CommonUiIds.textFirstText;
            TextView firstText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = CommonUiIds.textSecondText;
            TextView secondText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = CommonUiIds.textFirstIcon;
            ImageView firstIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstIcon == null) {
                break missingId;
            }

            id = CommonUiIds.textSecondIcon;
            ImageView secondIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondIcon == null) {
                break missingId;
            }

            id = CommonUiIds.textThirdIcon;
            ImageView thirdIcon = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdIcon == null) {
                break missingId;
            }


            // Cast after all six lookups succeed, so a wrong root type surfaces only when every
            // child exists.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new LottieTextBinding(
                    rootLayout,
                    lottieView,
                    firstText,
                    secondText,
                    firstIcon,
                    secondIcon,
                    thirdIcon
            );
        }
        // Example: with the animation and both texts found but textFirstIcon absent, id holds
        // textFirstIcon and that resource name is put in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
