/*
 * Binds a ConstraintLayout root and two image views, stored as glowOuter and glowInner, for a
 * layout the caller has already inflated. bind looks up both children by their CommonUiIds
 * entries, casts the root only after both are found, and throws a NullPointerException naming the
 * first absent ID.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.commonui.CommonUiIds;

public final class ImagePairBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final ImageView glowOuter;
    public final ImageView glowInner;

    /**
     * firstImage is stored as glowOuter and secondImage as glowInner, purely by position.
     */
    public ImagePairBinding(
            ConstraintLayout rootLayout,
            ImageView firstImage,
            ImageView secondImage
    ) {
        this.rootLayout = rootLayout;
        this.glowOuter = firstImage;
        this.glowInner = secondImage;
    }

    /**
     * Lookup order decides what is reported. If both images are missing, the exception names
     * glowOuter's ID.
     */
    public static ImagePairBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = CommonUiIds.firstImage;
            ImageView firstImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = CommonUiIds.secondImage;
            ImageView secondImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }


            // The cast comes after both lookups, so a missing image is reported before a wrong
            // root type could raise ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new ImagePairBinding(
                    rootLayout,
                    firstImage,
                    secondImage
            );
        }
        // id still holds the last ID tried, which is the one whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
