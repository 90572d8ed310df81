/*
 * Exposes FragmentChamberOfBoxSecretsBinding.inflate as a three-argument function object, which
 * ChamberOfBoxSecretsFragment passes to its base class to create its view binding.
 */
package com.tortario.elder.ui.debug

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalrevik.databinding.FragmentChamberOfBoxSecretsBinding

object ChamberOfBoxSecretsFragmentBindingInflater :
    (LayoutInflater, ViewGroup?, Boolean) -> FragmentChamberOfBoxSecretsBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentChamberOfBoxSecretsBinding =
        FragmentChamberOfBoxSecretsBinding.inflate(inflater, parent, attachToParent)
}
