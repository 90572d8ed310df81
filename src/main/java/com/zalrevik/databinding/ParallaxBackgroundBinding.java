/*
 * Binds a ConstraintLayout root holding a scrim view, four image layers and a lockable horizontal
 * scroll view. Only bind is offered, so the caller supplies a view tree that is already inflated.
 * bind checks the six children in order, throws naming the first absent ID, and otherwise passes
 * them with the root to the constructor. scrollContainer ends up as the root itself.
 */
package com.zalrevik.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.LockableHorizontalScrollView;

public final class ParallaxBackgroundBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final View bgScrim;

    public final ImageView parallax1;

    public final ImageView parallax2;

    public final ImageView parallax3;

    public final ImageView parallax4;

    public final LockableHorizontalScrollView parallaxScrollView;

    /**
     * Filled from the constructor's layout argument, which bind sets to the root, so it equals
     * rootView.
     */
    public final ConstraintLayout scrollContainer;

    public ParallaxBackgroundBinding(ConstraintLayout rootView, View bgScrim, ImageView parallax1,
            ImageView parallax2, ImageView parallax3, ImageView parallax4,
            LockableHorizontalScrollView parallaxScrollView, ConstraintLayout layout) {
        this.rootView = rootView;
        this.bgScrim = bgScrim;
        this.parallax1 = parallax1;
        this.parallax2 = parallax2;
        this.parallax3 = parallax3;
        this.parallax4 = parallax4;
        this.parallaxScrollView = parallaxScrollView;
        this.scrollContainer = layout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be the ConstraintLayout root of this layout, otherwise the later cast throws
     * ClassCastException.
     */
    public static ParallaxBackgroundBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bg_scrim;
            // bgScrim is typed as plain View, so any view type under this ID is accepted.
            View bgScrim = ViewBindings.findChildViewById(rootView, id);
            if (bgScrim == null) {
                break missingId;
            }

            id = R.id.parallax1;
            ImageView parallax1 = ViewBindings.findChildViewById(rootView, id);
            if (parallax1 == null) {
                break missingId;
            }

            id = R.id.parallax2;
            ImageView parallax2 = ViewBindings.findChildViewById(rootView, id);
            if (parallax2 == null) {
                break missingId;
            }

            id = R.id.parallax3;
            ImageView parallax3 = ViewBindings.findChildViewById(rootView, id);
            if (parallax3 == null) {
                break missingId;
            }

            id = R.id.parallax4;
            ImageView parallax4 = ViewBindings.findChildViewById(rootView, id);
            if (parallax4 == null) {
                break missingId;
            }

            id = R.id.parallax_scroll_view;
            LockableHorizontalScrollView parallaxScrollView = ViewBindings.findChildViewById(rootView, id);
            if (parallaxScrollView == null) {
                break missingId;
            }

            // Cast only after all six lookups succeed, so missing children are reported first.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            return new ParallaxBackgroundBinding((ConstraintLayout) rootView, bgScrim, parallax1,
                    parallax2, parallax3, parallax4, parallaxScrollView, layout);
        }
        // id is the ID of the first child lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
