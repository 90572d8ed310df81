/*
 * Binds the fragment_wand_devices layout, whose root is a ScrollView, to twenty-seven typed child
 * fields. inflate creates the tree and passes its root to bind. bind looks up every child by id in
 * a fixed order, stopping at the first null to throw with that id's resource name. When all are
 * found, it casts the root and builds the instance. Each field is final and non-null once built,
 * and the binding holds nothing but these view references.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.divider.MaterialDivider;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.device.TouchSensorsView;

/**
 * Children by type: thirteen TextViews, five ConstraintLayouts, four ImageViews, three
 * MaterialDividers, one MaterialButton and one TouchSensorsView. The root field is named root, not
 * rootView.
 */
public final class FragmentWandDevicesBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  /**
   * Held as a ConstraintLayout, so the view with this id must be a ConstraintLayout or a subclass
   * for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout addWandButton;

  @NonNull
  public final TextView addWandText;

  @NonNull
  public final MaterialDivider bottomDivider;

  /**
   * Field name differs from both its constructor parameter batteryPercentage and its id
   * box_battery_percentage.
   */
  @NonNull
  public final TextView boxBatteryPercentage;

  @NonNull
  public final ConstraintLayout btnMisbehavingWand;

  @NonNull
  public final MaterialButton buyWandButton;

  @NonNull
  public final TextView ceremonyRepeat;

  @NonNull
  public final TextView connectDisconnectButtonText;

  @NonNull
  public final TextView connectedBoxText;

  @NonNull
  public final TextView connectedText;

  @NonNull
  public final TextView deviceBoxName;

  @NonNull
  public final TextView devicesEmptyBody;

  @NonNull
  public final TextView devicesEmptyTitle;

  @NonNull
  public final TextView gripSensors;

  @NonNull
  public final ImageView icBtnMisbehavingWand;

  @NonNull
  public final ConstraintLayout indicatorPanel;

  @NonNull
  public final ImageView plusIcon;

  @NonNull
  public final MaterialDivider repeatDivider;

  @NonNull
  public final ConstraintLayout repeatLayout;

  @NonNull
  public final MaterialDivider topDivider;

  @NonNull
  public final TouchSensorsView touchSensorView;

  @NonNull
  public final TextView tutorialRepeat;

  @NonNull
  public final TextView txtWandProblems;

  @NonNull
  public final ImageView wandBoxIcon;

  @NonNull
  public final ConstraintLayout wandCardView;

  @NonNull
  public final ImageView wandIcon;

  @NonNull
  public final TextView wandName;

  /**
   * Parameters follow bind's lookup order. rootView is stored in root and batteryPercentage in
   * boxBatteryPercentage. Runs of same-typed parameters, such as the seven TextViews from
   * connectDisconnectButtonText to gripSensors, compile even if two are swapped, so edits must
   * keep order by hand.
   */
  public FragmentWandDevicesBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout addWandButton, @NonNull TextView addWandText,
      @NonNull MaterialDivider bottomDivider, @NonNull TextView batteryPercentage,
      @NonNull ConstraintLayout btnMisbehavingWand, @NonNull MaterialButton buyWandButton,
      @NonNull TextView ceremonyRepeat, @NonNull TextView connectDisconnectButtonText,
      @NonNull TextView connectedBoxText, @NonNull TextView connectedText,
      @NonNull TextView deviceBoxName, @NonNull TextView devicesEmptyBody,
      @NonNull TextView devicesEmptyTitle, @NonNull TextView gripSensors,
      @NonNull ImageView icBtnMisbehavingWand, @NonNull ConstraintLayout indicatorPanel,
      @NonNull ImageView plusIcon, @NonNull MaterialDivider repeatDivider,
      @NonNull ConstraintLayout repeatLayout, @NonNull MaterialDivider topDivider,
      @NonNull TouchSensorsView touchSensorView, @NonNull TextView tutorialRepeat,
      @NonNull TextView txtWandProblems, @NonNull ImageView wandBoxIcon,
      @NonNull ConstraintLayout wandCardView, @NonNull ImageView wandIcon,
      @NonNull TextView wandName) {
    this.root = rootView;
    this.addWandButton = addWandButton;
    this.addWandText = addWandText;
    this.bottomDivider = bottomDivider;
    this.boxBatteryPercentage = batteryPercentage;
    this.btnMisbehavingWand = btnMisbehavingWand;
    this.buyWandButton = buyWandButton;
    this.ceremonyRepeat = ceremonyRepeat;
    this.connectDisconnectButtonText = connectDisconnectButtonText;
    this.connectedBoxText = connectedBoxText;
    this.connectedText = connectedText;
    this.deviceBoxName = deviceBoxName;
    this.devicesEmptyBody = devicesEmptyBody;
    this.devicesEmptyTitle = devicesEmptyTitle;
    this.gripSensors = gripSensors;
    this.icBtnMisbehavingWand = icBtnMisbehavingWand;
    this.indicatorPanel = indicatorPanel;
    this.plusIcon = plusIcon;
    this.repeatDivider = repeatDivider;
    this.repeatLayout = repeatLayout;
    this.topDivider = topDivider;
    this.touchSensorView = touchSensorView;
    this.tutorialRepeat = tutorialRepeat;
    this.txtWandProblems = txtWandProblems;
    this.wandBoxIcon = wandBoxIcon;
    this.wandCardView = wandCardView;
    this.wandIcon = wandIcon;
    this.wandName = wandName;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView root, so callers get the concrete scroll container rather than a
    // plain View.
    return root;
  }

  @NonNull
  public static FragmentWandDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. parent must be non-null
    // whenever attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_wand_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWandDevicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_wand_button;
      // findChildViewById searches the root's descendants, not the root itself. A view found under
      // this id that is not a ConstraintLayout throws ClassCastException at this assignment, which
      // skips the missing-id message.
      ConstraintLayout addWandButton = ViewBindings.findChildViewById(rootView, id);
      if (addWandButton == null) {
        break missingId;
      }

      id = R.id.add_wand_text;
      TextView addWandText = ViewBindings.findChildViewById(rootView, id);
      if (addWandText == null) {
        break missingId;
      }

      id = R.id.bottom_divider;
      MaterialDivider bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.box_battery_percentage;
      // Stored in the boxBatteryPercentage field; this local keeps the shorter name used by the
      // constructor parameter.
      TextView batteryPercentage = ViewBindings.findChildViewById(rootView, id);
      if (batteryPercentage == null) {
        break missingId;
      }

      id = R.id.btn_misbehaving_wand;
      ConstraintLayout btnMisbehavingWand = ViewBindings.findChildViewById(rootView, id);
      if (btnMisbehavingWand == null) {
        break missingId;
      }

      id = R.id.buy_wand_button;
      MaterialButton buyWandButton = ViewBindings.findChildViewById(rootView, id);
      if (buyWandButton == null) {
        break missingId;
      }

      id = R.id.ceremony_repeat;
      TextView ceremonyRepeat = ViewBindings.findChildViewById(rootView, id);
      if (ceremonyRepeat == null) {
        break missingId;
      }

      id = R.id.connect_disconnect_button_text;
      TextView connectDisconnectButtonText = ViewBindings.findChildViewById(rootView, id);
      if (connectDisconnectButtonText == null) {
        break missingId;
      }

      id = R.id.connected_box_text;
      TextView connectedBoxText = ViewBindings.findChildViewById(rootView, id);
      if (connectedBoxText == null) {
        break missingId;
      }

      id = R.id.connected_text;
      TextView connectedText = ViewBindings.findChildViewById(rootView, id);
      if (connectedText == null) {
        break missingId;
      }

      id = R.id.device_box_name;
      TextView deviceBoxName = ViewBindings.findChildViewById(rootView, id);
      if (deviceBoxName == null) {
        break missingId;
      }

      id = R.id.devices_empty_body;
      TextView devicesEmptyBody = ViewBindings.findChildViewById(rootView, id);
      if (devicesEmptyBody == null) {
        break missingId;
      }

      id = R.id.devices_empty_title;
      TextView devicesEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (devicesEmptyTitle == null) {
        break missingId;
      }

      id = R.id.grip_sensors;
      TextView gripSensors = ViewBindings.findChildViewById(rootView, id);
      if (gripSensors == null) {
        break missingId;
      }

      id = R.id.ic_btn_misbehaving_wand;
      ImageView icBtnMisbehavingWand = ViewBindings.findChildViewById(rootView, id);
      if (icBtnMisbehavingWand == null) {
        break missingId;
      }

      id = R.id.indicator_panel;
      // indicatorPanel is the third of five ConstraintLayout lookups. Like the others, it is
      // checked only for null here, and its type is enforced by the assignment.
      ConstraintLayout indicatorPanel = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPanel == null) {
        break missingId;
      }

      id = R.id.plus_icon;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.repeat_divider;
      MaterialDivider repeatDivider = ViewBindings.findChildViewById(rootView, id);
      if (repeatDivider == null) {
        break missingId;
      }

      id = R.id.repeat_layout;
      ConstraintLayout repeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (repeatLayout == null) {
        break missingId;
      }

      id = R.id.top_divider;
      MaterialDivider topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.touch_sensor_view;
      // touch_sensor_view must be a TouchSensorsView; any other type under this id fails with
      // ClassCastException here.
      TouchSensorsView touchSensorView = ViewBindings.findChildViewById(rootView, id);
      if (touchSensorView == null) {
        break missingId;
      }

      id = R.id.tutorial_repeat;
      TextView tutorialRepeat = ViewBindings.findChildViewById(rootView, id);
      if (tutorialRepeat == null) {
        break missingId;
      }

      id = R.id.txt_wand_problems;
      TextView txtWandProblems = ViewBindings.findChildViewById(rootView, id);
      if (txtWandProblems == null) {
        break missingId;
      }

      id = R.id.wand_box_icon;
      ImageView wandBoxIcon = ViewBindings.findChildViewById(rootView, id);
      if (wandBoxIcon == null) {
        break missingId;
      }

      id = R.id.wand_card_view;
      ConstraintLayout wandCardView = ViewBindings.findChildViewById(rootView, id);
      if (wandCardView == null) {
        break missingId;
      }

      id = R.id.wand_icon;
      ImageView wandIcon = ViewBindings.findChildViewById(rootView, id);
      if (wandIcon == null) {
        break missingId;
      }

      id = R.id.wand_name;
      // wandName is the last of the twenty-seven lookups. Reaching the constructor call below
      // means every child was found.
      TextView wandName = ViewBindings.findChildViewById(rootView, id);
      if (wandName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView. Arguments must stay in
      // constructor order, since many share a type.
      return new FragmentWandDevicesBinding((ScrollView) rootView, addWandButton, addWandText, bottomDivider,
          batteryPercentage, btnMisbehavingWand, buyWandButton, ceremonyRepeat,
          connectDisconnectButtonText, connectedBoxText, connectedText, deviceBoxName,
          devicesEmptyBody, devicesEmptyTitle, gripSensors, icBtnMisbehavingWand, indicatorPanel,
          plusIcon, repeatDivider, repeatLayout, topDivider, touchSensorView, tutorialRepeat,
          txtWandProblems, wandBoxIcon, wandCardView, wandIcon, wandName);
    }
    // When several views are missing, only the first in lookup order is named. For example, with
    // plus_icon and wand_name both absent, id holds R.id.plus_icon and the message ends in
    // id/plus_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
