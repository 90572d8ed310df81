/*
 * Binds the fragment_duel_accepted layout. inflate builds the tree, and bind finds eleven required
 * children, wrapping the two included card views, local and opponent, in separate WandCardBinding
 * instances. The constructor only stores the results in final fields, so every field is non-null
 * once an instance exists. A missing view ends the lookups at once, and bind throws a
 * NullPointerException naming that view's id.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.ElderToolbar;

/** View binding for the duel accepted screen layout. */
public final class FragmentDuelAcceptedBinding implements ViewBinding {
  @NonNull public final ConstraintLayout rootView;

  @NonNull public final MaterialButton btnReady;

  /**
   * Typed as a plain View, so the lookup accepts any view type with id circle.
   */
  @NonNull public final View circle;

  @NonNull public final TextView description;

  @NonNull public final Guideline endGuideline;

  /**
   * Nested binding for the view with id local; opponent below uses the same card type on id
   * opponent, giving two separate instances.
   */
  @NonNull public final WandCardBinding local;

  @NonNull public final WandCardBinding opponent;

  /**
   * Bound from smoke_local; smokeOpponent comes from smoke_opponent.
   */
  @NonNull public final ImageView smokeLocal;

  @NonNull public final ImageView smokeOpponent;

  @NonNull public final Guideline startGuideline;

  @NonNull public final TextView title;

  @NonNull public final ElderToolbar toolbar;

  public FragmentDuelAcceptedBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnReady,
      @NonNull View circle,
      @NonNull TextView description,
      @NonNull Guideline endGuideline,
      @NonNull WandCardBinding local,
      @NonNull WandCardBinding opponent,
      @NonNull ImageView smokeLocal,
      @NonNull ImageView smokeOpponent,
      @NonNull Guideline startGuideline,
      @NonNull TextView title,
      @NonNull ElderToolbar toolbar) {
    this.rootView = rootView;
    this.btnReady = btnReady;
    this.circle = circle;
    this.description = description;
    this.endGuideline = endGuideline;
    this.local = local;
    this.opponent = opponent;
    this.smokeLocal = smokeLocal;
    this.smokeOpponent = smokeOpponent;
    this.startGuideline = startGuideline;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * attachToRoot is always false in the inflate call. The root joins parent only through addView,
   * which needs a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentDuelAcceptedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_duel_accepted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks ids in the order below. rootView must be a ConstraintLayout, since it is cast in the
   * final constructor call.
   */
  @NonNull
  public static FragmentDuelAcceptedBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId:
    {
      id = R.id.btn_ready;
      MaterialButton btnReady = ViewBindings.findChildViewById(rootView, id);
      if (btnReady == null) {
        break missingId;
      }

      id = R.id.circle;
      View circle = ViewBindings.findChildViewById(rootView, id);
      if (circle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.local;
      // Found as a plain View first, then handed to WandCardBinding.bind; binding_local, not this
      // view, goes into the result.
      View local = ViewBindings.findChildViewById(rootView, id);
      if (local == null) {
        break missingId;
      }
      WandCardBinding binding_local = WandCardBinding.bind(local);

      id = R.id.opponent;
      View opponent = ViewBindings.findChildViewById(rootView, id);
      if (opponent == null) {
        break missingId;
      }
      // Bound from the opponent view separately from the local card, so each binding is given its
      // own root view.
      WandCardBinding binding_opponent = WandCardBinding.bind(opponent);

      id = R.id.smoke_local;
      ImageView smokeLocal = ViewBindings.findChildViewById(rootView, id);
      if (smokeLocal == null) {
        break missingId;
      }

      id = R.id.smoke_opponent;
      ImageView smokeOpponent = ViewBindings.findChildViewById(rootView, id);
      if (smokeOpponent == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // This id comes from com.tortario.wand.R rather than this app's R. The lookup succeeds only if
      // the layout's title view carries that id.
      id = com.tortario.wand.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ElderToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed. The argument order must match the
      // constructor's, because smokeLocal and smokeOpponent share a type and a swap would still
      // compile.
      return new FragmentDuelAcceptedBinding(
          (ConstraintLayout) rootView,
          btnReady,
          circle,
          description,
          endGuideline,
          binding_local,
          binding_opponent,
          smokeLocal,
          smokeOpponent,
          startGuideline,
          title,
          toolbar);
    }
    // Example: if smoke_opponent is absent, the break comes after smoke_local was found. id then
    // holds smoke_opponent's value, and the message carries its package:id/smoke_opponent resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
