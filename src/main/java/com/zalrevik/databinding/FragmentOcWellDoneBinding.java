/*
 * Keeps typed references to a ConstraintLayout screen holding six guidelines, a scene image, a
 * wand image and a dialogue text. inflate creates the layout without attaching it, optionally adds
 * it to the parent, and passes the root to bind. bind looks up the nine children one after another
 * and throws a NullPointerException naming the first one absent. It casts the root only once all
 * nine are found, then builds the holder. Fields are final and public, so callers read views
 * directly and cannot rebind a holder to another tree.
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

import com.wb.goog.magiccasterwand.R;

public final class FragmentOcWellDoneBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final Guideline bottomGuideline;

    public final Guideline bottomWandGuideline;

    public final Guideline endGuideline;

    public final ImageView imgScene;

    public final ImageView imgWand3;

    public final Guideline startGuideline;

    public final Guideline startWandGuideline;

    public final Guideline topGuideline;

    public final TextView txtDialogue;

    /**
     * Parameters are positional and several adjacent ones share the Guideline type, so a
     * reordering here or at the call in bind still compiles but wires the wrong guideline to each
     * field.
     */
    public FragmentOcWellDoneBinding(ConstraintLayout rootView, Guideline bottomGuideline,
            Guideline bottomWandGuideline, Guideline endGuideline, ImageView imgScene,
            ImageView imgWand3, Guideline startGuideline, Guideline startWandGuideline,
            Guideline topGuideline, TextView txtDialogue) {
        this.rootView = rootView;
        this.bottomGuideline = bottomGuideline;
        this.bottomWandGuideline = bottomWandGuideline;
        this.endGuideline = endGuideline;
        this.imgScene = imgScene;
        this.imgWand3 = imgWand3;
        this.startGuideline = startGuideline;
        this.startWandGuideline = startWandGuideline;
        this.topGuideline = topGuideline;
        this.txtDialogue = txtDialogue;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentOcWellDoneBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflated root as the return value; attachment to parent happens
        // separately below.
        View root = inflater.inflate(R.layout.fragment_oc_well_done, parent, false);
        // With attachToParent true and a null parent, addView throws before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Requires every listed ID to be present among the views below rootView; the first one missing
     * in lookup order ends the search.
     */
    public static FragmentOcWellDoneBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.bottom_guideline;
            Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomGuideline == null) {
                break missingId;
            }

            id = R.id.bottom_wand_guideline;
            Guideline bottomWandGuideline = ViewBindings.findChildViewById(rootView, id);
            if (bottomWandGuideline == null) {
                break missingId;
            }

            id = R.id.end_guideline;
            Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
            if (endGuideline == null) {
                break missingId;
            }

            id = R.id.img_scene;
            ImageView imgScene = ViewBindings.findChildViewById(rootView, id);
            if (imgScene == null) {
                break missingId;
            }

            // For example, if the first three lookups succeed but img_scene is absent, control
            // leaves the block before this lookup and the message names img_scene.
            id = R.id.img_wand_3;
            ImageView imgWand3 = ViewBindings.findChildViewById(rootView, id);
            if (imgWand3 == null) {
                break missingId;
            }

            id = R.id.start_guideline;
            Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startGuideline == null) {
                break missingId;
            }

            id = R.id.start_wand_guideline;
            Guideline startWandGuideline = ViewBindings.findChildViewById(rootView, id);
            if (startWandGuideline == null) {
                break missingId;
            }

            id = R.id.top_guideline;
            Guideline topGuideline = ViewBindings.findChildViewById(rootView, id);
            if (topGuideline == null) {
                break missingId;
            }

            id = R.id.txt_dialogue;
            TextView txtDialogue = ViewBindings.findChildViewById(rootView, id);
            if (txtDialogue == null) {
                break missingId;
            }

            // The root cast comes last, so a wrongly typed root surfaces only after all children
            // are confirmed present.
            return new FragmentOcWellDoneBinding((ConstraintLayout) rootView, bottomGuideline,
                    bottomWandGuideline, endGuideline, imgScene, imgWand3, startGuideline,
                    startWandGuideline, topGuideline, txtDialogue);
        }
        // Every break leads here, and id still holds the ID whose lookup failed; a successful bind
        // returns before reaching it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
