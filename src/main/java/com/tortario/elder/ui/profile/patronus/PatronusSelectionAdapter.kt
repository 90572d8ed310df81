/*
 * Shows patronuses as clickable tiles, each with an icon, a label and a glow overlay.
 * updatePatronuses fills the item list, and RecyclerView then creates and binds a holder for each
 * position. Tapping a tile whose glow is hidden fades the glow in, waits, then reports the
 * patronus through selectionListener. Tapping a glowing tile only fades the glow out.
 */
package com.tortario.elder.ui.profile.patronus

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.FragmentNavigatorExtras
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.zalrevik.databinding.ViewPatronusSelectionItemBinding
import com.tortario.common.extensions.fadeInView
import com.tortario.common.extensions.fadeOutMaybeGone
import com.tortario.common.view.BindingViewHolder
import com.tortario.network.elder.model.Patronus
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class PatronusSelectionAdapter : RecyclerView.Adapter<BindingViewHolder<ViewPatronusSelectionItemBinding>>() {

    private val items: MutableList<PatronusItem> = mutableListOf()

    /**
     * While null, taps still animate the glow but report nothing. Taps always pass true for
     * animate.
     */
    var selectionListener: ((patronus: Patronus, animate: Boolean) -> Unit)? = null

    override fun onBindViewHolder(holder: BindingViewHolder<ViewPatronusSelectionItemBinding>, position: Int) {
        holder.binding.apply {
            val patronusItem = items[position]

            patronusIcon.load(patronusItem.imageRes)
            patronusIcon.transitionName = "img_patronus_${patronusItem.normalizedLabel}"

            label.text = patronusItem.patronus.label

            // The listener is reset on every bind, so a recycled holder reports the item it was
            // last bound to.
            root.setOnClickListener { viewThatWasClicked ->
                if (patronusGlow.visibility != View.VISIBLE) {

                    // If the view tree has no lifecycle owner, the safe calls skip the launch and
                    // the tap does nothing.
                    root.rootView.findViewTreeLifecycleOwner()?.lifecycleScope?.launch {
                        patronusGlow.fadeInView(duration = 250L)
                        // Waits out the 250 ms fade-in so the glow shows before the listener runs.
                        delay(250L)
                        // An exception thrown by the listener is logged and does not propagate out
                        // of the coroutine.
                        try {
                            FragmentNavigatorExtras(patronusIcon to patronusIcon.transitionName)
                            Timber.d("Patronus has been Clicked")
                            selectionListener?.invoke(patronusItem.patronus, true)
                        } catch (e: Exception) {
                            Timber.d(e.stackTraceToString())
                        }
                    }
                } else {
                    patronusGlow.fadeOutMaybeGone(duration = 250L)
                }
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ) = BindingViewHolder(
        binding = ViewPatronusSelectionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false),
    )

    @SuppressLint("NotifyDataSetChanged")
    fun updatePatronuses(context: Context, patronuses: List<Patronus>) {
        // Clearing first keeps only the latest call's patronuses. An empty list leaves no tiles.
        items.clear()
        patronuses.forEach { patronus ->
            items += PatronusItem(context, patronus)
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size
}
