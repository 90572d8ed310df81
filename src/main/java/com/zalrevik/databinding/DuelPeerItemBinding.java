/*
 * Wraps an inflated peer row so callers reach its avatar, loading indicator, join text and status
 * text through typed fields instead of repeated view lookups. inflate creates the row from its
 * layout resource and hands it to bind. bind can also wrap a row that was inflated elsewhere. bind
 * finds each required child, builds the nested avatar binding and passes everything to the
 * constructor. If any required child is absent, bind throws, so a constructed binding holds every
 * view.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

/**
 * Binding for view_duel_peer_item. rootView and joinButton (the tappable row) are the same
 * ConstraintLayout.
 */
public final class DuelPeerItemBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final ConstraintLayout joinButton;

  @NonNull public final AvatarCircleBinding img;

  @NonNull public final Group loadingGroup;

  @NonNull public final ProgressBar progressBar;

  @NonNull public final TextView progressText;

  @NonNull public final View space;

  @NonNull public final TextView buttonText;

  @NonNull public final TextView statusText;

  /**
   * Parameter names differ from the field names: rootLayout fills joinButton, avatar fills img,
   * txtJoin fills buttonText and txtName fills statusText.
   */
  public DuelPeerItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout,
      @NonNull AvatarCircleBinding avatar,
      @NonNull Group loadingGroup,
      @NonNull ProgressBar progressBar,
      @NonNull TextView progressText,
      @NonNull View space,
      @NonNull TextView txtJoin,
      @NonNull TextView txtName) {
    this.rootView = rootView;
    this.joinButton = rootLayout;
    this.img = avatar;
    this.loadingGroup = loadingGroup;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.space = space;
    this.buttonText = txtJoin;
    this.statusText = txtName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DuelPeerItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params. When
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.view_duel_peer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DuelPeerItemBinding bind(@NonNull View rootView) {
    // id always holds the last resource looked up, so after a break out of the labelled block it
    // names exactly the child that was missing.
    int id;
    missingId:
    {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.img;
      View img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }
      // The found child is handed to AvatarCircleBinding.bind, so img exposes that child's own
      // typed views instead of the bare View.
      AvatarCircleBinding binding_img = AvatarCircleBinding.bind(img);

      id = R.id.loading_group;
      Group loadingGroup = ViewBindings.findChildViewById(rootView, id);
      if (loadingGroup == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.space;
      View space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.txt_join;
      TextView txtJoin = ViewBindings.findChildViewById(rootView, id);
      if (txtJoin == null) {
        break missingId;
      }

      id = R.id.txt_name;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new DuelPeerItemBinding(
          rootLayout,
          rootLayout,
          binding_img,
          loadingGroup,
          progressBar,
          progressText,
          space,
          txtJoin,
          txtName);
    }
    // getResourceName turns the numeric id into its qualified resource name. For example, a
    // missing txt_name yields a message ending in id/txt_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
