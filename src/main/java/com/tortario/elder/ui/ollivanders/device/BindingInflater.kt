/*
 * Implements the three-argument inflate signature as a class, so an instance can be passed to
 * PairAudioFragment's base-class constructor.
 */
package com.tortario.elder.ui.ollivanders.device

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalrevik.databinding.FragmentPairAudioBinding

/**
 * Inflates FragmentPairAudioBinding for PairAudioBaseFragment, passing root and attachToRoot
 * through unchanged.
 */
class BindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentPairAudioBinding {
    /**
     * Returns whatever FragmentPairAudioBinding.inflate returns, which fixes the result type.
     */
    override fun invoke(
        layoutInflater: LayoutInflater,
        root: ViewGroup?,
        attachToRoot: Boolean,
    ) = FragmentPairAudioBinding.inflate(layoutInflater, root, attachToRoot)
}
