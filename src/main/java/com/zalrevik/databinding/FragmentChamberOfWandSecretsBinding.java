/*
 * Gives typed, direct access to the views of the fragment_chamber_of_wand_secrets layout so
 * callers need not look them up again. inflate builds the view tree without attaching it, adds it
 * to a parent only when asked, and passes the layout root to bind. bind resolves the required
 * child ids one after another and either returns a new instance holding the root and all
 * thirty-three children, or throws an exception naming the first id it could not resolve. An
 * instance keeps no state beyond these final references, so each binding stays tied to the one
 * tree it was built from.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.ElderTextInput;
import com.tortario.commonui.device.TouchSensorsView;

/**
 * Fields and constructor parameters follow the alphabetical order of the layout ids rather than a
 * grouping by purpose, which is why the setThreshold buttons come after button3MinInput; keep that
 * order when adding a view so the field list, the constructor and bind stay aligned.
 */
public final class FragmentChamberOfWandSecretsBinding implements ViewBinding {
  /**
   * This is the layout's top element. bind casts the view it receives to ConstraintLayout, so that
   * element must be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton blueStarRadio;

  @NonNull
  public final Guideline bottomGuideline;

  /**
   * The eight min/max inputs form pairs for the indexes 0 to 3, matching setThreshold0Button
   * through setThreshold3Button. For each index, bind looks up max before min.
   */
  @NonNull
  public final ElderTextInput button0MaxInput;

  @NonNull
  public final ElderTextInput button0MinInput;

  @NonNull
  public final ElderTextInput button1MaxInput;

  @NonNull
  public final ElderTextInput button1MinInput;

  @NonNull
  public final ElderTextInput button2MaxInput;

  @NonNull
  public final ElderTextInput button2MinInput;

  @NonNull
  public final ElderTextInput button3MaxInput;

  @NonNull
  public final ElderTextInput button3MinInput;

  /**
   * Bound from the id button_set_threshold_0, not set_threshold_0_button. The same word order
   * holds for indexes 1 to 3, so a search by field name will not find the id.
   */
  @NonNull
  public final MaterialButton setThreshold0Button;

  @NonNull
  public final MaterialButton setThreshold1Button;

  @NonNull
  public final MaterialButton setThreshold2Button;

  @NonNull
  public final MaterialButton setThreshold3Button;

  @NonNull
  public final MaterialButton calibrateBaselineButton;

  @NonNull
  public final MaterialButton calibrationImuButton;

  @NonNull
  public final SwitchMaterial debugSwitch5;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final MaterialButton factoryUnlockButton;

  @NonNull
  public final RadioButton houseSmokeRadio;

  @NonNull
  public final RadioGroup particleType;

  /**
   * Bound from the id progress, so searching the layout for progress_indicator finds nothing.
   */
  @NonNull
  public final CircularProgressIndicator progressIndicator;

  /**
   * This is a SwitchMaterial even though its id is send_imu_start_button. If that id were given to
   * a view of another class, bind would throw ClassCastException when it assigns the lookup result
   * here.
   */
  @NonNull
  public final SwitchMaterial sendImuStartSwitch;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline timerEndGuideline;

  @NonNull
  public final Guideline timerStartGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toggleSwitches;

  @NonNull
  public final Guideline topTextGuideline;

  @NonNull
  public final TouchSensorsView touchSensorView;

  @NonNull
  public final ConstraintLayout userCustomizationRadioGroups;

  @NonNull
  public final TextView wandSkuLabel;

  @NonNull
  public final RadioButton whiteStarRadio;

  public FragmentChamberOfWandSecretsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton blueStarRadio, @NonNull Guideline bottomGuideline,
      @NonNull ElderTextInput button0MaxInput, @NonNull ElderTextInput button0MinInput,
      @NonNull ElderTextInput button1MaxInput, @NonNull ElderTextInput button1MinInput,
      @NonNull ElderTextInput button2MaxInput, @NonNull ElderTextInput button2MinInput,
      @NonNull ElderTextInput button3MaxInput, @NonNull ElderTextInput button3MinInput,
      @NonNull MaterialButton setThreshold0Button, @NonNull MaterialButton setThreshold1Button,
      @NonNull MaterialButton setThreshold2Button, @NonNull MaterialButton setThreshold3Button,
      @NonNull MaterialButton calibrateBaselineButton,
      @NonNull MaterialButton calibrationImuButton, @NonNull SwitchMaterial debugSwitch5,
      @NonNull Guideline endGuideline, @NonNull MaterialButton factoryUnlockButton,
      @NonNull RadioButton houseSmokeRadio, @NonNull RadioGroup particleType,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull SwitchMaterial sendImuStartSwitch, @NonNull Guideline startGuideline,
      @NonNull Guideline timerEndGuideline, @NonNull Guideline timerStartGuideline,
      @NonNull TextView title, @NonNull ConstraintLayout toggleSwitches,
      @NonNull Guideline topTextGuideline, @NonNull TouchSensorsView touchSensorView,
      @NonNull ConstraintLayout userCustomizationRadioGroups, @NonNull TextView wandSkuLabel,
      @NonNull RadioButton whiteStarRadio) {
    this.rootView = rootView;
    this.blueStarRadio = blueStarRadio;
    this.bottomGuideline = bottomGuideline;
    this.button0MaxInput = button0MaxInput;
    this.button0MinInput = button0MinInput;
    this.button1MaxInput = button1MaxInput;
    this.button1MinInput = button1MinInput;
    this.button2MaxInput = button2MaxInput;
    this.button2MinInput = button2MinInput;
    this.button3MaxInput = button3MaxInput;
    this.button3MinInput = button3MinInput;
    this.setThreshold0Button = setThreshold0Button;
    this.setThreshold1Button = setThreshold1Button;
    this.setThreshold2Button = setThreshold2Button;
    this.setThreshold3Button = setThreshold3Button;
    this.calibrateBaselineButton = calibrateBaselineButton;
    this.calibrationImuButton = calibrationImuButton;
    this.debugSwitch5 = debugSwitch5;
    this.endGuideline = endGuideline;
    this.factoryUnlockButton = factoryUnlockButton;
    this.houseSmokeRadio = houseSmokeRadio;
    this.particleType = particleType;
    this.progressIndicator = progressIndicator;
    this.sendImuStartSwitch = sendImuStartSwitch;
    this.startGuideline = startGuideline;
    this.timerEndGuideline = timerEndGuideline;
    this.timerStartGuideline = timerStartGuideline;
    this.title = title;
    this.toggleSwitches = toggleSwitches;
    this.topTextGuideline = topTextGuideline;
    this.touchSensorView = touchSensorView;
    this.userCustomizationRadioGroups = userCustomizationRadioGroups;
    this.wandSkuLabel = wandSkuLabel;
    this.whiteStarRadio = whiteStarRadio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent with attachToParent true fails, because the root is then added to the
   * parent directly.
   */
  @NonNull
  public static FragmentChamberOfWandSecretsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater returns the layout root itself; with true it would return
    // parent, and bind would then search the wrong view. The parent, when given, still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.fragment_chamber_of_wand_secrets, parent, false);
    // Attaching only after inflation keeps the value handed to bind the same in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is looked up by id beneath rootView and must be found. The lookups run in
   * alphabetical order of the id names, so if a tree lacks both blue_star_radio and
   * white_star_radio, the exception reports blue_star_radio. Fixing that one may then reveal the
   * next missing id on the following run.
   */
  @NonNull
  public static FragmentChamberOfWandSecretsBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set, so the code below can
    // report it. Only the return at the end of the block avoids the throw.
    missingId: {
      id = R.id.blue_star_radio;
      RadioButton blueStarRadio = ViewBindings.findChildViewById(rootView, id);
      if (blueStarRadio == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.button_0_max_input;
      ElderTextInput button0MaxInput = ViewBindings.findChildViewById(rootView, id);
      if (button0MaxInput == null) {
        break missingId;
      }

      id = R.id.button_0_min_input;
      ElderTextInput button0MinInput = ViewBindings.findChildViewById(rootView, id);
      if (button0MinInput == null) {
        break missingId;
      }

      id = R.id.button_1_max_input;
      ElderTextInput button1MaxInput = ViewBindings.findChildViewById(rootView, id);
      if (button1MaxInput == null) {
        break missingId;
      }

      id = R.id.button_1_min_input;
      ElderTextInput button1MinInput = ViewBindings.findChildViewById(rootView, id);
      if (button1MinInput == null) {
        break missingId;
      }

      id = R.id.button_2_max_input;
      ElderTextInput button2MaxInput = ViewBindings.findChildViewById(rootView, id);
      if (button2MaxInput == null) {
        break missingId;
      }

      id = R.id.button_2_min_input;
      ElderTextInput button2MinInput = ViewBindings.findChildViewById(rootView, id);
      if (button2MinInput == null) {
        break missingId;
      }

      id = R.id.button_3_max_input;
      ElderTextInput button3MaxInput = ViewBindings.findChildViewById(rootView, id);
      if (button3MaxInput == null) {
        break missingId;
      }

      id = R.id.button_3_min_input;
      ElderTextInput button3MinInput = ViewBindings.findChildViewById(rootView, id);
      if (button3MinInput == null) {
        break missingId;
      }

      id = R.id.button_set_threshold_0;
      MaterialButton setThreshold0Button = ViewBindings.findChildViewById(rootView, id);
      if (setThreshold0Button == null) {
        break missingId;
      }

      id = R.id.button_set_threshold_1;
      MaterialButton setThreshold1Button = ViewBindings.findChildViewById(rootView, id);
      if (setThreshold1Button == null) {
        break missingId;
      }

      id = R.id.button_set_threshold_2;
      MaterialButton setThreshold2Button = ViewBindings.findChildViewById(rootView, id);
      if (setThreshold2Button == null) {
        break missingId;
      }

      id = R.id.button_set_threshold_3;
      MaterialButton setThreshold3Button = ViewBindings.findChildViewById(rootView, id);
      if (setThreshold3Button == null) {
        break missingId;
      }

      id = R.id.calibrate_baseline_button;
      MaterialButton calibrateBaselineButton = ViewBindings.findChildViewById(rootView, id);
      if (calibrateBaselineButton == null) {
        break missingId;
      }

      id = R.id.calibration_imu_button;
      MaterialButton calibrationImuButton = ViewBindings.findChildViewById(rootView, id);
      if (calibrationImuButton == null) {
        break missingId;
      }

      id = R.id.debug_switch_5;
      SwitchMaterial debugSwitch5 = ViewBindings.findChildViewById(rootView, id);
      if (debugSwitch5 == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.factory_unlock_button;
      MaterialButton factoryUnlockButton = ViewBindings.findChildViewById(rootView, id);
      if (factoryUnlockButton == null) {
        break missingId;
      }

      id = R.id.house_smoke_radio;
      RadioButton houseSmokeRadio = ViewBindings.findChildViewById(rootView, id);
      if (houseSmokeRadio == null) {
        break missingId;
      }

      id = R.id.particle_type;
      RadioGroup particleType = ViewBindings.findChildViewById(rootView, id);
      if (particleType == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.send_imu_start_button;
      SwitchMaterial sendImuStartSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sendImuStartSwitch == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.timer_end_guideline;
      Guideline timerEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (timerEndGuideline == null) {
        break missingId;
      }

      id = R.id.timer_start_guideline;
      Guideline timerStartGuideline = ViewBindings.findChildViewById(rootView, id);
      if (timerStartGuideline == null) {
        break missingId;
      }

      // This id is taken from com.tortario.wand.R, not from the app's R like every other lookup here.
      // The title view in the layout must carry that id.
      id = com.tortario.wand.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_switches;
      ConstraintLayout toggleSwitches = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitches == null) {
        break missingId;
      }

      id = R.id.top_text_guideline;
      Guideline topTextGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topTextGuideline == null) {
        break missingId;
      }

      id = R.id.touch_sensor_view;
      TouchSensorsView touchSensorView = ViewBindings.findChildViewById(rootView, id);
      if (touchSensorView == null) {
        break missingId;
      }

      id = R.id.user_customization_radio_groups;
      ConstraintLayout userCustomizationRadioGroups = ViewBindings.findChildViewById(rootView, id);
      if (userCustomizationRadioGroups == null) {
        break missingId;
      }

      id = R.id.wand_sku_label;
      TextView wandSkuLabel = ViewBindings.findChildViewById(rootView, id);
      if (wandSkuLabel == null) {
        break missingId;
      }

      id = R.id.white_star_radio;
      RadioButton whiteStarRadio = ViewBindings.findChildViewById(rootView, id);
      if (whiteStarRadio == null) {
        break missingId;
      }

      // Even when every child has been found, this cast throws ClassCastException if rootView is
      // not a ConstraintLayout. Binding a subtree or a wrapper view therefore fails here, not at a
      // lookup.
      return new FragmentChamberOfWandSecretsBinding((ConstraintLayout) rootView, blueStarRadio,
          bottomGuideline, button0MaxInput, button0MinInput, button1MaxInput, button1MinInput,
          button2MaxInput, button2MinInput, button3MaxInput, button3MinInput, setThreshold0Button,
          setThreshold1Button, setThreshold2Button, setThreshold3Button, calibrateBaselineButton,
          calibrationImuButton, debugSwitch5, endGuideline, factoryUnlockButton, houseSmokeRadio,
          particleType, progressIndicator, sendImuStartSwitch, startGuideline, timerEndGuideline,
          timerStartGuideline, title, toggleSwitches, topTextGuideline, touchSensorView,
          userCustomizationRadioGroups, wandSkuLabel, whiteStarRadio);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name so the message is readable; for an id unknown to these resources it
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a NullPointerException rather than a dedicated type, so code that catches
    // NullPointerException around bind also catches a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
