/*
 * Function object that inflates the sound-on-gesture fragment's binding and passes the parent and
 * attach flag through unchanged; it is given to the base fragment's constructor.
 */
package com.tortario.elder.ui.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalrevik.databinding.FragmentDebugSoundOnGestureBinding

object SoundOnGestureBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentDebugSoundOnGestureBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
        FragmentDebugSoundOnGestureBinding.inflate(inflater, parent, attachToParent)
}
