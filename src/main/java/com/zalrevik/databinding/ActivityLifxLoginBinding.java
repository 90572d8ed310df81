/*
 * Ties the views of the activity_lifx_login layout to typed fields. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up each required child by resource id
 * and returns a binding holding them, or throws a NullPointerException naming the first id it
 * could not find. Both inflate forms end in bind, and bind can also be called on a tree built
 * elsewhere.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.databinding.ElderRootBinding;

public final class ActivityLifxLoginBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ElderRootBinding loader;

  @NonNull
  public final WebView webView;

  public ActivityLifxLoginBinding(@NonNull ConstraintLayout root, @NonNull ElderRootBinding loader,
      @NonNull WebView webView) {
    this.root = root;
    this.loader = loader;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityLifxLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is attached nowhere and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLifxLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed so the root gets layout params fitting it, and attaching is done by hand
    // below. When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_lifx_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLifxLoginBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id when the block is left.
    int id;
    missingId: {
      id = R.id.loader;
      // findChildViewById searches the descendants of rootView, not rootView itself, so an id set
      // on the root is never matched here.
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader view is wrapped in its own binding before webView is checked.
      ElderRootBinding binding_loader = ElderRootBinding.bind(loader);

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityLifxLoginBinding((ConstraintLayout) rootView, binding_loader, webView);
    }
    // Reports the name of the id held when the block was left. For example, if loader is found but
    // webView is not, id is R.id.webView and its name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
