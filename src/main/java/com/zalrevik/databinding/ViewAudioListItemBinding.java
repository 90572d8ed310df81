/*
 * Keeps references to the three child views of a list item: a selection icon, a device type image
 * and a name text, under a LinearLayout root. inflate creates the item unattached, attaches it
 * only on request, and passes the root to bind. bind throws naming the first of the three IDs it
 * cannot find, and otherwise casts the root and builds the holder.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class ViewAudioListItemBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, so the layout's root must be a LinearLayout or bind fails when it
     * casts.
     */
    public final LinearLayout rootView;

    public final ImageView iconDeviceSelected;

    public final ImageView imgDeviceType;

    public final TextView titleDeviceName;

    public ViewAudioListItemBinding(LinearLayout rootView, ImageView iconDeviceSelected,
            ImageView imgDeviceType, TextView titleDeviceName) {
        this.rootView = rootView;
        this.iconDeviceSelected = iconDeviceSelected;
        this.imgDeviceType = imgDeviceType;
        this.titleDeviceName = titleDeviceName;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewAudioListItemBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so the return value is the item view; for a list row,
        // parent is usually passed with attachToParent false.
        View root = inflater.inflate(R.layout.view_audio_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order of the three IDs, so the error names the first missing one.
     */
    public static ViewAudioListItemBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.icon_device_selected;
            ImageView iconDeviceSelected = ViewBindings.findChildViewById(rootView, id);
            if (iconDeviceSelected == null) {
                break missingId;
            }

            id = R.id.img_device_type;
            ImageView imgDeviceType = ViewBindings.findChildViewById(rootView, id);
            if (imgDeviceType == null) {
                break missingId;
            }

            id = R.id.title_device_name;
            TextView titleDeviceName = ViewBindings.findChildViewById(rootView, id);
            if (titleDeviceName == null) {
                break missingId;
            }

            // The cast runs only after all three children are found.
            return new ViewAudioListItemBinding((LinearLayout) rootView, iconDeviceSelected,
                    imgDeviceType, titleDeviceName);
        }
        // id keeps the last ID assigned, which is the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
