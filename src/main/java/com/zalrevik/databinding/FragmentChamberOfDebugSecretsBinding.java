/*
 * Binds the fragment_chamber_of_debug_secrets layout to twenty-three final view fields and its
 * root ConstraintLayout. The fields are seven switches, three radio buttons and a radio group, a
 * checkbox, a button, two nested ConstraintLayouts, three text views and five guidelines. inflate
 * produces the view tree and hands its root to bind, which resolves each field by id in a fixed
 * order and constructs the binding only when every lookup succeeds. The first absent id ends the
 * search with a NullPointerException naming that resource. Once built, the fields are final and
 * the binding does no further work.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.wb.goog.magiccasterwand.R;

public final class FragmentChamberOfDebugSecretsBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. getRoot returns it, and it is distinct from
   * the two nested ConstraintLayout fields.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox backgroundServiceCheckbox;

  @NonNull
  public final RadioButton blueStarRadio;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final MaterialButton btnExperienceSound;

  /**
   * Seven SwitchMaterial fields share one type, each bound from its own id: debug_switch_1, _2,
   * _4, _5 and _6, plus particle_switch and sound_everywhere_switch.
   */
  @NonNull
  public final SwitchMaterial debugSwitch1;

  @NonNull
  public final SwitchMaterial debugSwitch2;

  @NonNull
  public final SwitchMaterial debugSwitch4;

  @NonNull
  public final SwitchMaterial debugSwitch5;

  @NonNull
  public final SwitchMaterial debugSwitch6;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final RadioButton houseSmokeRadio;

  @NonNull
  public final SwitchMaterial particleSwitch;

  /**
   * The radio group and the three radio buttons are bound independently, each by its own id from
   * rootView, so the binding does not record which buttons sit in which group.
   */
  @NonNull
  public final RadioGroup particleType;

  @NonNull
  public final SwitchMaterial soundEverywhereSwitch;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final TextView switchesLabel;

  @NonNull
  public final Guideline timerEndGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toggleSwitches;

  @NonNull
  public final Guideline topTextGuideline;

  @NonNull
  public final ConstraintLayout userCustomizationRadioGroups;

  @NonNull
  public final TextView wandSkuLabel;

  @NonNull
  public final RadioButton whiteStarRadio;

  public FragmentChamberOfDebugSecretsBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox backgroundServiceCheckbox, @NonNull RadioButton blueStarRadio,
      @NonNull Guideline bottomGuideline, @NonNull MaterialButton btnExperienceSound,
      @NonNull SwitchMaterial debugSwitch1, @NonNull SwitchMaterial debugSwitch2,
      @NonNull SwitchMaterial debugSwitch4, @NonNull SwitchMaterial debugSwitch5,
      @NonNull SwitchMaterial debugSwitch6, @NonNull Guideline endGuideline,
      @NonNull RadioButton houseSmokeRadio, @NonNull SwitchMaterial particleSwitch,
      @NonNull RadioGroup particleType, @NonNull SwitchMaterial soundEverywhereSwitch,
      @NonNull Guideline startGuideline, @NonNull TextView switchesLabel,
      @NonNull Guideline timerEndGuideline, @NonNull TextView title,
      @NonNull ConstraintLayout toggleSwitches, @NonNull Guideline topTextGuideline,
      @NonNull ConstraintLayout userCustomizationRadioGroups, @NonNull TextView wandSkuLabel,
      @NonNull RadioButton whiteStarRadio) {
    this.rootView = rootView;
    this.backgroundServiceCheckbox = backgroundServiceCheckbox;
    this.blueStarRadio = blueStarRadio;
    this.bottomGuideline = bottomGuideline;
    this.btnExperienceSound = btnExperienceSound;
    this.debugSwitch1 = debugSwitch1;
    this.debugSwitch2 = debugSwitch2;
    this.debugSwitch4 = debugSwitch4;
    this.debugSwitch5 = debugSwitch5;
    this.debugSwitch6 = debugSwitch6;
    this.endGuideline = endGuideline;
    this.houseSmokeRadio = houseSmokeRadio;
    this.particleSwitch = particleSwitch;
    this.particleType = particleType;
    this.soundEverywhereSwitch = soundEverywhereSwitch;
    this.startGuideline = startGuideline;
    this.switchesLabel = switchesLabel;
    this.timerEndGuideline = timerEndGuideline;
    this.title = title;
    this.toggleSwitches = toggleSwitches;
    this.topTextGuideline = topTextGuideline;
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
   * Only this three-argument inflate exists here; a caller with no parent passes null together
   * with false.
   */
  @NonNull
  public static FragmentChamberOfDebugSecretsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself, which bind needs;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_chamber_of_debug_secrets, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChamberOfDebugSecretsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.background_service_checkbox;
      // The generic lookup casts to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException instead of reaching the null check.
      CheckBox backgroundServiceCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (backgroundServiceCheckbox == null) {
        break missingId;
      }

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

      id = R.id.btn_experience_sound;
      MaterialButton btnExperienceSound = ViewBindings.findChildViewById(rootView, id);
      if (btnExperienceSound == null) {
        break missingId;
      }

      id = R.id.debug_switch_1;
      SwitchMaterial debugSwitch1 = ViewBindings.findChildViewById(rootView, id);
      if (debugSwitch1 == null) {
        break missingId;
      }

      id = R.id.debug_switch_2;
      SwitchMaterial debugSwitch2 = ViewBindings.findChildViewById(rootView, id);
      if (debugSwitch2 == null) {
        break missingId;
      }

      id = R.id.debug_switch_4;
      SwitchMaterial debugSwitch4 = ViewBindings.findChildViewById(rootView, id);
      if (debugSwitch4 == null) {
        break missingId;
      }

      id = R.id.debug_switch_5;
      SwitchMaterial debugSwitch5 = ViewBindings.findChildViewById(rootView, id);
      if (debugSwitch5 == null) {
        break missingId;
      }

      id = R.id.debug_switch_6;
      SwitchMaterial debugSwitch6 = ViewBindings.findChildViewById(rootView, id);
      if (debugSwitch6 == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.house_smoke_radio;
      RadioButton houseSmokeRadio = ViewBindings.findChildViewById(rootView, id);
      if (houseSmokeRadio == null) {
        break missingId;
      }

      id = R.id.particle_switch;
      SwitchMaterial particleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (particleSwitch == null) {
        break missingId;
      }

      // particleType is fetched after particle_switch and before sound_everywhere_switch. When
      // several views are absent, this order decides which one the exception reports.
      id = R.id.particle_type;
      RadioGroup particleType = ViewBindings.findChildViewById(rootView, id);
      if (particleType == null) {
        break missingId;
      }

      id = R.id.sound_everywhere_switch;
      SwitchMaterial soundEverywhereSwitch = ViewBindings.findChildViewById(rootView, id);
      if (soundEverywhereSwitch == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.switches_label;
      TextView switchesLabel = ViewBindings.findChildViewById(rootView, id);
      if (switchesLabel == null) {
        break missingId;
      }

      id = R.id.timer_end_guideline;
      Guideline timerEndGuideline = ViewBindings.findChildViewById(rootView, id);
      if (timerEndGuideline == null) {
        break missingId;
      }

      // title comes from com.tortario.wand.R rather than this module's R. That id must exist there and
      // must be used in this layout for the lookup to succeed.
      id = com.tortario.wand.R.id.title;
      // When this lookup fails, the message names the wand module's title resource, not one from
      // this package.
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toggle_switches;
      // toggleSwitches and userCustomizationRadioGroups are nested ConstraintLayouts found like
      // any other child. Their contents are not bound through them; each inner view has its own
      // lookup.
      ConstraintLayout toggleSwitches = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitches == null) {
        break missingId;
      }

      id = R.id.top_text_guideline;
      Guideline topTextGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topTextGuideline == null) {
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

      // Positional arguments include seven switches, five guidelines, three radio buttons and
      // three text views. Reordering two of the same type compiles but binds fields to the wrong
      // views.
      return new FragmentChamberOfDebugSecretsBinding((ConstraintLayout) rootView, backgroundServiceCheckbox,
          blueStarRadio, bottomGuideline, btnExperienceSound, debugSwitch1, debugSwitch2,
          debugSwitch4, debugSwitch5, debugSwitch6, endGuideline, houseSmokeRadio, particleSwitch,
          particleType, soundEverywhereSwitch, startGuideline, switchesLabel, timerEndGuideline,
          title, toggleSwitches, topTextGuideline, userCustomizationRadioGroups, wandSkuLabel,
          whiteStarRadio);
    }
    // id still holds the failed lookup. If, say, debug_switch_5 and white_star_radio are both
    // absent, only debug_switch_5 is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so nothing is returned and no partly built binding
    // escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
