/*
 * Holds the state of a two-player duel: it loads the spell book into a state flow, keeps the host
 * and client participants, and hands rule decisions to DuelRules. `isHost` chooses which
 * participant is the local one. It also picks the catch item and the side under which spells are
 * recorded. Calls have to follow an order. `fetchSpells` must finish before `setPlayers`, because
 * `setPlayers` filters the loaded spells. `setPlayers` must run before `currentPlayer`,
 * `opponentPlayer` or `computeRoundPoints` read the lateinit players. House names are turned into
 * colour, logo and smoke resources for display.
 */
package com.tortario.elder.ui.duel

import javax.inject.Inject
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.lifecycle.viewModelScope
import com.wb.goog.magiccasterwand.R as AppR
import com.tortario.common.StateFlowViewModel
import com.tortario.elder.devices.WandManager
import com.tortario.elder.ui.spell.SortMenuViewModel.SpellBookSortOrder
import com.tortario.elder.ui.spell.SpellRepository
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.multiplayer.model.Message
import com.tortario.multiplayer.model.Participant
import com.tortario.multiplayer.model.Score
import com.tortario.multiplayer.toCamelCase
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Spell
import com.tortario.network.session.SessionManager
import com.tortario.wand.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class DuelViewModel @Inject constructor(
	private val elderRepository: SpellRepository,
	private val experienceRepository: ExperienceRepository,
	private val duelHelper: DuelRules
) : StateFlowViewModel() {

	companion object;

	@Inject lateinit var sessionManager: SessionManager
	@Inject lateinit var wandManager: WandManager

	/**
	 * Set this before calling `setupLocalParticipant`, `castSpell` or `checkWinner`, since each of
	 * them reads it.
	 */
	var isHost: Boolean = false
	var isRoundEnded: Boolean = false
	var isPlayable = true

	/**
	 * Built by `setupLocalParticipant`. Reading it before that call throws
	 * `UninitializedPropertyAccessException`.
	 */
	lateinit var participant : Participant
	lateinit var serverPlayer : Participant
	lateinit var clientPlayer: Participant
	val state = createStateFlow<FetchState>(FetchState.Idle)
	private var spells: List<Spell> = listOf()
	var shuffledSpells: List<Spell> = listOf()

	/**
	 * Both getters read the lateinit players, so they throw until `setPlayers` has run.
	 */
	val currentPlayer: Participant get() = if (isHost) serverPlayer else clientPlayer
	val opponentPlayer: Participant get() = if (isHost) clientPlayer else serverPlayer

	fun getHouseAdvantage(localHouse: House, opponentHouse: House) =
		duelHelper.getHouseColorRes(localHouse, opponentHouse)

	fun resolveHouseStyle(houseString: String?): PlayersHouse {
		// The match ignores case, so "slytherin" gives SLYTHERIN. A null or unmatched string falls
		// back to UNKNOWN.
		val house: House = House.values().firstOrNull { it.name.equals(houseString, ignoreCase = true) } ?: House.UNKNOWN

		val houseColor: Int
		val houseLogo: Int
		val houseSmoke: Int
		// Each branch assigns all three vals exactly once, so the three resources always belong to
		// the same house.
		when (house) {
			House.GRYFFINDOR -> {
				houseColor = R.color.house_griffindor_shield
				houseLogo = R.drawable.ic_gryffindor
				houseSmoke = AppR.drawable.dust_gf
			}
			House.HUFFLEPUFF -> {
				houseColor = R.color.house_hufflepuff_shield
				houseLogo = R.drawable.ic_hufflepuff
				houseSmoke = AppR.drawable.dust_hp
			}
			House.RAVENCLAW -> {
				houseColor = R.color.house_ravenclaw_shield
				houseLogo = R.drawable.ic_ravenclaw
				houseSmoke = AppR.drawable.dust_rc
			}
			House.SLYTHERIN -> {
				houseColor = R.color.house_slytherin_shield
				houseLogo = R.drawable.ic_slytherin
				houseSmoke = AppR.drawable.dust_st
			}
			House.UNKNOWN -> {
				houseColor = R.color.house_unknown
				houseLogo = AppR.drawable.ic_profile_inactive
				houseSmoke = AppR.drawable.dust_smoke
			}
		}

		return PlayersHouse(house, houseColor, houseLogo, houseSmoke)
	}

	fun findSpell(spellId: String) = duelHelper.findSpellById(spells, spellId)

	data class PlayersHouse(val house: House, @ColorRes val houseColor: Int, @DrawableRes val houseLogo: Int, @DrawableRes val houseSmoke: Int)

	/**
	 * The host carries "wingedKey" and the client "snitch", so `isHost` must be correct before the
	 * participant is built.
	 */
	val catchItem: String get() = if (isHost) "wingedKey" else "snitch"
	/**
	 * Gives null for UNKNOWN. Otherwise it gives the lowercased string form of the session's
	 * house.
	 */
	val houseName: String? get() = if (this.sessionManager.house == House.UNKNOWN) null else sessionManager.house.toString().lowercase()
	val experiencePoints: Int get() = experienceRepository.getUserExperience().userLevel


	/**
	 * A missing user gives empty first and full names. A missing wand leaves the wand type null.
	 */
	fun setupLocalParticipant(points: Int) {
		val user = sessionManager.user
		participant = Participant(user?.firstName ?: "", user?.fullName ?: "",
			points, houseName, catchItem, wandManager.wand?.type?.name?.toCamelCase())
	}

	fun shuffleSpells() {
		// `spells` stays unchanged; only the shuffled copy is replaced.
		shuffledSpells = spells.shuffled()
	}

	fun setPlayers(server: Participant, client: Participant) {
		serverPlayer = server
		clientPlayer = client
		// This overwrites `spells` with the chosen offers, so a second call filters a list that
		// was already filtered.
		spells = duelHelper.chooseSpellOffers(server.level, client.level, spells)
	}

	fun castSpell(spellId: String, isSafe: Boolean) {
		// `isHost` marks which side cast the spell.
		duelHelper.addSpellId(spellId, isHost, isSafe)
	}

	fun getRoundResult(score: Score, currentRound: Int) =
		duelHelper.resolveRound(score, currentRound)

	fun resetDuel() {
		duelHelper.clearSpellIds()
	}

	fun checkWinner(didHostWin: Boolean): Boolean =
		duelHelper.isWinForPlayer(isHost, didHostWin)

	sealed class FetchState {
		object Idle : FetchState()
		object Failed: FetchState()
		object Empty : FetchState()
		object Loading : FetchState()
		object Loaded : FetchState()
	}

	/**
	 * Each emission stores the spells and sets Loaded, and an exception sets Failed.
	 * `onCompletion` sets Empty only while the state is still Loading, which means the flow
	 * completed without emitting. After a failure the state is Failed, so Failed is kept.
	 */
	fun fetchSpells() {
		// A new sort order is created on each call, and its current attribute and direction are
		// passed to the repository.
		val sortOrder = SpellBookSortOrder()
		// The first and last parameters of getSpellBook keep their defaults
		elderRepository
			.getSpellBook(sortBy = sortOrder.current.sortAttribute, sortOrder = sortOrder.current.sortOrder)
			.flowOn(Dispatchers.IO)
			.onStart { setFlowValue(state, FetchState.Loading) }
			.onEach {
				spells = it.spells
				setFlowValue(state, FetchState.Loaded)
			}
			.catch { setFlowValue(state, FetchState.Failed) }
			.onCompletion { if (state.value == FetchState.Loading) setFlowValue(state, FetchState.Empty) }
			.launchIn(viewModelScope)
	}

	fun computeRoundPoints(didHostWin: Boolean): Int {
		val currentPlayer = if (isHost) serverPlayer else clientPlayer
		// The local player's stored house string is resolved to a `PlayersHouse` before being
		// passed on with `isHost` and the round outcome.
		return duelHelper.getResultSoundRes(resolveHouseStyle(currentPlayer.house), isHost, didHostWin)
	}

	/**
	 * A round either continues with a StartRound message or ends the duel with a DuelEnded
	 * message.
	 */
	sealed class RoundResult {
		data class DuelContinue(val startRoundMessage: Message.StartRound) : RoundResult()
		data class DuelWin(val duelEndedMessage: Message.DuelEnded) : RoundResult()
	}
}
