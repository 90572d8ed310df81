/*
 * Holds typed references to a screen's views under a ConstraintLayout root: four guidelines, a
 * begin button, skip, subtitle and title texts, and a parallax background layout. inflate builds
 * the layout unattached, attaches it to the parent only when asked, then delegates to bind. bind
 * finds each required child in turn and stops at the first absent one, throwing with that ID's
 * resource name. Otherwise it hands all of them to the constructor. The layout field and rootView
 * refer to the same object, both taken from the root passed to bind.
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

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.parallax.ParallaxLayerLayout;

public final class FragmentOcWelcomeBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Guideline bottomGuideline;

    public final MaterialButton btnBegin;

    public final Guideline endGuideline;

    /**
     * When built through bind, this is the root view itself, so it is the same object as rootView.
     */
    public final ConstraintLayout layout;

    public final TextView skipLabel;

    public final Guideline startGuideline;

    public final TextView subtitle;

    public final TextView title;

    public final Guideline topGuideline;

    public final ParallaxLayerLayout welcomeBackground;

    public FragmentOcWelcomeBinding(ConstraintLayout rootView, Guideline bottomGuideline,
            MaterialButton btnBegin, Guideline endGuideline, ConstraintLayout layout,
            TextView skipLabel, Guideline startGuideline, TextView subtitle, TextView title,
            Guideline topGuideline, ParallaxLayerLayout welcomeBackground) {
        this.rootView = rootView;
        this.bottomGuideline = bottomGuideline;
        this.btnBegin = btnBegin;
        this.endGuideline = endGuideline;
        this.layout = layout;
        this.skipLabel = skipLabel;
        this.startGuideline = startGuideline;
        this.subtitle = subtitle;
        this.title = title;
        this.topGuideline = topGuideline;
        this.welcomeBackground = welcomeBackground;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The returned holder's getRoot is the newly inflated view whether or not it was attached,
     * never the parent.
     */
    public static FragmentOcWelcomeBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_oc_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentOcWelcomeBinding bind(View rootView) {
        int id;
        // The labelled block lets any failed lookup jump straight to the shared error path after
        // it, with id still set to the lookup that failed.
        missingId: {
            id = R.id.bottom_guideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.btn_begin;
            MaterialButton btnBegin = ViewBindings.findChildViewById(rootView, id);
            if (btnBegin == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            // This step does no lookup because the root itself is cast. A root that is not a
            // ConstraintLayout throws ClassCastException here, before the remaining children are
            // checked.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.skip_label;
            TextView skipLabel = ViewBindings.findChildViewById(rootView, id);
            if (skipLabel == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // This ID comes from the com.tortario.wand R class, not the app's own R.
            id = com.tortario.wand.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.welcome_background;
            // The lookup's result is cast to the declared type on assignment. A view of another
            // type under this ID fails with ClassCastException instead of the missing-ID error.
            ParallaxLayerLayout welcomeBackground = ViewBindings.findChildViewById(rootView, id);
            if (welcomeBackground == null) {
                break missingId;
            }

            return new FragmentOcWelcomeBinding((ConstraintLayout) rootView, bottomGuideline,
                    btnBegin, endGuideline, layout, skipLabel, startGuideline, subtitle, title,
                    topGuideline, welcomeBackground);
        }
        // Reached only through a break, so id is the first required ID whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
