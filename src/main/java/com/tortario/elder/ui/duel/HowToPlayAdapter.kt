/*
 * Feeds a RecyclerView three fixed how-to-play pages, each with a title, a description and an
 * image. onCreateViewHolder inflates one item binding for each holder. onBindViewHolder maps the
 * position to a triple of string and drawable resources and fills the views. getItemCount returns
 * 3, which keeps positions between 0 and 2.
 */
package com.tortario.elder.ui.duel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalrevik.databinding.DuelHowToPlayItemBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.common.view.BindingViewHolder

class HowToPlayAdapter : RecyclerView.Adapter<BindingViewHolder<DuelHowToPlayItemBinding>>() {
  override fun onBindViewHolder(
    holder: BindingViewHolder<DuelHowToPlayItemBinding>,
    position: Int,
  ) {
    // Destructuring unpacks the Triple into title, description and imageRes. The else branch
    // throws only if a position outside 0 to 2 is bound.
    val (title, description, imageRes) =
      when (position) {
        0 ->
          Triple(
            first = R.string.duel_htp_title1,
            second = R.string.duel_htp_description1,
            third = R.drawable.duel_htp_img1,
          )
        1 ->
          Triple(
            first = R.string.duel_htp_title2,
            second = R.string.duel_htp_description2,
            third = R.drawable.duel_htp_img2,
          )
        2 ->
          Triple(
            first = R.string.duel_htp_title3,
            second = R.string.duel_htp_description3,
            third = R.drawable.duel_htp_img3,
          )
        else -> throw IllegalArgumentException("it should not get here given the size 3.")
      }

    holder.binding.run {
      val context = root.context

      // Coil loads the drawable resource into the image view off the calling thread.
      image.load(imageRes)

      this.title.text = context.getString(title)
      this.description.text = context.getString(description)
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): BindingViewHolder<DuelHowToPlayItemBinding> =
    BindingViewHolder(binding = DuelHowToPlayItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

  override fun getItemCount(): Int = 3
}
