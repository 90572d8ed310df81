/*
 * Binds view_player_details, holding a center guideline, player name and level text views, and the
 * binding of an included avatar layout. inflate builds the view tree and passes its root to bind.
 * bind resolves four ids in order, wraps the avatar view with AvatarCircleBinding.bind, and throws
 * with the name of the first id that is absent.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class ViewPlayerDetailsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AvatarCircleBinding avatar;

  @NonNull
  public final Guideline guidelineCenter;

  @NonNull
  public final TextView playerLevel;

  @NonNull
  public final TextView playerName;

  /**
   * The constructor takes guidelineCenter before avatar, the reverse of the field order. The call
   * in bind follows the constructor, so both must change together if the parameters are reordered.
   */
  public ViewPlayerDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineCenter, @NonNull AvatarCircleBinding avatar,
      @NonNull TextView playerLevel, @NonNull TextView playerName) {
    this.rootView = rootView;
    this.guidelineCenter = guidelineCenter;
    this.avatar = avatar;
    this.playerLevel = playerLevel;
    this.playerName = playerName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayerDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so the root, not parent, reaches bind; attaching then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_player_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayerDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // guidelineCenter is found under the id guildLineCenter and avatar under img_avatar, so
      // layout edits must keep these exact ids.
      id = R.id.guildLineCenter;
      Guideline guidelineCenter = ViewBindings.findChildViewById(rootView, id);
      if (guidelineCenter == null) {
        break missingId;
      }

      id = R.id.img_avatar;
      View imgAvatar = ViewBindings.findChildViewById(rootView, id);
      if (imgAvatar == null) {
        break missingId;
      }
      AvatarCircleBinding binding_imgAvatar = AvatarCircleBinding.bind(imgAvatar);

      id = R.id.txt_player_level;
      TextView playerLevel = ViewBindings.findChildViewById(rootView, id);
      if (playerLevel == null) {
        break missingId;
      }

      id = R.id.txt_player_name;
      TextView playerName = ViewBindings.findChildViewById(rootView, id);
      if (playerName == null) {
        break missingId;
      }

      return new ViewPlayerDetailsBinding((ConstraintLayout) rootView, guidelineCenter,
          binding_imgAvatar, playerLevel, playerName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, an absent txt_player_name leaves id at R.id.txt_player_name, and the message
    // ends in id/txt_player_name, after the avatar binding was already built.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
