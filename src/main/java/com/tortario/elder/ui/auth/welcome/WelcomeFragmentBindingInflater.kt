/*
 * Adapts FragmentAuthWelcomeBinding.inflate to a function type, so it can be passed as the
 * inflater that WelcomeFragment gives its base class.
 */
package com.tortario.elder.ui.auth.welcome

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalrevik.databinding.FragmentAuthWelcomeBinding

object WelcomeFragmentBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentAuthWelcomeBinding {
    override fun invoke(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToParent: Boolean
    ): FragmentAuthWelcomeBinding =
        FragmentAuthWelcomeBinding.inflate(inflater, parent, attachToParent)
}
