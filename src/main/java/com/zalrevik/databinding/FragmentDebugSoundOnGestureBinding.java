/*
 * Gives typed access to the twenty child views of the fragment_debug_sound_on_gesture layout and
 * its ConstraintLayout root. inflate creates the view tree and hands its root to bind. bind finds
 * each child by id in a fixed order and, only when all are present, passes them to the
 * constructor, which stores them in final fields. getRoot then returns the stored root; the
 * instance holds no other state and does not change after construction.
 */
package com.zalrevik.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;
import com.tortario.commonui.ElderToolbar;
import com.tortario.elder.ui.spellcasting.SpellCanvasLiveView;

/**
 * Holds the views of fragment_debug_sound_on_gesture: seek bars paired with value text views,
 * titles, notes, a reset button, a SpellCanvasLiveView and an ElderToolbar. All twenty children
 * are required.
 */
public final class FragmentDebugSoundOnGestureBinding implements ViewBinding {
  /**
   * The same object that bind received, cast to ConstraintLayout; getRoot returns it unchanged.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SeekBar adaptivePitchSeekBar;

  /**
   * Each value text view and its SeekBar are kept as separate fields, and nothing in this class
   * connects a bar's progress to its text.
   */
  @NonNull
  public final TextView adaptivePitchValue;

  @NonNull
  public final SeekBar adaptiveVolumeSeekBar;

  @NonNull
  public final TextView adaptiveVolumeValue;

  @NonNull
  public final Button btnReset;

  /**
   * Declared as SpellCanvasLiveView, so the view under the canvas id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SpellCanvasLiveView canvas;

  @NonNull
  public final ElderToolbar doNotUseToolbar;

  @NonNull
  public final SeekBar fadeSeekBar;

  @NonNull
  public final TextView fadeValue;

  @NonNull
  public final TextView note1;

  @NonNull
  public final TextView note2;

  @NonNull
  public final TextView notes;

  @NonNull
  public final TextView titleAcc;

  @NonNull
  public final TextView titleAdaptivePitch;

  @NonNull
  public final TextView titleAdaptiveVolume;

  @NonNull
  public final TextView titleFade;

  @NonNull
  public final TextView titleVolume;

  @NonNull
  public final TextView titleVolumePitch;

  @NonNull
  public final SeekBar volumeSeekBar;

  @NonNull
  public final TextView volumeValue;

  /**
   * Plain field assignment, so arguments must follow this exact order. Several neighbours share a
   * type (TextView, SeekBar), so a swap would still compile.
   */
  public FragmentDebugSoundOnGestureBinding(@NonNull ConstraintLayout rootView,
      @NonNull SeekBar adaptivePitchSeekBar, @NonNull TextView adaptivePitchValue,
      @NonNull SeekBar adaptiveVolumeSeekBar, @NonNull TextView adaptiveVolumeValue,
      @NonNull Button btnReset, @NonNull SpellCanvasLiveView canvas,
      @NonNull ElderToolbar doNotUseToolbar, @NonNull SeekBar fadeSeekBar,
      @NonNull TextView fadeValue, @NonNull TextView note1, @NonNull TextView note2,
      @NonNull TextView notes, @NonNull TextView titleAcc, @NonNull TextView titleAdaptivePitch,
      @NonNull TextView titleAdaptiveVolume, @NonNull TextView titleFade,
      @NonNull TextView titleVolume, @NonNull TextView titleVolumePitch,
      @NonNull SeekBar volumeSeekBar, @NonNull TextView volumeValue) {
    // The @NonNull annotations are not checked at run time, so a direct caller passing null gets a
    // binding with a null field; bind checks every child for null before calling.
    this.rootView = rootView;
    this.adaptivePitchSeekBar = adaptivePitchSeekBar;
    this.adaptivePitchValue = adaptivePitchValue;
    this.adaptiveVolumeSeekBar = adaptiveVolumeSeekBar;
    this.adaptiveVolumeValue = adaptiveVolumeValue;
    this.btnReset = btnReset;
    this.canvas = canvas;
    this.doNotUseToolbar = doNotUseToolbar;
    this.fadeSeekBar = fadeSeekBar;
    this.fadeValue = fadeValue;
    this.note1 = note1;
    this.note2 = note2;
    this.notes = notes;
    this.titleAcc = titleAcc;
    this.titleAdaptivePitch = titleAdaptivePitch;
    this.titleAdaptiveVolume = titleAdaptiveVolume;
    this.titleFade = titleFade;
    this.titleVolume = titleVolume;
    this.titleVolumePitch = titleVolumePitch;
    this.volumeSeekBar = volumeSeekBar;
    this.volumeValue = volumeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the field, so each call gives the same instance and nothing is inflated again.
    return rootView;
  }

