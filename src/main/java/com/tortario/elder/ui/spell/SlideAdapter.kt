/*
 * Shows a pager-style list of slides, each pairing a description string resource, an animation
 * resource for the lottie view and a background drawable resource. Callers set the close callback
 * with setOnItemClick and fill the list with submitSlides. Each bind restarts the slide's
 * animation, sets its text and wires the close button to that callback. It also gives the
 * background image an outline whose top corners alone are rounded.
 */
package com.tortario.elder.ui.spell

import android.content.Context
import android.graphics.Outline
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zalrevik.databinding.ViewLottieSlideDialogItemBinding
import com.tortario.common.view.BindingViewHolder

class SlideAdapter : RecyclerView.Adapter<BindingViewHolder<ViewLottieSlideDialogItemBinding>>() {
    /**
     * Stays null until setOnItemClick is called, so a close tap before then does nothing.
     */
    private var onItemClick: (() -> Unit)? = null
    /**
     * Each entry is (description, animation, background) resource ids, in the order
     * onBindViewHolder destructures it; addAll copies elements in, so later edits to a submitted
     * list do not reach this one.
     */
    private val slides = ArrayList<Triple<Int, Int, Int>>()

    override fun onBindViewHolder(holder: BindingViewHolder<ViewLottieSlideDialogItemBinding>, position: Int) {
        val slide = slides[position]
        val (description, lottieId, bgId) = slide
        with(holder.binding) {
            val context = root.context
            lottie.setAnimation(lottieId)
            // Runs on every bind, so a recycled holder restarts its animation from the start.
            lottie.playAnimation()
            this.description.text = context.getString(description)
            // The lambda reads onItemClick at tap time, so a callback set after binding still
            // applies.
            close.setOnClickListener {
                onItemClick?.invoke()
            }
            bg.setImageDrawable(context.getDrawable(bgId))
            applyRoundedOutline(this.bg, context)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ViewLottieSlideDialogItemBinding> =
        BindingViewHolder(ViewLottieSlideDialogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount(): Int = slides.size

    fun setOnItemClick(onItemClick: () -> Unit) { this.onItemClick = onItemClick }

    /**
     * Replaces the whole list; notifyDataSetChanged rebinds every visible holder.
     */
    fun submitSlides(slides: ArrayList<Triple<Int, Int, Int>>) {
        this.slides.clear()
        this.slides.addAll(slides)
        notifyDataSetChanged()
    }

    fun applyRoundedOutline(view: ImageView, context: Context) {
        view.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                val width = view.width
                val height = view.height
                // Converts 10 dp to whole pixels for the current screen, e.g. 30 px at density 3.
                val cornerRadius = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, context.resources.displayMetrics
                ).toInt()

                // Extend the outline below the view so only the top corners appear rounded
                outline.setRoundRect(
                    0, 0, width, height + cornerRadius, cornerRadius.toFloat()
                )
            }
        }
        // Without this the outline only shapes shadows; with it the drawn image is clipped to the
        // rounded rectangle.
        view.clipToOutline = true
    }
}
