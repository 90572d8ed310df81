/*
 * Wraps the views of the wand_ble_debug_fragment layout in one holder with final fields. inflate
 * builds the layout from resources, attaches it to parent only on request, then hands the root to
 * bind. bind finds eleven required children under the root by resource id, in a fixed order, and
 * passes them with the root to the constructor; getRoot returns that root. A missing child makes
 * bind throw, so a returned binding never holds a null view.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.ElderToolbar;
import com.tortario.elder.ui.debug.ble.SpellDebugCanvasView;

public final class WandBleDebugFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnClearScreen;

  @NonNull
  public final Button btnScan;

  @NonNull
  public final Button btnWandBleDebugConnect;

  @NonNull
  public final TextView labelDebugConnectionStatus;

  @NonNull
  public final TextView labelDebugConnectionStatusText;

  @NonNull
  public final TextView labelWandBleDebugSpell;

  @NonNull
  public final TextView labelWandBleDebugSpellAccuracy;

  @NonNull
  public final SpellDebugCanvasView spellDebugCanvasView;

  @NonNull
  public final ProgressBar spinnerProgressScanning;

  @NonNull
  public final SwitchMaterial switchWandAutoConnect;

  @NonNull
  public final ElderToolbar toolBar;

  /**
   * Set by bind to the root layout itself, so it is the same object as rootView; only a direct
   * constructor call can make the two differ.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  public WandBleDebugFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnClearScreen, @NonNull Button btnScan,
      @NonNull Button btnWandBleDebugConnect, @NonNull TextView labelDebugConnectionStatus,
      @NonNull TextView labelDebugConnectionStatusText, @NonNull TextView labelWandBleDebugSpell,
      @NonNull TextView labelWandBleDebugSpellAccuracy,
      @NonNull SpellDebugCanvasView spellDebugCanvasView,
      @NonNull ProgressBar spinnerProgressScanning, @NonNull SwitchMaterial switchWandAutoConnect,
      @NonNull ElderToolbar toolBar, @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.btnClearScreen = btnClearScreen;
    this.btnScan = btnScan;
    this.btnWandBleDebugConnect = btnWandBleDebugConnect;
    this.labelDebugConnectionStatus = labelDebugConnectionStatus;
    this.labelDebugConnectionStatusText = labelDebugConnectionStatusText;
    this.labelWandBleDebugSpell = labelWandBleDebugSpell;
    this.labelWandBleDebugSpellAccuracy = labelWandBleDebugSpellAccuracy;
    this.spellDebugCanvasView = spellDebugCanvasView;
    this.spinnerProgressScanning = spinnerProgressScanning;
    this.switchWandAutoConnect = switchWandAutoConnect;
    this.toolBar = toolBar;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it in one step. When attachToParent is true, parent must be
   * non-null, since addView is called on it.
   */
  @NonNull
  public static WandBleDebugFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout parameters for the
    // root from parent without adding it there; the add is done below only when asked.
    View root = inflater.inflate(R.layout.wand_ble_debug_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so if a required child is absent the exception is thrown
    // while the root is already in parent.
    return bind(root);
  }

  /**
   * Each ViewBindings.findChildViewById call searches below rootView for one id and returns null
   * when nothing matches. For example, if the layout lacks spinner_progress_scanning, the first
   * eight lookups succeed and id is set to R.id.spinner_progress_scanning. The ninth lookup then
   * returns null, and the code skips the switch and toolbar lookups to throw for that id.
   */
  @NonNull
  public static WandBleDebugFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_clear_screen;
      Button btnClearScreen = ViewBindings.findChildViewById(rootView, id);
      if (btnClearScreen == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      Button btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.btn_wand_ble_debug_connect;
      Button btnWandBleDebugConnect = ViewBindings.findChildViewById(rootView, id);
      if (btnWandBleDebugConnect == null) {
        break missingId;
      }

      id = R.id.label_debug_connection_status;
      TextView labelDebugConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (labelDebugConnectionStatus == null) {
        break missingId;
      }

      id = R.id.label_debug_connection_status_text;
      TextView labelDebugConnectionStatusText = ViewBindings.findChildViewById(rootView, id);
      if (labelDebugConnectionStatusText == null) {
        break missingId;
      }

      id = R.id.label_wand_ble_debug_spell;
      TextView labelWandBleDebugSpell = ViewBindings.findChildViewById(rootView, id);
      if (labelWandBleDebugSpell == null) {
        break missingId;
      }

      id = R.id.label_wand_ble_debug_spell_accuracy;
      TextView labelWandBleDebugSpellAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (labelWandBleDebugSpellAccuracy == null) {
        break missingId;
      }

      id = R.id.spell_debug_canvas_view;
      SpellDebugCanvasView spellDebugCanvasView = ViewBindings.findChildViewById(rootView, id);
      if (spellDebugCanvasView == null) {
        break missingId;
      }

      id = R.id.spinner_progress_scanning;
      ProgressBar spinnerProgressScanning = ViewBindings.findChildViewById(rootView, id);
      if (spinnerProgressScanning == null) {
        break missingId;
      }

      id = R.id.switch_wand_auto_connect;
      SwitchMaterial switchWandAutoConnect = ViewBindings.findChildViewById(rootView, id);
      if (switchWandAutoConnect == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ElderToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // The root serves as contentLayout with no lookup. The cast runs only after all eleven
      // children were found, so a root of another type gets past the lookups and fails here with
      // ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // The root is cast once more for the rootView argument, so both parameters receive the same
      // object.
      return new WandBleDebugFragmentBinding((ConstraintLayout) rootView, btnClearScreen, btnScan,
          btnWandBleDebugConnect, labelDebugConnectionStatus, labelDebugConnectionStatusText,
          labelWandBleDebugSpell, labelWandBleDebugSpellAccuracy, spellDebugCanvasView,
          spinnerProgressScanning, switchWandAutoConnect, toolBar, contentLayout);
    }
    // Converts the id left by the failed step into its resource name, which names the absent view
    // in the exception message; an id the resources cannot resolve raises
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
