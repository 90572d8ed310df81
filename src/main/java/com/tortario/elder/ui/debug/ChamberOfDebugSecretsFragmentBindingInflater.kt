/*
 * Exposes FragmentChamberOfDebugSecretsBinding.inflate as a three-argument function object, which
 * ChamberOfDebugSecretsFragment passes to its base class to create its view binding.
 */
package com.tortario.elder.ui.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalrevik.databinding.FragmentChamberOfDebugSecretsBinding

object ChamberOfDebugSecretsFragmentBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentChamberOfDebugSecretsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentChamberOfDebugSecretsBinding =
        FragmentChamberOfDebugSecretsBinding.inflate(inflater, parent, attachToParent)
}
