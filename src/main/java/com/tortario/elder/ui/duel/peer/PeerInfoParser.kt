/*
 * Turns a discovered service's key/value attributes into a Peer, decoding each value from bytes as
 * UTF-8. Missing keys give null fields.
 */
package com.tortario.elder.ui.duel.peer

import android.net.nsd.NsdServiceInfo
import com.tortario.network.elder.model.House

class PeerInfoParser {
  fun parsePeer(info: NsdServiceInfo): Peer {
    // Typed nullable, so the ?. chain below yields all-null fields when there is no attribute map.
    val attributes: Map<String, ByteArray>? = info.attributes
    val fullName = attributes?.get("fullname")?.let { String(it, PEER_INFO_CHARSET) }
    val level = attributes?.get("level")?.let { String(it, PEER_INFO_CHARSET) }
    val house = attributes?.get("house")?.let { String(it, PEER_INFO_CHARSET) }
    val wandType = attributes?.get("wandtype")?.let { String(it, PEER_INFO_CHARSET) }
    return Peer(
      fullName= fullName,
      house= House.fromKey(house),
      level = level,
      wandType = wandType
    )
  }

  companion object {
    private val PEER_INFO_CHARSET = Charsets.UTF_8
  }
}
