/*
 * Turns a map of event ids to XP amounts into a new UserExperience and an ordered list of
 * XpEvents. processEvents reads the required "total" entry and places it in the sorted level table
 * with findXpBracket. It then appends level-up events, cast events and mastery events, in that
 * order, to one shared list. Event keys are turned back into spell names and looked up in
 * SpellRepository, and unknown spells are reported to Bugsnag instead of stopping the run. A
 * level-up that reaches the top level also sets a flag in SessionStore.
 */
package com.tortario.elder.experience

import javax.inject.Inject
import com.bugsnag.android.Bugsnag
import com.tortario.common.session.SessionStore
import com.tortario.elder.ui.spell.SpellRepository
import com.tortario.elder.utils.ElderException
import com.tortario.network.elder.model.Spell
import com.tortario.network.elder.model.XPLevel
import timber.log.Timber

class XpEventProcessor @Inject constructor(
    private val elderRepository: SpellRepository,
    private val keyValueStore: SessionStore,
) {
    fun processEvents(
        eventResponseMap: Map<String, Int>,
        currentUserExperience: UserExperience,
        xpLevels: List<XPLevel>,
    ): Pair<UserExperience, List<XpEvent>> {
        // A missing total throws IllegalStateException before any event is collected.
        val total: Int = checkNotNull(eventResponseMap["total"]) { "Total missing from event response map" }
        val masteredSpellSet = HashSet<String>()
        val xpEventList = ArrayList<XpEvent>()

        // setup new UserExperience parameters
        val (newLevel: XPLevel, currentLevelXp: Int, nextLevelXp: Int) = findXpBracket(total, xpLevels)

        // collect various XpEvents and mutate masteredSpellSet and xpEventList as needed, accordingly
        addLevelUpEvents(xpLevels, newLevel, currentUserExperience, xpEventList)
        collectCastEvents(eventResponseMap, xpEventList)
        collectMasteryEvents(eventResponseMap, currentUserExperience, xpEventList, masteredSpellSet)

        // masteredSpells holds only the mastery keys in this response, not a merge with the
        // previous set.
        return UserExperience(
            xp = total,
            userLevel = newLevel.level,
            masteredSpells = masteredSpellSet,
            currentLevelXp = currentLevelXp,
            nextLevelXp = nextLevelXp,
        ) to xpEventList
    }

    fun findXpBracket(
        xp: Int,
        xpLevels: List<XPLevel>,
    ): Triple<XPLevel, Int, Int> {
        // An empty table throws here, because the indexing below needs at least one level.
        check(xpLevels.isNotEmpty()) { "Error: xpLevels list unexpectedly empty!" }
        val sortedXpLevels: List<XPLevel> = xpLevels.sorted()
        var i = 0
        var lower = sortedXpLevels[i]
        var lowerXp = 0
        var upper = 0

        // Walks up the sorted levels while xp meets each requirement. With requirements 0, 100 and
        // 250 and xp 150, the levels at 0 and 100 match, upper becomes 250, and 250 stops the
        // loop, giving (level at 100, 100, 250). Passing the last level returns 0 as the upper
        // cap. An xp below the first requirement returns the first level with both caps 0.
        while (xp >= sortedXpLevels[i].xpRequired && i < sortedXpLevels.size) {
            lower = sortedXpLevels[i]
            lowerXp = sortedXpLevels[i].xpRequired
            i++
            if (sortedXpLevels.size <= i) {
                // max level reached, so there is no next level cap
                return Triple(lower, lowerXp, 0)
            }
            // if there *is* an index[i] in the xpLevels, grab it's xpRequired to make sure we provide the correct caps for the
            // current level
            upper = sortedXpLevels[i].xpRequired
        }
        return Triple(lower, lowerXp, upper)
    }

    fun addLevelUpEvents(
        xpLevels: List<XPLevel>,
        newXpLevel: XPLevel,
        currentUserExperience: UserExperience,
        xpEventList: MutableList<XpEvent>,
    ) {
        // Only one LevelUpEvent is added however many levels were crossed, and spells are looked
        // up for the new level alone.
        if (newXpLevel.level > currentUserExperience.userLevel) {
            // Add a LevelUpEvent to the list and check if the max level was reached!
            xpEventList.add(element = XpEvent.LevelUpEvent(newLevel = newXpLevel.level))

            // Max level reached, so a MaxLevelEvent needs to be emitted! Also we set up the one-time Max Level modal to show!
            if (newXpLevel.level >= xpLevels.max().level) {
                xpEventList.add(element = XpEvent.MaxLevelEvent())
                keyValueStore.putBoolean(
                    key = "com.tortario.elder.xp.show_max_level_congrats_modal",
                    v = true,
                )
            }

            val unlockedSpellsToEmit: List<Spell> = elderRepository.getSpellsAtLevel(newXpLevel.level)
            // Int.compareTo gives 1 for more than one spell, 0 for exactly one, and -1 for none,
            // which lands in else.
            when (unlockedSpellsToEmit.size.compareTo(other = 1)) {
                1 -> {
                    xpEventList.add(element = XpEvent.SpellUnlockedMultipleEvent(unlockedSpellsToEmit))
                }

                0 -> {
                    xpEventList.add(element = XpEvent.SpellUnlockedEvent(unlockedSpellsToEmit.single()))
                }

                else -> {
                    Timber.e("Error? Unexpectedly no spells were unlocked for level ${newXpLevel.level}")
                }
            }
        }
    }

    fun collectMasteryEvents(
        eventResponseMap: Map<String, Int>,
        currentUserExperience: UserExperience,
        xpEventList: MutableList<XpEvent>,
        masteredSpellSet: MutableSet<String>,
    ) {
        val masteryType: XpEvent.EventType = XpEvent.MasteryEvent.masteryType
        val masteryKeys: List<String> =
            eventResponseMap.keys
                .filter { it.endsWith(masteryType.eventIdSuffix) }
        masteryKeys.forEach { key ->
            val xpAmount: Int = checkNotNull(eventResponseMap[key]) { "data unexpectedly null" }
            val spellLookupKey: String = buildEventId(eventId = key, eventType = masteryType)
            val mayBeSpell: Spell? = elderRepository.findSpellByName(spellName = spellLookupKey)

            // let returns Unit when the spell exists, so null here means the lookup failed and
            // triggers the Bugsnag report below.
            val mayBeNull: Unit? = mayBeSpell?.let { spell: Spell ->
                if (spellLookupKey.uppercase() !in currentUserExperience.masteredSpells) {
                    xpEventList.add(element = XpEvent.MasteryEvent(spellMastered = spell, xpEarned = xpAmount))
                }
                Unit
            }
            mayBeNull ?: Bugsnag.notify(createSpellError(spellName = spellLookupKey))
            // Added even when the lookup failed or the spell was already mastered, so the returned
            // set keeps every mastery key.
            masteredSpellSet.add(element = spellLookupKey.uppercase())
        }
    }

    fun collectCastEvents(
        eventResponseMap: Map<String, Int>,
        xpEventList: MutableList<XpEvent>,
    ) {
        val castType: XpEvent.EventType = XpEvent.CastEvent.castType
        val castKeys: List<String> =
            eventResponseMap.keys
                .filter { it.endsWith(castType.eventIdSuffix) }
        castKeys.forEach { key ->
            val xpAmount: Int = checkNotNull(eventResponseMap[key]) { "data unexpectedly null" }
            val spellLookupKey: String = buildEventId(eventId = key, eventType = castType)
            val mayBeSpell: Spell? = elderRepository.findSpellByName(spellName = spellLookupKey)

            // A missing spell drops its cast event and is only reported, so the other keys are
            // still processed.
            mayBeSpell?.let { spell ->
                xpEventList.add(element = XpEvent.CastEvent(spellCast = spell, xpEarned = xpAmount))
            } ?: Bugsnag.notify(createSpellError(spellName = spellLookupKey))
        }
    }

    fun createSpellError(spellName: String): ElderException =
        ElderException(message = "There was a problem getting the Spell with the name $spellName")

    /** Convert an event id, from the event response map, into the spell name it refers to */
    fun buildEventId(
        eventId: String,
        eventType: XpEvent.EventType,
    ): String {
        var spellEventId = eventId
        // Only CAST and MASTERY ids carry a suffix; other types return the id unchanged.
        when (eventType) {
            // strip the event suffix and replace underscores with spaces
            XpEvent.EventType.CAST,
            XpEvent.EventType.MASTERY,
                -> {
                spellEventId = stripSuffix(value = eventId, suffix = eventType.eventIdSuffix).replace('_', ' ')
            }

            else -> { /* do nothing, no processing required! */ }
        }
        return spellEventId
    }

    /**
     * Drops the suffix and then the text from the last remaining underscore. "Fire_Bolt_CAST"
     * becomes "Fire_Bolt_" and then "Fire_Bolt", which buildEventId turns into "Fire Bolt". A
     * value without the suffix is returned unchanged.
     */
    fun stripSuffix(
        value: String,
        suffix: String,
    ): String =
        value
            .takeIf { value.endsWith(suffix) }
            ?.substring(0, value.length - suffix.length)
            ?.substringBeforeLast('_')
            ?: value
}
