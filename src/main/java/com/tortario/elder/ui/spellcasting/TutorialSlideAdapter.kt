/*
 * Shows four troubleshooting slides in a RecyclerView. Positions 0 to 2 take a title, description
 * and image from a fixed table and hide both buttons; the last position hides the image and shows
 * a continue button and a tutorial button that forward clicks to the optional actions given at
 * construction. Each bind sets every view's visibility for its position, since holders are reused
 * between slides.
 */
package com.tortario.elder.ui.spellcasting

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.common.view.BindingViewHolder
import com.zalrevik.databinding.ViewTroubleshootingItemBinding

/**
 * Either action may be null; its button still shows on the last slide, but clicking it does
 * nothing.
 */
class TutorialSlideAdapter(
    private val continueCtaAction: (() -> Unit)?,
    private val tutorialCtaAction: (() -> Unit)?
) : RecyclerView.Adapter<BindingViewHolder<ViewTroubleshootingItemBinding>>() {

    private fun onContinueClicked(view: View) {
        continueCtaAction?.invoke()
    }

    private fun onTutorialClicked(view: View) {
        tutorialCtaAction?.invoke()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewTroubleshootingItemBinding> {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ViewTroubleshootingItemBinding.inflate(inflater, parent, false)
        return BindingViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ViewTroubleshootingItemBinding>,
        position: Int
    ) {
        val binding = holder.binding
        val context = binding.root.context
        // Any position outside 0..2 falls to the final slide; with getItemCount fixed at 4, that
        // is only position 3.
        if (position in 0..2) {
            val (titleRes, descriptionRes, imageRes) = when (position) {
                0 -> Triple(
                    R.string.troubleshooting_slide_1_title,
                    R.string.troubleshooting_slide_1_description,
                    R.drawable.troubleshooting_slide_1
                )

                1 -> Triple(
                    R.string.troubleshooting_slide_2_title,
                    R.string.troubleshooting_slide_2_description,
                    R.drawable.troubleshooting_slide_2
                )

                else -> Triple(
                    R.string.troubleshooting_slide_3_title,
                    R.string.troubleshooting_slide_3_description,
                    R.drawable.troubleshooting_slide_3
                )
            }
            binding.image.apply {
                setImageDrawable(context.getDrawable(imageRes))
                makeVisible()
            }
            binding.title.text = context.getString(titleRes)
            binding.description.text = context.getString(descriptionRes)
            // Buttons are hidden here because a recycled holder may still show them from the final
            // slide.
            binding.btnTutorial.hide()
            binding.btnContinueCasting.hide()
        } else {
            // The image is hidden for the reverse reason: a holder reused from an earlier slide
            // still carries its picture.
            binding.image.hide()
            binding.title.text = context.getString(R.string.troubleshooting_slide_4_title)
            binding.description.text = context.getString(R.string.troubleshooting_slide_4_description)

            // Listeners are set on every bind, and each call replaces the one set before.
            binding.btnContinueCasting.setOnClickListener(this::onContinueClicked)
            binding.btnContinueCasting.makeVisible()
            binding.btnTutorial.setOnClickListener(this::onTutorialClicked)
            binding.btnTutorial.makeVisible()
        }
    }

    /**
     * The count matches the three table slides plus the final button slide.
     */
    override fun getItemCount() = 4
}
