/*
 * View binding for a list row built on a ConstraintLayout with two images and a label. bind checks
 * the three children in order (first image, second image, label) and stops at the first one that
 * is missing. It reports that child's resource name in a NullPointerException, because the id
 * variable holds the id of the lookup that failed. inflate creates the row detached, optionally
 * attaches it, and binds it.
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

public final class ViewMuggleThingsUsesItemBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView labelText;

    public ViewMuggleThingsUsesItemBinding(
            ConstraintLayout rootLayout,
            ImageView firstImage,
            ImageView secondImage,
            TextView labelText
    ) {
        this.rootLayout = rootLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.labelText = labelText;
    }

    public static ViewMuggleThingsUsesItemBinding bind(View rootView) {
        // Set before each lookup, so after a break it names the view that was not found. For
        // example, a missing label gives the labelText resource name after both images were found.
        int id;
        missingId:
        {
            // Uses the same itemIcon ID that ViewMuggleThingsDeviceItemBinding uses for its icon, so
            // both item layouts share that ID.
            id = CommonUiIds.itemIcon;
            ImageView firstImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = CommonUiIds.itemSecondImage;
            ImageView secondImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = CommonUiIds.labelText;
            TextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }


            // Reached only once all three children exist, and the root must be a ConstraintLayout
            // or the cast throws.
            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new ViewMuggleThingsUsesItemBinding(
                    rootLayout,
                    firstImage,
                    secondImage,
                    labelText
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewMuggleThingsUsesItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the row itself comes back for bind. When
        // attachToParent is true the parent must be non-null, since addView is called on it.
        View view = inflater.inflate(LayoutRes.imagePairTextItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
