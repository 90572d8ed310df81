package com.tortario.commonui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.tortario.commonui.databinding.ProgressInfoBinding

/**
 * The pill shown on a spell that is still locked. It has the mastery pill's layout: title and
 * description beside a circle with a number and a small label, but no progress and no badge.
 */
class ElderLockedSpellPill(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    private val binding =
        ProgressInfoBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.progress_info, this,
                true
            )
        )

    /**
     * All texts are shown as given, so callers format them. The pill is made visible.
     */
    fun show(title: String, topLabel: String, bottomLabel: String, centerNumber: String) {
        binding.secondText.text = title
        binding.firstText.text = topLabel
        binding.masteryLabelBigText.text = centerNumber
        binding.masteryLabelSmallText.text = bottomLabel
        binding.progressBar.visibility = View.INVISIBLE
        binding.masteryLabelBigText.isVisible = true
        binding.masteryLabelSmallText.isVisible = true
        binding.badge.isVisible = false
        visibility = View.VISIBLE
    }
}
