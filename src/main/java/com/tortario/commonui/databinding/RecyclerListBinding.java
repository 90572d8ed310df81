/*
 * Binds a LinearLayout root, a RecyclerView and a TextView stored as emptyText for a view the
 * caller has already inflated. bind casts the root first, then looks up the two children and
 * throws a NullPointerException naming the first one absent. rootLayout and rootLayoutAlias are
 * set to the same cast root.
 */
package com.tortario.commonui.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortario.commonui.CommonUiIds;

public final class RecyclerListBinding implements androidx.viewbinding.ViewBinding {

    public final LinearLayout rootLayout;

    /**
     * Same object as rootLayout.
     */
    public final LinearLayout rootLayoutAlias;
    public final RecyclerView recyclerView;
    /**
     * Filled from the child that carries CommonUiIds.subtitleText.
     */
    public final TextView emptyText;

    public RecyclerListBinding(
            LinearLayout rootLayout,
            LinearLayout rootLayoutAlias,
            RecyclerView recyclerView,
            TextView emptyText
    ) {
        this.rootLayout = rootLayout;
        this.rootLayoutAlias = rootLayoutAlias;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
    }

    public static RecyclerListBinding bind(View rootView) {
        int id;
        missingId:
        {


            // The cast happens before any lookup, so a root that is not a LinearLayout fails with
            // ClassCastException even if both children exist.
            LinearLayout rootLayoutAlias = (LinearLayout) rootView;

            id = CommonUiIds.recyclerView;
            RecyclerView recyclerView = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = CommonUiIds.subtitleText;
            TextView emptyText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (emptyText == null) {
                break missingId;
            }


            LinearLayout rootLayout = rootLayoutAlias;

            return new RecyclerListBinding(
                    rootLayout,
                    rootLayoutAlias,
                    recyclerView,
                    emptyText
            );
        }
        // id holds recyclerView's ID if that lookup failed, otherwise subtitleText's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
