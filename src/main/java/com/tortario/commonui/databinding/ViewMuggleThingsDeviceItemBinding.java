package com.tortario.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.tortario.commonui.CommonUiIds;
import com.tortario.commonui.LayoutRes;

/**
 * Binding for a list item with an icon and a label, created through inflate or bind.
 */
public final class ViewMuggleThingsDeviceItemBinding implements androidx.viewbinding.ViewBinding {

    public final ConstraintLayout rootLayout;

    public final ImageView iconImage;
    public final TextView labelText;

    public ViewMuggleThingsDeviceItemBinding(
            ConstraintLayout rootLayout,
            ImageView iconImage,
            TextView labelText
    ) {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.labelText = labelText;
    }

    public static ViewMuggleThingsDeviceItemBinding bind(View rootView) {
        int id;
        missingId:
        {
            // If the icon is missing, its ID is reported even when the label is missing too.
            id = CommonUiIds.itemIcon;
            ImageView iconImage = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = CommonUiIds.labelText;
            TextView labelText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }


            ConstraintLayout rootLayout = (ConstraintLayout) rootView;

            return new ViewMuggleThingsDeviceItemBinding(
                    rootLayout,
                    iconImage,
                    labelText
            );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Inflates detached and then adds the view itself, so the binding's root is always the item
     * view, never parent. A null parent with attachToParent true throws at addView.
     */
    public static ViewMuggleThingsDeviceItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(LayoutRes.imageTextItem, parent, false);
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