  /**
   * Inflates without attaching, so the parent only provides layout params, then adds the root
   * itself when asked. With attachToParent true, parent must not be null.
   */
  @NonNull
  public static FragmentDebugSoundOnGestureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_debug_sound_on_gesture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so when a required view is missing the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Binds a root already inflated from the matching layout. Throws NullPointerException naming the
   * first missing id, or ClassCastException if the root is not a ConstraintLayout.
   */
  @NonNull
  public static FragmentDebugSoundOnGestureBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing.
    int id;
    // The label lets each failed check jump straight to the error code below while keeping the
    // found views scoped to the block, so none of them is visible once the block has been left.
    missingId: {
      id = R.id.adaptive_pitch_seek_bar;
      // The result type is inferred from the local variable, so a view of another class under this
      // id throws ClassCastException on this line instead of giving null.
      SeekBar adaptivePitchSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (adaptivePitchSeekBar == null) {
        break missingId;
      }

      id = R.id.adaptive_pitch_value;
      TextView adaptivePitchValue = ViewBindings.findChildViewById(rootView, id);
      if (adaptivePitchValue == null) {
        break missingId;
      }

      id = R.id.adaptive_volume_seek_bar;
      SeekBar adaptiveVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveVolumeSeekBar == null) {
        break missingId;
      }

      id = R.id.adaptive_volume_value;
      TextView adaptiveVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (adaptiveVolumeValue == null) {
        break missingId;
      }

      id = R.id.btn_reset;
      // Any Button subclass under btn_reset passes, such as a MaterialButton, because the check is
      // only the assignment cast.
      Button btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.canvas;
      SpellCanvasLiveView canvas = ViewBindings.findChildViewById(rootView, id);
      if (canvas == null) {
        break missingId;
      }

      // The id is do_not_use while the field is doNotUseToolbar. Renaming one does not rename the
      // other.
      id = R.id.do_not_use;
      ElderToolbar doNotUseToolbar = ViewBindings.findChildViewById(rootView, id);
      if (doNotUseToolbar == null) {
        break missingId;
      }

      // fade_seek_bar is looked up before fade_value; only the order of these lookups, not the
      // constructor's argument order, decides which id an error names.
      id = R.id.fade_seek_bar;
      SeekBar fadeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (fadeSeekBar == null) {
        break missingId;
      }

      id = R.id.fade_value;
      TextView fadeValue = ViewBindings.findChildViewById(rootView, id);
      if (fadeValue == null) {
        break missingId;
      }

      id = R.id.note1;
      TextView note1 = ViewBindings.findChildViewById(rootView, id);
      if (note1 == null) {
        break missingId;
      }

      id = R.id.note2;
      TextView note2 = ViewBindings.findChildViewById(rootView, id);
      if (note2 == null) {
        break missingId;
      }

      // notes, note1 and note2 are three separate ids, each required on its own, so a layout
      // holding only note1 and note2 still fails here at notes.
      id = R.id.notes;
      TextView notes = ViewBindings.findChildViewById(rootView, id);
      if (notes == null) {
        break missingId;
      }

      id = R.id.title_acc;
      TextView titleAcc = ViewBindings.findChildViewById(rootView, id);
      if (titleAcc == null) {
        break missingId;
      }

      id = R.id.title_adaptive_pitch;
      TextView titleAdaptivePitch = ViewBindings.findChildViewById(rootView, id);
      if (titleAdaptivePitch == null) {
        break missingId;
      }

      id = R.id.title_adaptive_volume;
      TextView titleAdaptiveVolume = ViewBindings.findChildViewById(rootView, id);
      if (titleAdaptiveVolume == null) {
        break missingId;
      }

      id = R.id.title_fade;
      TextView titleFade = ViewBindings.findChildViewById(rootView, id);
      if (titleFade == null) {
        break missingId;
      }

      id = R.id.title_volume;
      TextView titleVolume = ViewBindings.findChildViewById(rootView, id);
      if (titleVolume == null) {
        break missingId;
      }

      id = R.id.title_volume_pitch;
      TextView titleVolumePitch = ViewBindings.findChildViewById(rootView, id);
      if (titleVolumePitch == null) {
        break missingId;
      }

      // Example: if volume_seek_bar and volume_value are both missing, the block exits here with
      // id set to R.id.volume_seek_bar, and the message ends with that resource's name, in the
      // form package:id/volume_seek_bar.
      id = R.id.volume_seek_bar;
      SeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      id = R.id.volume_value;
      TextView volumeValue = ViewBindings.findChildViewById(rootView, id);
      if (volumeValue == null) {
        break missingId;
      }

      // The cast of rootView is checked only here, after every child lookup has passed.
      return new FragmentDebugSoundOnGestureBinding((ConstraintLayout) rootView, adaptivePitchSeekBar,
          adaptivePitchValue, adaptiveVolumeSeekBar, adaptiveVolumeValue, btnReset, canvas,
          doNotUseToolbar, fadeSeekBar, fadeValue, note1, note2, notes, titleAcc,
          titleAdaptivePitch, titleAdaptiveVolume, titleFade, titleVolume, titleVolumePitch,
          volumeSeekBar, volumeValue);
    }
    // id is the last one assigned, which is the missing one, because each break comes right after
    // its own assignment.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, while a root that is not a ConstraintLayout
    // surfaces as ClassCastException, so a caller must catch the two types separately to tell them
    // apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
