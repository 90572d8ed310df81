package com.tortario.elder.experience

import com.tortario.network.elder.model.Spell

/**
 * Each subclass reports a fixed eventType through a companion getter.
 */
sealed class XpEvent {
    abstract val eventType: EventType

    data class LevelUpEvent(val newLevel: Int) : XpEvent() {
        override val eventType: EventType = Companion.levelUpType

        companion object {
            /** Use the EventType enum associated with this XpEvent! */
            val levelUpType: EventType
                get() = EventType.LEVEL_UP
        }
    }

    data class CastEvent(val spellCast: Spell, val xpEarned: Int) : XpEvent() {
        override val eventType: EventType = Companion.castType

        companion object {
            /**
             * Builds a cast event that carries 0 XP.
             */
            fun createCastEvent(spellCast: Spell): CastEvent {
                return CastEvent(spellCast = spellCast, xpEarned = 0)
            }

            /** Use the EventType enum associated with this XpEvent! */
            val castType: EventType
                get() = EventType.CAST
        }
    }

    data class MasteryEvent(val spellMastered: Spell, val xpEarned: Int) : XpEvent() {
        override val eventType: EventType = Companion.masteryType

        companion object {
            /** Use the EventType enum associated with this XpEvent! */
            val masteryType: EventType
                get() = EventType.MASTERY
        }
    }

    data class SpellUnlockedEvent(val unlockedSpell: Spell) : XpEvent() {
        override val eventType: EventType = Companion.unlockType

        companion object {
            /** Use the EventType enum associated with this XpEvent! */
            val unlockType: EventType
                get() = EventType.UNLOCK
        }
    }

    data class SpellUnlockedMultipleEvent(val unlockedSpells: List<Spell>) : XpEvent() {
        override val eventType: EventType = Companion.unlockMultipleType

        companion object {
            /** Use the EventType enum associated with this XpEvent! */
            val unlockMultipleType: EventType
                get() = EventType.UNLOCK_MULTIPLE
        }
    }

    /**
     * This is a plain class, not a data class, so equality is by identity and two instances are
     * never equal.
     */
    class MaxLevelEvent : XpEvent() {
        override val eventType: EventType = Companion.maxLevelType

        companion object {
            /** Use the EventType enum associated with this XpEvent! */
            val maxLevelType: EventType
                get() = EventType.MAX_LEVEL
        }
    }

    /** Event types, with the suffix that marks their event ids in the event response map ("N/A" where none is used) */
    enum class EventType(val eventIdSuffix: String) {
        /**
         * CAST and MASTERY suffixes are matched with a case-sensitive endsWith on response map
         * keys.
         */
        CAST("CAST"),
        MASTERY("MASTERY"),
        /**
         * The "N/A" suffixes are never used to filter or strip keys in the processor.
         */
        UNLOCK("N/A"),
        LEVEL_UP("N/A"),
        UNLOCK_MULTIPLE("N/A"),
        MAX_LEVEL("N/A"),
        ;
    }
}
