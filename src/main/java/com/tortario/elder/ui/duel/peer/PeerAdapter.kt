/*
 * Shows discovered duel peers in a RecyclerView, one row per NsdServiceStatus. setPeers replaces
 * the whole list. Each bind first resets the row's join button and then fills it from the peer's
 * parsed attributes. Tapping Join switches the row to a loading, non-clickable state, records the
 * row's position and passes the status to onItemClick.
 */
package com.tortario.elder.ui.duel.peer

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalrevik.databinding.DuelPeerItemBinding
import com.wb.goog.magiccasterwand.R
import com.tortario.common.extensions.applyStroke
import com.tortario.common.extensions.hide
import com.tortario.common.extensions.makeVisible
import com.tortario.common.view.BindingViewHolder
import com.tortario.multiplayer.bonjour.NsdServiceStatus
import com.tortario.network.elder.model.House

class PeerAdapter(
  private val onItemClick: (NsdServiceStatus) -> Unit
) : RecyclerView.Adapter<BindingViewHolder<DuelPeerItemBinding>>() {
  /**
   * Owned by the adapter and changed only through setPeers.
   */
  private val peers: MutableList<NsdServiceStatus> = mutableListOf()
  private val parser = PeerInfoParser()

  var selectedPosition: Int? = 0
  fun setPeers(list: List<NsdServiceStatus>) {
    peers.clear()
    peers.addAll(list)
    // Rebinds every visible row, which also clears any Cancel text or loading state left by an
    // earlier tap.
    notifyDataSetChanged()
  }

  override fun getItemCount(): Int = peers.size

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<DuelPeerItemBinding> {
    val binding = DuelPeerItemBinding.inflate(
      LayoutInflater.from(parent.context), parent, false
    )
    return BindingViewHolder(binding)
  }

  override fun onBindViewHolder(
    holder: BindingViewHolder<DuelPeerItemBinding>,
    @SuppressLint("RecyclerView") position: Int
  ) {
    val binding = holder.binding
    // Rows are recycled, so a reused view may still be disabled, loading or showing Cancel from an
    // earlier click; these lines restore the default Join state before binding.
    binding.joinButton.apply {
      isClickable = true
      isFocusable = true
    }
    binding.loadingGroup.hide()
    binding.buttonText.text = binding.root.context.getString(R.string.join)
    bindPeer(binding, position, peers[position])
  }

  private fun bindPeer(binding: DuelPeerItemBinding, position: Int, item: NsdServiceStatus) {
    // An unresolved service has no attribute data to parse, so the row shows the unknown text.
    // Removing the listener keeps a recycled row's old click handler from firing for this item.
    if (!item.resolved) {
      binding.statusText.text = binding.root.context.getString(R.string.unknown)
      binding.joinButton.setOnClickListener(null)
      return
    }

    val peer = parser.parsePeer(item.info)

    // For example, GRYFFINDOR maps to the Gryffindor shield colour, and any house outside the four
    // listed uses house_unknown.
    val pinRes = when (peer.house) {
      House.GRYFFINDOR -> com.tortario.wand.R.color.house_griffindor_shield
      House.HUFFLEPUFF -> com.tortario.wand.R.color.house_hufflepuff_shield
      House.RAVENCLAW -> com.tortario.wand.R.color.house_ravenclaw_shield
      House.SLYTHERIN -> com.tortario.wand.R.color.house_slytherin_shield
      else -> com.tortario.wand.R.color.house_unknown
    }

    val pinColor = ContextCompat.getColor(binding.root.context, pinRes)
    binding.statusText.text = peer.fullName
    binding.img.circle.applyStroke(pinRes, 8)
    binding.img.avatar.setColorFilter(pinColor)

    binding.joinButton.setOnClickListener {
      binding.buttonText.text = binding.root.context.getString(R.string.cancel)
      selectedPosition = position
      binding.loadingGroup.makeVisible()
      onItemClick(item)
      // Disabled last, after onItemClick, so that repeated taps on this row cannot fire the
      // callback again until the row is rebound.
      binding.joinButton.apply {
        isClickable = false
        isFocusable = false
      }
    }
  }
}
