/*
 * Binds the four child views of R.layout.row_scan_result, a CircularProgressIndicator and three
 * TextViews under a ConstraintLayout root, to final fields. inflate creates and optionally
 * attaches the tree and hands it to bind; bind looks up each id in order and throws a
 * NullPointerException naming the first one missing.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.wb.goog.magiccasterwand.R;

public final class RowScanResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed CircularProgressIndicator; a view of another class under connecting_progress makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final CircularProgressIndicator connectingProgress;

  @NonNull
  public final TextView macAddress;

  @NonNull
  public final TextView signalStrength;

  @NonNull
  public final TextView wandName;

  public RowScanResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularProgressIndicator connectingProgress, @NonNull TextView macAddress,
      @NonNull TextView signalStrength, @NonNull TextView wandName) {
    this.rootView = rootView;
    this.connectingProgress = connectingProgress;
    this.macAddress = macAddress;
    this.signalStrength = signalStrength;
    this.wandName = wandName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with attachToRoot false so the layout root, not parent, is returned; a true
   * attachToParent with a null parent throws NullPointerException on addView.
   */
  @NonNull
  public static RowScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id tracks the current lookup, so a null result breaks out with id naming the missing view.
   * Example: if signal_strength is absent, connecting_progress and mac_address are found and the
   * message names signal_strength; wand_name is never checked.
   */
  @NonNull
  public static RowScanResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.connecting_progress;
      CircularProgressIndicator connectingProgress = ViewBindings.findChildViewById(rootView, id);
      if (connectingProgress == null) {
        break missingId;
      }

      id = R.id.mac_address;
      TextView macAddress = ViewBindings.findChildViewById(rootView, id);
      if (macAddress == null) {
        break missingId;
      }

      id = R.id.signal_strength;
      TextView signalStrength = ViewBindings.findChildViewById(rootView, id);
      if (signalStrength == null) {
        break missingId;
      }

      id = R.id.wand_name;
      TextView wandName = ViewBindings.findChildViewById(rootView, id);
      if (wandName == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four children were found.
      return new RowScanResultBinding((ConstraintLayout) rootView, connectingProgress, macAddress,
          signalStrength, wandName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
