/*
 * Function object that inflates the spell detail view binding; invoking it and calling
 * inflateBinding do the same thing, passing inflater, parent and attach flag through unchanged.
 */
package com.tortario.elder.ui.spellcasting

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zalrevik.databinding.FragmentSpellDetailBinding

object SpellDetailBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> FragmentSpellDetailBinding {
    fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentSpellDetailBinding {
        // With attachToParent false the parent only supplies layout params, and the caller must
        // add the root view itself.
        return FragmentSpellDetailBinding.inflate(inflater, container, attachToParent)
    }

    override fun invoke(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToParent: Boolean
    ): FragmentSpellDetailBinding = inflateBinding(inflater, container, attachToParent)
}
