/*
 * Keeps direct references to the views of one screen layout: a ConstraintLayout root, six
 * guidelines and a title text, so callers need no repeated ID lookups. inflate builds the layout
 * from its resource without attaching it, adds it to the parent only on request, and passes the
 * new root to bind. bind looks up every required child in a fixed order. It either builds the
 * holder or throws, naming the first ID it could not find. Each field is final and set once, so a
 * holder always points at the tree it was bound to.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class FragmentChamberOfBoxSecretsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Guideline bottomGuideline;

    public final Guideline endGuideline;

    public final Guideline startGuideline;

    public final Guideline timerEndGuideline;

    public final Guideline timerStartGuideline;

    public final TextView title;

    public final Guideline topTextGuideline;

    /**
     * Stores the references it is given without checking them; bind is the path that ensures every
     * argument is non-null.
     */
    public FragmentChamberOfBoxSecretsBinding(ConstraintLayout rootView, Guideline bottomGuideline,
            Guideline endGuideline, Guideline startGuideline, Guideline timerEndGuideline,
            Guideline timerStartGuideline, TextView title, Guideline topTextGuideline) {
        this.rootView = rootView;
        this.bottomGuideline = bottomGuideline;
        this.endGuideline = endGuideline;
        this.startGuideline = startGuideline;
        this.timerEndGuideline = timerEndGuideline;
        this.timerStartGuideline = timerStartGuideline;
        this.title = title;
        this.topTextGuideline = topTextGuideline;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentChamberOfBoxSecretsBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false makes the call return the new layout root rather than the parent, while a
        // non-null parent still supplies layout params for that root.
        View root = inflater.inflate(R.layout.fragment_chamber_of_box_secrets, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentChamberOfBoxSecretsBinding bind(View rootView) {
        // id always holds the last ID tried, so after a break it names the missing view; for
        // example, if bottom_guideline is found but end_guideline is not, the exception names
        // end_guideline.
        int id;
        missingId: {
            id = R.id.bottom_guideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.timer_end_guideline;
            Guideline timerEndGuideline = ViewBindings.findChildViewById(rootView, id);
            if (timerEndGuideline == null) {
                break missingId;
            }

            id = R.id.timer_start_guideline;
            Guideline timerStartGuideline = ViewBindings.findChildViewById(rootView, id);
            if (timerStartGuideline == null) {
                break missingId;
            }

            // This ID comes from the com.tortario.wand R class, not the app's own R.
            id = com.tortario.wand.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_text_guideline;
            Guideline topTextGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topTextGuideline == null) {
                break missingId;
            }

            // The root cast runs only after every child is found, so a missing child is reported
            // before a wrongly typed root, which would fail here with ClassCastException.
            return new FragmentChamberOfBoxSecretsBinding((ConstraintLayout) rootView,
                    bottomGuideline, endGuideline, startGuideline, timerEndGuideline,
                    timerStartGuideline, title, topTextGuideline);
        }
        // getResourceName returns the full package:type/entry form, so the message shows which
        // package's ID was missing, which matters here because the IDs come from two R classes.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
