/*
 * Binds the views of R.layout.fragment_audio_devices, whose root is a ScrollView, to final fields.
 * inflate creates the tree, attaches it to parent when asked and passes it to bind; bind can also
 * be called on an existing tree. bind checks twelve child ids in a fixed order and builds the
 * object only when all are present; otherwise it throws a NullPointerException naming the first id
 * that was not found.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wb.goog.magiccasterwand.R;

public final class FragmentAudioDevicesBinding implements ViewBinding {
  /**
   * Typed ScrollView because bind casts its argument to that class, so the layout root has to be a
   * ScrollView.
   */
  @NonNull
  public final ScrollView rootView;

  /**
   * Typed ConstraintLayout, not a button class; a view of any other class under
   * add_speakers_button makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout addSpeakersButton;

  @NonNull
  public final RecyclerView audioDeviceRv;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final TextView connectSpeakersText;

  @NonNull
  public final TextView devicesEmptyBody;

  @NonNull
  public final TextView devicesEmptyTitle;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView plusIcon;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline timerEndGuideline;

  @NonNull
  public final Guideline timerStartGuideline;

  @NonNull
  public final Guideline topTextGuideline;

  public FragmentAudioDevicesBinding(@NonNull ScrollView rootView,
      @NonNull ConstraintLayout addSpeakersButton, @NonNull RecyclerView audioDeviceRv,
      @NonNull Guideline bottomGuideline, @NonNull TextView connectSpeakersText,
      @NonNull TextView devicesEmptyBody, @NonNull TextView devicesEmptyTitle,
      @NonNull Guideline endGuideline, @NonNull ImageView plusIcon,
      @NonNull Guideline startGuideline, @NonNull Guideline timerEndGuideline,
      @NonNull Guideline timerStartGuideline, @NonNull Guideline topTextGuideline) {
    this.rootView = rootView;
    this.addSpeakersButton = addSpeakersButton;
    this.audioDeviceRv = audioDeviceRv;
    this.bottomGuideline = bottomGuideline;
    this.connectSpeakersText = connectSpeakersText;
    this.devicesEmptyBody = devicesEmptyBody;
    this.devicesEmptyTitle = devicesEmptyTitle;
    this.endGuideline = endGuideline;
    this.plusIcon = plusIcon;
    this.startGuideline = startGuideline;
    this.timerEndGuideline = timerEndGuideline;
    this.timerStartGuideline = timerStartGuideline;
    this.topTextGuideline = topTextGuideline;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * parent is handed to LayoutInflater only to build layout params, since attachToRoot is false;
   * attaching is left to addView, so the returned root is always the layout's own root, never
   * parent.
   */
  @NonNull
  public static FragmentAudioDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_audio_devices, parent, false);
    // A null parent with attachToParent true throws NullPointerException on addView, before any
    // view is bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is updated before each lookup so the throw below reports the id that failed. Example: if
   * audio_device_rv is absent, add_speakers_button is found, id becomes R.id.audio_device_rv, the
   * check breaks out of missingId and the message names audio_device_rv without the other ten ids
   * being tried.
   */
  @NonNull
  public static FragmentAudioDevicesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_speakers_button;
      // The generic result is type-checked on assignment, so a wrong view class under this id
      // fails with ClassCastException, not with the missing-view message.
      ConstraintLayout addSpeakersButton = ViewBindings.findChildViewById(rootView, id);
      if (addSpeakersButton == null) {
        break missingId;
      }

      id = R.id.audio_device_rv;
      RecyclerView audioDeviceRv = ViewBindings.findChildViewById(rootView, id);
      if (audioDeviceRv == null) {
        break missingId;
      }

      id = R.id.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.connect_speakers_text;
      TextView connectSpeakersText = ViewBindings.findChildViewById(rootView, id);
      if (connectSpeakersText == null) {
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

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.plus_icon;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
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

      id = R.id.top_text_guideline;
      Guideline topTextGuideline = ViewBindings.findChildViewById(rootView, id);
      if (topTextGuideline == null) {
        break missingId;
      }

      // The ScrollView cast runs only after all twelve children were found; a root of another
      // class throws ClassCastException here.
      return new FragmentAudioDevicesBinding((ScrollView) rootView, addSpeakersButton, audioDeviceRv,
          bottomGuideline, connectSpeakersText, devicesEmptyBody, devicesEmptyTitle, endGuideline,
          plusIcon, startGuideline, timerEndGuideline, timerStartGuideline, topTextGuideline);
    }
    // getResourceName gives the package:type/entry form of the failed id for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
