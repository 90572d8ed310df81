/*
 * Holds typed references to a ConstraintLayout root and four ImageView children, so callers can
 * reach them without repeated findViewById calls. The static bind takes a view the caller has
 * already inflated and casts it to the root type. It then looks up each image by its CommonUiIds
 * entry in a fixed order and passes everything to the constructor, and getRoot hands back that
 * root. If a child is absent, the lookup stops there and raises a NullPointerException naming that
 * resource.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.commonui.CommonUiIds;

public final class FourImageBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    /**
     * Same object as rootLayout: bind passes one cast root view for both parameters.
     */
    public final ConstraintLayout rootLayoutAlias;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;

    public FourImageBinding(
            ConstraintLayout rootLayout,
            ConstraintLayout rootLayoutAlias,
            ImageView firstImage,
            ImageView secondImage,
            ImageView thirdImage,
            ImageView fourthImage
    ) {
        this.rootLayout = rootLayout;
        this.rootLayoutAlias = rootLayoutAlias;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
    }

    public static FourImageBinding bind(View rootView) {
        // Holds the ID of the most recent lookup, so after a break it is exactly the ID of the
        // child that came back null.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the throw
        // below; the block itself only ever exits normally through its return.
        missingId:
        {


            // Precondition: rootView must be a ConstraintLayout, or this cast throws
            // ClassCastException before any child is looked up.
            ConstraintLayout rootLayoutAlias = (ConstraintLayout) rootView;

            id = CommonUiIds.quadFirstImage;
            ImageView firstImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = CommonUiIds.quadSecondImage;
            ImageView secondImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            // Example: if quadFirstImage resolves but quadSecondImage does not, id already holds
            // quadSecondImage when this break runs, so that name is reported.
            if (secondImage == null) {
                break missingId;
            }

            id = CommonUiIds.quadThirdImage;
            ImageView thirdImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (thirdImage == null) {
                break missingId;
            }

            id = CommonUiIds.quadFourthImage;
            ImageView fourthImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (fourthImage == null) {
                break missingId;
            }


            ConstraintLayout rootLayout = rootLayoutAlias;

            return new FourImageBinding(
                    rootLayout,
                    rootLayoutAlias,
                    firstImage,
                    secondImage,
                    thirdImage,
                    fourthImage
            );
        }
        // getResourceName turns the int ID into its package:type/entry form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
