/*
 * Shows a progress pill in one of two modes, a badge image or a progress bar with a big and a
 * small label, inside a layout it inflates into itself. Each mode method sets the visibility of
 * the bar, both labels and the badge, so whichever method ran last decides what is on screen.
 */
package com.tortario.commonui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import coil.load
import com.tortario.commonui.databinding.ProgressInfoBinding

class ElderMasteryPill(context: Context, attrs: AttributeSet?)
    : ConstraintLayout(context, attrs) {
    private val binding =
        ProgressInfoBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.progress_info, this,
                true
            )
        )

    /**
     * Type 1 loads the master badge and 2 the expert badge; any other value, including 0 or
     * negatives, falls back to intermediate. The badge view is returned so the caller can work
     * with it further.
     */
    fun showBadge(type: Int, title: String, description: String): ImageView {
        binding.secondText.text = title
        binding.firstText.text = description
        // INVISIBLE keeps the bar's space in the layout, while the labels and badge below are
        // toggled through isVisible, which uses GONE when false.
        binding.progressBar.visibility = View.INVISIBLE
        binding.masteryLabelBigText.isVisible = false
        binding.masteryLabelSmallText.isVisible = false
        binding.badge.isVisible = true
        binding.badge.load(
            when (type) {
                1 -> R.drawable.badge_master
                2 -> R.drawable.badge_expert
                else -> R.drawable.badge_intermediate
            }
        )
        return binding.badge
    }

    /**
     * Only the bar and the big label change. Titles, the bar max and the small label keep what an
     * earlier call set, so the value is read against whatever max is already on the bar.
     */
    fun setToInProgress(progress: Int) {
        binding.masteryLabelBigText.text = progress.toString()
        binding.progressBar.isVisible = true
        binding.progressBar.progress = progress
        binding.masteryLabelBigText.isVisible = true
        binding.masteryLabelSmallText.isVisible = true
        binding.badge.isVisible = false
    }

    /**
     * The labels are caller-supplied strings and are not derived from progress. For example,
     * progress 3, max 10, "3" and "/10" fill the bar to 30%.
     */
    fun showProgress(
        progress: Int,
        progressMax: Int,
        progressCurrentLabel: String,
        progressGoalLabel: String,
        title: String,
        description: String
    ) {
        binding.secondText.text = title
        binding.firstText.text = description
        binding.masteryLabelBigText.text = progressCurrentLabel
        binding.masteryLabelSmallText.text = progressGoalLabel
        binding.progressBar.isVisible = true
        // The max comes first, since the bar clamps progress to the max it holds.
        binding.progressBar.max = progressMax
        binding.progressBar.progress = progress
        binding.masteryLabelBigText.isVisible = true
        binding.masteryLabelSmallText.isVisible = true
        binding.badge.isVisible = false
    }
}
