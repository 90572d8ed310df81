/*
 * Holds the duel's game rules: when a series of rounds ends and who wins it, which spells may be
 * offered, and which sound and color resources match a result. resolveRound ends the duel once
 * either side reaches three points. chooseSpellOffers filters offers by name and by the lower of
 * the two player levels. findSpellById maps a received id back to a Spell. Spell ids won in rounds
 * collect in two lists until clearSpellIds empties them.
 */
package com.tortario.elder.ui.duel

import javax.inject.Inject
import com.wb.goog.magiccasterwand.R
import com.tortario.multiplayer.toCamelCase
import com.tortario.multiplayer.model.Message
import com.tortario.multiplayer.model.Score
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Spell

class DuelRules @Inject constructor() {
  private val hostSpellIds = mutableListOf<String>()
  private val clientSpellIds = mutableListOf<String>()

  /**
   * isWinner is read from the caller's side. A winning host and a losing client both add to the
   * host list, so the id always goes to the side that won the round.
   */
  fun addSpellId(
    spellId: String,
    isHost: Boolean,
    isWinner: Boolean,
  ) {
    if (isHost) {
      if (isWinner) hostSpellIds.add(spellId) else clientSpellIds.add(spellId)
    } else {
      if (isWinner) clientSpellIds.add(spellId) else hostSpellIds.add(spellId)
    }
  }

  fun resolveRound(
    score: Score,
    currentRound: Int,
  ): DuelViewModel.RoundResult {
    // Each side's score is the size of its collection in Score, so 2 entries means 2 points.
    val hostScore = score.server.size
    val clientScore = score.client.size

    return if (hostScore < 3 && clientScore < 3) {
      DuelViewModel.RoundResult.DuelContinue(Message.StartRound(currentRound + 1, score))
    } else {
      // This branch means one side has 3 or more points. With 3 against 2 the host wins. A tie
      // such as 3 against 3 counts as a client win, because the comparison is strict.
      val hostWins = hostScore > clientScore
      DuelViewModel.RoundResult.DuelWin(Message.DuelEnded(score, hostWins))
    }
  }

  fun clearSpellIds() {
    hostSpellIds.clear()
    clientSpellIds.clear()
  }

  fun chooseSpellOffers(
    hostLevel: Int,
    clientLevel: Int,
    spells: List<Spell>,
  ): List<Spell> {
    val spellList =
      listOf(
        "Bombarda",
        "Expelliarmus",
        "Glacius",
        "Petrificus Totalus",
        "Stupefy",
        "Immobulus",
        "Brachiabindo",
        "Incarcerous",
        "Reducto",
        "Fulgari",
        "Expulso",
        "Impedimenta",
        "Confringo",
        "The Force Spell",
        "Pestis Incendium",
      )

    // Using the lower level means both players can cast every offered spell. With levels 5 and 3,
    // only spells needing level 3 or less are offered.
    val minLevel = minOf(hostLevel, clientLevel)

    val availableSpells =
      spells
        .filter { spell -> spellList.any { it == spell.spellName } }
        .filter { it.requiredLevel <= minLevel } as MutableList<Spell>

    // fill a non-empty list with duplicates to guarantee at least five entries
    while (availableSpells.isNotEmpty() && availableSpells.size < 5) {
      // For example, two eligible spells become five after three random repeats are added.
      availableSpells.add(availableSpells.random())
    }

    return availableSpells
  }

  fun getResultSoundRes(
    house: DuelViewModel.PlayersHouse,
    isHost: Boolean,
    didHostWin: Boolean,
  ): Int {
    val isWinForPlayer = isWinForPlayer(isHost, didHostWin)
    val house1 = house.house
    return when (house1) {
      House.GRYFFINDOR -> if (isWinForPlayer) R.raw.duel_win_gryffindor else R.raw.duel_loss_gryffindor
      House.RAVENCLAW -> if (isWinForPlayer) R.raw.duel_win_ravenclaw else R.raw.duel_loss_ravenclaw
      House.HUFFLEPUFF -> if (isWinForPlayer) R.raw.duel_win_hufflepuff else R.raw.duel_loss_hufflepuff
      House.SLYTHERIN -> if (isWinForPlayer) R.raw.duel_win_slytherin else R.raw.duel_loss_slytherin
      House.UNKNOWN -> if (isWinForPlayer) R.raw.duel_win_unsorted else R.raw.duel_loss_unsorted
    }
  }

  /**
   * Returns a color only if both players share the same house.
   */
  fun getHouseColorRes(
    localHouse: House,
    opponentHouse: House,
  ): Int? =
    if (localHouse != opponentHouse) {
      null
    } else {
      // The two houses are equal here, so matching on opponentHouse gives the shared house's
      // color.
      when (opponentHouse) {
        House.GRYFFINDOR -> com.tortario.wand.R.color.house_griffindor
        House.RAVENCLAW -> com.tortario.wand.R.color.house_ravenclaw
        House.HUFFLEPUFF -> com.tortario.wand.R.color.house_hufflepuff
        House.SLYTHERIN -> com.tortario.wand.R.color.house_slytherin
        House.UNKNOWN -> com.tortario.wand.R.color.house_unknown
      }
    }

  /**
   * Finds a spell by its identifier. First tries matching by camel-case spell name, then falls
   * back to matching by the raw spell name.
   */
  fun findSpellById(
    allAvailableSpells: List<Spell>,
    spellId: String,
  ): Spell =
    allAvailableSpells.find { spell ->
      spell.spellName.toCamelCase().equals(spellId, ignoreCase = true)
    } ?: allAvailableSpells.first { spell -> spell.spellName.equals(spellId, ignoreCase = true) }

  /**
   * For a client, the result is the opposite of didHostWin: isHost false with didHostWin true
   * returns false.
   */
  fun isWinForPlayer(
    isHost: Boolean,
    didHostWin: Boolean,
  ): Boolean = if (isHost) didHostWin else !didHostWin
}
