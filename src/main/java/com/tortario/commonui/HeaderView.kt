/*
 * Shows a header with title, description and pronunciation texts whose setters write into an
 * inflated layout and set a view to GONE while its text is empty. Colours, text sizes in sp and
 * max line counts go to the views the same way. Property initializers only store defaults, so the
 * views are changed only when init applies the XML attributes or a caller assigns a value.
 */
package com.tortario.commonui

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tortario.commonui.databinding.ElderProgressBinding

class HeaderView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {

    /**
     * This is a colour resource id and not a colour value, so each use resolves it through
     * ContextCompat.
     */
    private val defaultColor = R.color.defaultText
    private val defaultTextSize = 14f
    /**
     * Assigned in init before any setter runs, because every setter writes to it.
     */
    var binding: ElderProgressBinding

    var title: CharSequence = ""
        set(value) {
            field = value
            binding.title.text = value
            binding.title.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
        }

    var description: CharSequence = ""
        set(value) {
            field = value
            binding.description.text = value
            binding.description.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
        }

    /**
     * Never read from XML attributes, so it only changes when assigned in code.
     */
    var pronunciation: CharSequence = ""
        set(value) {
            field = value
            binding.pronunciation.text = value
            binding.pronunciation.visibility = if (value.isNotEmpty()) View.VISIBLE else View.GONE
        }

    /**
     * Stored only. The title keeps the layout's colour until init or a caller assigns this.
     */
    var titleColor: Int = ContextCompat.getColor(context, defaultColor)
        set(value) {
            field = value
            binding.title.setTextColor(value)
        }

    var descriptionColor: Int = ContextCompat.getColor(context, defaultColor)
        set(value) {
            field = value
            binding.description.setTextColor(value)
        }

    /**
     * Zero or negative values are ignored and the previous size is kept. For example, assigning 0f
     * after 18f leaves 18 sp on the view.
     */
    var titleTextSize: Float = 14f
        set(value) {
            if (value > 0f) {
                field = value
                binding.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
            }
        }

    var descriptionTextSize: Float = 14f
        set(value) {
            if (value > 0f) {
                field = value
                binding.description.setTextSize(TypedValue.COMPLEX_UNIT_SP, value)
            }
        }

    var titleMaxLines: Int = 1
        set(value) {
            field = value
            binding.title.maxLines = value
        }

    var descriptionMaxLines: Int = 1
        set(value) {
            field = value
            binding.description.maxLines = value
        }

    // Below the properties, so their initializers have run before the attributes are applied.
    init {
        // Inflating with attachToRoot true puts the layout under this view, so bind(this) finds
        // its children.
        LayoutInflater.from(context).inflate(R.layout.elder_progress, this, true)
        binding = ElderProgressBinding.bind(this)

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.HeaderView).apply {
                title = getText(R.styleable.HeaderView_title) ?: ""
                description = getText(R.styleable.HeaderView_description) ?: ""
                // The title takes the label attributes and the description takes the title
                // attributes, as the styleable names are used here.
                titleColor = getColor(
                    R.styleable.HeaderView_header_labelTextColor,
                    ContextCompat.getColor(context, defaultColor)
                )
                descriptionColor = getColor(
                    R.styleable.HeaderView_header_titleTextColor,
                    ContextCompat.getColor(context, defaultColor)
                )
                // A default of 0f makes the size setters skip, so a missing attribute leaves the
                // layout's own text size in place.
                titleTextSize = getFloat(R.styleable.HeaderView_header_labelTextSize, 0f)
                descriptionTextSize = getFloat(R.styleable.HeaderView_header_titleTextSize, 0f)
                titleMaxLines = getInteger(R.styleable.HeaderView_header_labelTextMaxLines, 1)
                descriptionMaxLines = getInteger(R.styleable.HeaderView_header_titleTextMaxLines, 1)

                recycle()
            }
        }
    }

    /**
     * These give direct access to the views. Changes made through them skip the backing fields, so
     * the properties can then report stale values.
     */
    val descriptionView: TextView
        get() = binding.description

    val titleView: TextView
        get() = binding.title
}
