/*
 * A singleton function object that inflates the guardian email-sent view binding, passing the
 * inflater, optional parent and attach flag straight to the generated inflate.
 */
package com.tortario.elder.ui.auth.register.guardian

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalrevik.databinding.FragmentGuardianEmailSentBinding

object BindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentGuardianEmailSentBinding {
    override fun invoke(
        p1: LayoutInflater,
        p2: ViewGroup?,
        p3: Boolean
    ): FragmentGuardianEmailSentBinding {
        return FragmentGuardianEmailSentBinding.inflate(p1, p2, p3)
    }

}
