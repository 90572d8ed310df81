/*
 * Wraps the dialog_smart_lamp_options layout, exposing its title and the refresh and
 * remove-account icons and texts as typed fields. inflate creates the view tree and passes it to
 * bind. bind resolves five children by id in order and either returns a binding or throws with the
 * name of the first absent id.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class DialogSmartLampOptionsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final TextView refreshText;

  @NonNull
  public final ImageView removeAccountIcon;

  @NonNull
  public final TextView removeAccountText;

  @NonNull
  public final TextView optionsTitle;

  public DialogSmartLampOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView refreshIcon,
      @NonNull TextView refreshText, @NonNull ImageView removeAccountIcon,
      @NonNull TextView removeAccountText, @NonNull TextView optionsTitle) {
    this.rootView = rootView;
    this.container = container;
    this.refreshIcon = refreshIcon;
    this.refreshText = refreshText;
    this.removeAccountIcon = removeAccountIcon;
    this.removeAccountText = removeAccountText;
    this.optionsTitle = optionsTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSmartLampOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the returned view is the layout root rather than parent,
    // then attached by hand; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_smart_lamp_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSmartLampOptionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast cannot break out of the block the way the lookups below can. A root that is not
      // a ConstraintLayout throws ClassCastException before any id is checked. container is then
      // the same view as rootView.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.refresh_icon;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.refresh_text;
      TextView refreshText = ViewBindings.findChildViewById(rootView, id);
      if (refreshText == null) {
        break missingId;
      }

      id = R.id.remove_account_icon;
      ImageView removeAccountIcon = ViewBindings.findChildViewById(rootView, id);
      if (removeAccountIcon == null) {
        break missingId;
      }

      id = R.id.remove_account_text;
      TextView removeAccountText = ViewBindings.findChildViewById(rootView, id);
      if (removeAccountText == null) {
        break missingId;
      }

      // The field optionsTitle is found under txt_options_title, so the id, not the field name, is
      // what must match the layout.
      id = R.id.txt_options_title;
      TextView optionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitle == null) {
        break missingId;
      }

      return new DialogSmartLampOptionsBinding((ConstraintLayout) rootView, container, refreshIcon,
          refreshText, removeAccountIcon, removeAccountText, optionsTitle);
    }
    // This is reached only through a break, with id still holding the failed id. For example, a
    // missing refresh_text produces a message ending in id/refresh_text, and remove_account_icon
    // and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
