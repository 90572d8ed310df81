/*
 * Inflates a recycler list into itself and shows its adapter's items in a three-column grid. The
 * companion function turns underscore-separated names into title-cased display text.
 */
package com.tortario.commonui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.tortario.commonui.adapter.MuggleThingsAdapter
import com.tortario.commonui.databinding.RecyclerListBinding

class MuggleThingsContainer(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    companion object {
        /**
         * "FIRE_BOLT" becomes "fire bolt", then "Fire Bolt". A double underscore leaves an empty
         * word, which keeps the double space.
         */
        fun toDisplayName(current: String) =
            current.replace("_", " ").lowercase().split(" ").joinToString(" ") { word ->
                if (word.isNotEmpty()) word[0].titlecase() + word.substring(1) else word
            }
    }

    private val binding: RecyclerListBinding
    /**
     * The adapter is created lazily, the first time the span lookup or the adapter assignment in
     * init reads it.
     */
    private val muggleThingsAdapter by lazy { MuggleThingsAdapter() }

    init {
        binding = RecyclerListBinding.bind(
            LayoutInflater.from(context).inflate(LayoutRes.recyclerList, this, true)
        )

        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The lookup runs during layout, so it always queries the current adapter contents.
            override fun getSpanSize(position: Int): Int {
                // View type 0 spans the full row
                return when (muggleThingsAdapter.getItemViewType(position)) {
                    0 -> 3
                    else -> 1
                }
            }
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = muggleThingsAdapter
    }
}
