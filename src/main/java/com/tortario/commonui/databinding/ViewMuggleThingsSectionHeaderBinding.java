/*
 * View binding for a header row, with a LinearLayout root that holds one required TextView. bind
 * finds the label by its id and fails with the missing id's resource name. inflate inflates the
 * layout unattached, adds it to the parent only if asked, and then passes it to bind. getRoot
 * returns the root the constructor stored.
 */
package com.tortario.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tortario.commonui.CommonUiIds;
import com.tortario.commonui.LayoutRes;

public final class ViewMuggleThingsSectionHeaderBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout rootLayout;

    public final TextView labelText;

    public ViewMuggleThingsSectionHeaderBinding(
            LinearLayout rootLayout,
            TextView labelText
    ) {
        this.rootLayout = rootLayout;
        this.labelText = labelText;
    }

    /**
     * A null lookup breaks out of the labelled block, so the code after it can report which id was
     * not found.
     */
    public static ViewMuggleThingsSectionHeaderBinding bind(View rootView) {
        int id;
        missingId:
        {
            id = CommonUiIds.textLabel;
            TextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }


            // The cast assumes the view passed in is the layout's root, and any other root type
            // throws ClassCastException.
            LinearLayout rootLayout = (LinearLayout) rootView;

            return new ViewMuggleThingsSectionHeaderBinding(
                    rootLayout,
                    labelText
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ViewMuggleThingsSectionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.textItem, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
