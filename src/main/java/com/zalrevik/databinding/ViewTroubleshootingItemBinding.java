/*
 * Holds references to a ConstraintLayout item with two buttons, a description and a title text, an
 * image and two guidelines. inflate creates the item without attaching it, adds it to the parent
 * only when asked, and calls bind on the new root. bind resolves the seven children one by one,
 * mixing IDs from the app's R class with IDs from another package. It throws on the first missing
 * view, and otherwise casts the root and constructs the holder.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;

public final class ViewTroubleshootingItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialButton btnContinueCasting;

    public final MaterialButton btnTutorial;

    public final TextView description;

    public final Guideline endGuideline;

    public final ImageView image;

    public final Guideline startGuideline;

    public final TextView title;

    /**
     * Arguments are matched by position, so the two MaterialButton and two TextView parameters
     * must stay in the order bind passes them or the fields are silently swapped.
     */
    public ViewTroubleshootingItemBinding(ConstraintLayout rootView,
            MaterialButton btnContinueCasting, MaterialButton btnTutorial, TextView description,
            Guideline endGuideline, ImageView image, Guideline startGuideline, TextView title) {
        this.rootView = rootView;
        this.btnContinueCasting = btnContinueCasting;
        this.btnTutorial = btnTutorial;
        this.description = description;
        this.endGuideline = endGuideline;
        this.image = image;
        this.startGuideline = startGuideline;
        this.title = title;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ViewTroubleshootingItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false returns the item root itself; attaching is handled separately so both
        // cases yield the same view from getRoot.
        View root = inflater.inflate(R.layout.view_troubleshooting_item, parent, false);
        // A true flag with a null parent throws from addView before binding.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first required ID whose lookup returns null ends binding with a NullPointerException; a
     * wrongly typed view under one of these IDs instead throws ClassCastException at its
     * assignment.
     */
    public static ViewTroubleshootingItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btn_continue_casting;
            MaterialButton btnContinueCasting = ViewBindings.findChildViewById(rootView, id);
            if (btnContinueCasting == null) {
                break missingId;
            }

            id = R.id.btn_tutorial;
            MaterialButton btnTutorial = ViewBindings.findChildViewById(rootView, id);
            if (btnTutorial == null) {
                break missingId;
            }

            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            // The image and title IDs come from the com.tortario.wand R class, unlike the other IDs
            // here.
            id = com.tortario.wand.R.id.image;
            // If the first four lookups succeed but this one fails, the exception's resource name
            // carries the other package's prefix, not the app's.
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = com.tortario.wand.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast only after all seven children are found.
            return new ViewTroubleshootingItemBinding((ConstraintLayout) rootView,
                    btnContinueCasting, btnTutorial, description, endGuideline, image,
                    startGuideline, title);
        }
        // Reached only by a break, with id set to the ID that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
