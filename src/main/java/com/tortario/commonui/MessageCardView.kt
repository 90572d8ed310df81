/*
 * A card that inflates its layout into itself and copies the description, title and ctaTitle
 * strings into its child views as they are assigned. Callers reach the call-to-action button
 * through ctaButton to attach listeners.
 */
package com.tortario.commonui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.button.MaterialButton
import com.tortario.commonui.databinding.ElderCardBinding

class MessageCardView (context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

  private val binding: ElderCardBinding = LayoutInflater.from(context)
      .inflate(R.layout.elder_card, this, true)
      .let { ElderCardBinding.bind(it) }

  var description: String = ""
    set(value) {
      field = value
      binding.messageText.text = value
    }

  var title: String = ""
    set(value) {
      field = value
      binding.captionText.text = value
    }

  var ctaTitle: String = ""
    set(value) {
      field = value
      binding.cta.text = value
      // An empty title hides the button with GONE, so it takes no layout space. Because the
      // initial value does not run this setter, the button's visibility comes from the layout
      // until ctaTitle is first assigned.
      binding.cta.visibility = if (value.isNotEmpty()) VISIBLE else GONE
    }

  val ctaButton: MaterialButton
    get() = binding.cta

  init {
    layoutParams = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_PARENT,
        ConstraintLayout.LayoutParams.MATCH_PARENT)
  }

  data class ElderErrorViewException(val exception: Throwable) : Throwable(exception)
}
