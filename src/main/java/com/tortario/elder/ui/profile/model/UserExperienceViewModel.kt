/*
 * Tracks spell casts through ExperienceRepository and turns the resulting XP payloads into UI
 * state. trackCast collects the repository flow off the main thread. Each payload is stored in
 * experienceState, published on experienceStateFlow, then reduced by processEvents into at most
 * one ConsumableEvent on castResultFlow. refreshExperience reads the repository synchronously and
 * publishes only when the payload differs from the stored one. The remaining members are thin
 * pass-throughs to the repository or SpellDifficulty.
 */
package com.tortario.elder.ui.profile.model

import javax.inject.Inject
import android.annotation.SuppressLint
import androidx.lifecycle.viewModelScope
import com.tortario.analytics.AnalyticsLocation
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowViewModel
import com.tortario.elder.experience.ExperiencePayload
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.elder.experience.XpEvent
import com.tortario.elder.ui.spell.SpellDifficulty
import com.tortario.network.elder.model.Spell
import com.tortario.network.elder.model.XPLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class UserExperienceViewModel @Inject constructor(
    val experienceRepository: ExperienceRepository,
) : StateFlowViewModel() {

    /**
     * Stays null until the first refresh or tracked cast, then holds the latest payload.
     */
    val experienceStateFlow = createStateFlow<ExperiencePayload?>(null)
    /**
     * Starts as Idle and is written only by processEvents, which never emits Idle again.
     */
    val castResultFlow = createStateFlow<ConsumableEvent<ViewState>>(ConsumableEvent(ViewState.Idle))

    /**
     * Last payload seen by either path; trackCast updates it too, so a later refresh returning
     * equal data emits nothing.
     */
    private var experienceState: ExperiencePayload? = null

    @SuppressLint("BinaryOperationInTimber")
    private fun processEvents(
        experienceEvents: List<XpEvent>,
        isCastAnywhere: Boolean,
    ) {
        Timber.d("ABout to process experienceEvents: ${experienceEvents.size}")
        // The highest-ranked event of the batch decides what the UI shows
        var strongestEvent = IDLE
        // These accumulate over the whole batch; a later event of the same kind overwrites an
        // earlier one, so only the last cast or mastered spell and the last unlock are reported.
        var currentSpellCast: Spell? = null
        var currentSpellUnlocked: Spell? = null
        // Starts at 0 rather than null and stays 0 unless a multiple-unlock event sets it to that
        // event's list size.
        var spellsUnlockedCount: Int? = 0
        var isMaxLevelReached = false

        experienceEvents.forEach {
            when (it) {
                is XpEvent.CastEvent -> {
                    Timber.d("Event received: Cast | Spell: ${it.spellCast.spellName} | Difficulty: ${it.spellCast.difficulty} | XP: ${it.xpEarned}")
                    currentSpellCast = it.spellCast
                    // Example: a cast earning 15 XP raises the rank to 10, and a cast earning 0
                    // raises it to 8; maxOf keeps 20 if a mastery came earlier in the batch, so
                    // event order does not lower the rank.
                    strongestEvent = maxOf(
                        strongestEvent, if (it.xpEarned > 0)
                            XP_SPELL_CAST
                        else
                            SPELL_CAST
                    )
                }
                is XpEvent.MasteryEvent -> {
                    Timber.d("Event received: Mastery | Spell: ${it.spellMastered.spellName} | Difficulty: ${it.spellMastered.difficulty} | XP: ${it.xpEarned}")
                    strongestEvent = maxOf(strongestEvent, SPELL_MASTERED)
                    // Mastery also overwrites currentSpellCast, so the spell reported is whichever
                    // cast or mastery event came last.
                    currentSpellCast = it.spellMastered
                }
                is XpEvent.SpellUnlockedEvent -> {
                    // Logs the cast spell's name, not the unlocked spell's.
                    Timber.d("Event received: ${it.javaClass.simpleName} | Spell: ${currentSpellCast?.spellName.toString()}")
                    currentSpellUnlocked = it.unlockedSpell
                }
                is XpEvent.MaxLevelEvent -> {
                    isMaxLevelReached = true
                    Timber.d("Event received: $it")
                }
                is XpEvent.SpellUnlockedMultipleEvent -> {
                    spellsUnlockedCount = it.unlockedSpells.size
                }
                else -> {}
            }
        }

        // Notify the UI:
        currentSpellCast?.let {
            // A local function so getSpellProgress is queried only in the mastery branch.
            fun getSpellsCount() = getSpellXpInfo(it).increments
            // No branch matches IDLE, so nothing is emitted. Without a cast or mastery event the
            // let block is skipped, so unlocks or max level alone never reach the UI.
            when (strongestEvent) {
                SPELL_CAST -> {
                    // A zero-XP cast is surfaced only for cast-anywhere; otherwise castResultFlow
                    // keeps its previous value.
                    if (isCastAnywhere) {
                        setFlowValue(
                            castResultFlow,
                            ConsumableEvent(
                                ViewState.CastEvent(
                                    noXp = true,
                                    isCastAnywhere = true,
                                    spellCasted = it,
                                    newUnlockedSpell = currentSpellUnlocked,
                                    maxLevelReached = isMaxLevelReached,
                                    spellsUnlockedCount = spellsUnlockedCount,
                                )
                            )
                        )
                    }
                }
                XP_SPELL_CAST -> {
                    setFlowValue(
                        castResultFlow,
                        ConsumableEvent(
                            ViewState.CastEvent(
                                noXp = false,
                                isCastAnywhere = isCastAnywhere,
                                spellCasted = it,
                                newUnlockedSpell = currentSpellUnlocked,
                                maxLevelReached = isMaxLevelReached,
                                spellsUnlockedCount = spellsUnlockedCount,
                            )
                        )
                    )
                }
                // successfulCasts is the increments count from the repository's progress for the
                // mastered spell.
                SPELL_MASTERED -> {
                    setFlowValue(
                        castResultFlow,
                        ConsumableEvent(
                            ViewState.SpellMastered(
                                masteredSpell = it,
                                newUnlockedSpell = currentSpellUnlocked,
                                isCastAnywhere = isCastAnywhere,
                                successfulCasts = getSpellsCount(),
                                maxLevelReached = isMaxLevelReached,
                                spellsUnlockedCount = spellsUnlockedCount,
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Runs the repository read on the caller's thread; the != check uses the payload's equals.
     */
    fun refreshExperience() {
        val newExperience = ExperiencePayload(experienceRepository.getUserExperience())
        if (newExperience != experienceState) {
            experienceState = newExperience
            setFlowValue(experienceStateFlow, newExperience)
        }
    }

    /**
     * Each call starts a new collection whose Job is not kept, so earlier collections keep running
     * until their flow ends or viewModelScope is cancelled.
     */
    fun trackCast(spell: Spell, spellLocation: AnalyticsLocation, isCastAnywhere: Boolean = false) {
        Timber.d("UserExperienceViewModel: trackCast called .... with spell: ${spell.spellName}")
        experienceRepository
            .observeExperience(spell, spellLocation)
            .flowOn(Dispatchers.IO)
            .catch { Timber.e("Error tracking a spell cast! $it") }
            .onEach { experiencePayload ->
                Timber.d("Successfully Tracked cast of spell: ${spell.spellName}")
                // The state flow is updated before processEvents, so collectors see the new
                // payload before the matching cast result.
                experienceState = experiencePayload
                setFlowValue(experienceStateFlow, experiencePayload)
                processEvents(experiencePayload.experienceEvents, isCastAnywhere)
            }
            .launchIn(viewModelScope)
    }

    /**
     * Re-queries the repository on every access; nothing is cached.
     */
    val xpLevels: List<XPLevel>
        get() = experienceRepository.getXPLevels()

    fun getSpellLevel(spell: Spell) = experienceRepository.getLevelIndex(spell)

    fun getSpellXpInfo(spell: Spell) = experienceRepository.getSpellProgress(spell)

    fun isSpellMastered(spell: Spell) = experienceRepository.isSpellTracked(spell)
    fun difficultyLabelFor(spell: Spell) = SpellDifficulty.fromSpell(spell).labelResourceId
    fun getCastXp(spell: Spell) = experienceRepository.getXpCap(spell)
    fun getMasteryXp(spell: Spell) = experienceRepository.getXpReward(spell)

    sealed class ViewState {
        data class CastEvent(
            val noXp: Boolean,
            val isCastAnywhere: Boolean,
            val spellCasted: Spell,
            val newUnlockedSpell: Spell?,
            val maxLevelReached: Boolean,
            val spellsUnlockedCount: Int?,
        ) : ViewState()

        data class SpellMastered(
            val masteredSpell: Spell,
            val newUnlockedSpell: Spell?,
            val isCastAnywhere: Boolean,
            val successfulCasts: Int,
            val maxLevelReached: Boolean,
            val spellsUnlockedCount: Int?,
        ) : ViewState()

        object Idle : ViewState()
    }

    companion object {
        // Event ranks, higher wins
        private const val IDLE = 0
        private const val SPELL_CAST = 8
        private const val XP_SPELL_CAST = 10
        private const val SPELL_MASTERED = 20
    }
}
