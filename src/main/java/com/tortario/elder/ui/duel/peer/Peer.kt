/*
 * Holds one peer's details as decoded from its advertised attributes; every field except house may
 * be null.
 */
package com.tortario.elder.ui.duel.peer

import com.tortario.network.elder.model.House

data class Peer(
  val fullName: String?,
  val house: House,
  val level: String?,
  val wandType: String?
)
