/*
 * When run, paints the animated spell view in the primary color and then loads the given SVG
 * resource into it.
 */
package com.tortario.elder.ui.spellcasting

import androidx.core.content.ContextCompat
import com.zalrevik.databinding.FragmentSpellDetailBinding
import com.tortario.wand.R

class SpellAnimationRunnable(
    private val binding: FragmentSpellDetailBinding,
    private val fragment: SpellDetailFragment,
    private val svgResId: Int
) : Runnable {

    /**
     * requireContext throws IllegalStateException if the fragment is no longer attached when this
     * runnable runs.
     */
    override fun run() {
        binding.animatedSpell.paint.color = ContextCompat.getColor(fragment.requireContext(), R.color.colorPrimary)
        binding.animatedSpell.loadSvg(fragment.resources, svgResId, true)
    }
}
