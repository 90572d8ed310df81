/*
 * Runs a cast from startTracking to castSpell or matchesSpell. startTracking resets the bounding
 * box and start time, and positions then arrive through newPosition. The evaluation rejects casts
 * that are disabled, no longer than 500 ms or with a squared span under 10000 before asking the
 * tracker's recognizer. castSpell matches recognized words against unlocked spells, while
 * matchesSpell checks one target spell; both may swap a short lumos cast for Lumos Maxima.
 * Accepted spells go through setRecognizedSpell, and stopTracking clears the box, so evaluation
 * must happen before stopTracking.
 */
package com.tortario.elder.utils

import javax.inject.Inject
import javax.inject.Singleton
import android.content.Context
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowHolder
import com.tortario.common.toast
import com.tortario.elder.experience.ExperienceRepository
import com.tortario.elder.ui.debug.DebugSettings
import com.tortario.elder.ui.spellcasting.MacroSelector
import com.tortario.elderspelltracker.SpellTracker
import com.tortario.network.elder.model.Spell
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Builds the wand path's bounding box from SpellTracker positions. When a cast ends, it checks
 * duration, movement and score before reporting a spell on spellFlow and the pending state on
 * castingFlow. One instance, the SpellTracker's listener, serves the gesture handlers and the screens.
 */
@Singleton
class SpellCaster @Inject constructor(
    context: Context,
    spellTracker: SpellTracker,
    spellMacroHelper: MacroSelector,
    debugSettings: DebugSettings,
    experienceRepository: ExperienceRepository
) : StateFlowHolder(), SpellTracker.TrackerListener {

    private val context = context
    private val spellTracker = spellTracker
    private val spellMacroHelper = spellMacroHelper
    private val debugSettings = debugSettings
    private val experienceRepository = experienceRepository

    /**
     * Set only by startTracking; it is 0 before any tracking, so isCastLongEnough passes if
     * startTracking was never called.
     */
    private var lastCastStart = 0L
    private var recognizedSpell: Spell? = null
    private var defaultSpell: Spell? = null
    /**
     * The box restarts at (0,0) rather than at the first position, so it always contains the
     * origin. Example: positions (50,60) and (80,90) leave min at 0,0 and max at 80,90.
     */
    private var minX = 0.0f
    private var minY = 0.0f
    private var maxX = 0.0f
    private var maxY = 0.0f
    /**
     * Weak, so a screen registered through setCustomListener is not kept alive by this singleton;
     * only one such listener is held at a time.
     */
    private var listener : WeakReference<SpellTracker.TrackerListener>? = null
    /**
     * Gates castSpell and matchesSpell only; newPosition keeps growing the box while disabled.
     */
    private var enabled = true

    /**
     * Starts with an event holding null, since defaultSpell is still null when this initializer
     * runs.
     */
    private val spellFlow = mutableStateFlow(ConsumableEvent<Spell?>(defaultSpell))
    private val castingFlow = mutableStateFlow(ConsumableEvent<Boolean>(false))

    init {
        // Registers this instance as the tracker's listener; other observers get positions through
        // setCustomListener instead.
        spellTracker.trackerListener = this
    }

    // test if wand was moved more than 100 pixel move to recognize spell gesture,
    fun measureMovement(): Float {
        // Compares the squared span against 10000, a span of 100 units; the box from the example
        // above gives 6400+8100=14500 and passes. Below the limit it returns -1, which both cast
        // checks treat as rejection; otherwise it returns the squared span, which
        // findLumosMaximaSpell then uses.
        var wandMoveDistance = distance(minX, minY, maxX, maxY)
        if (wandMoveDistance < 10000.0f) {
            Timber.d("wand cast move for spell NOT enough - movement too small: $wandMoveDistance")
            wandMoveDistance = -1.0f
        } else {
            Timber.d("wand cast move for spell enough")
        }

        return wandMoveDistance
    }

    /**
     * Strict comparison: a cast of exactly 500 ms is rejected.
     */
    fun isCastLongEnough(): Boolean {
        val castTime = System.currentTimeMillis()
        val castDuration = castTime - lastCastStart
        Timber.d("Cast duration: $castDuration / 500")

        return 500L < castDuration
    }

    fun getCastingFlow(): StateFlow<ConsumableEvent<Boolean>> {
        return castingFlow
    }

    fun getSpellFlow(): StateFlow<ConsumableEvent<Spell?>> {
        return spellFlow
    }

    /**
     * threshold is only printed in the log, not used to filter. Only a single result with score 0
     * becomes an empty list; an empty result or two results are logged as an error but returned
     * unchanged.
     */
    fun recognizeSpells(threshold: Double): List<SpellTracker.RecognizedSpell>  {

        val recognizedSpells = spellTracker.recognizeSpell()
        logRecognizedSpells("Rec spells:\n", recognizedSpells, threshold)
        if (recognizedSpells.size < 3) {
            Timber.e("Insufficient IMU data OR streaming unexpectedly OFF")
            if (recognizedSpells.size == 1 && recognizedSpells.first().score == 0.0F) {
                Timber.e("No Spell with confidence returned")
                return ArrayList()
            }
        }

        return recognizedSpells
    }

    /**
     * Returns the squared Euclidean distance without a square root, so the thresholds elsewhere
     * are squared too. Example: (0,0) to (60,80) gives 3600+6400=10000, which measureMovement
     * accepts because its check is strictly less-than.
     */
    fun distance(minX: Float, minY: Float, maxX: Float, maxY: Float): Float {
        val div1 = minX - maxX
        val div2 = minY - maxY
        val distance = (div2 * div2) + (div1 * div1)
        Timber.d("Wand spell move distance $distance")
        return distance
    }

    /**
     * Keeps the recognizer's order and drops words with no unlocked spell of the same resource
     * name, so castSpell's first pair is the earliest recognized entry the player has unlocked.
     * Two entries that normalize to the same name produce two pairs for the same spell.
     */
    fun matchUnlockedSpells(unlockedSpells: List<Spell>,
                            recognizedSpells: List<SpellTracker.RecognizedSpell>): List<Pair<Spell, SpellTracker.RecognizedSpell>> {

        var pairs = ArrayList<Pair<Spell, SpellTracker.RecognizedSpell>>()
        for(candidateSpell in recognizedSpells) {
            val spell = unlockedSpells.firstOrNull {
                it.spellResourceName() == normalizeWord(candidateSpell)
            }
            if(spell != null) {
                pairs.add(Pair(spell, candidateSpell))
            }
        }
        pairs.firstOrNull()?.let {
            Timber.d("Top Unlocked spell: ${it.first.spellName}")
        }

        return pairs
    }

    companion object {
        /**
         * Lowercases first, so the four remaps below fire only on those exact lowercase spellings;
         * every other word goes to ResourceHelper unchanged.
         */
        fun normalizeWord(spell: SpellTracker.RecognizedSpell): String {
            var word = spell.word.lowercase()
            when (word) {
                "wingardium leviosa" -> word = "wingardium_leviosa"
                "the_hair_growing_charm" -> word = "the_hair_thickening_growing_charm"
                "expectopatronum" -> word = "expecto_patronum"
                "petrificustotalus" -> word = "petrificus_totalus"
            }
            return ResourceHelper.toResourceName(word)
        }
    }

    /**
     * Applies only when the normalized id starts with lumos and the squared span is under 40000, a
     * span of 200 units: 14500 qualifies, 50000 does not. Lumos Maxima's own id also starts with
     * lumos, so a short cast of it resolves to itself. With a null list it searches every spell
     * from the repository, locked or not; a null result means no swap.
     */
    fun findLumosMaximaSpell(spellId: String,
                             wandMoveDistance: Float,
                             unlockedSpells: List<Spell>?): Spell? {
//      Special case for Lumos Maxima: a lumos cast with a short move selects Lumos Maxima
        var spell: Spell? = null
        if(spellId.startsWith("lumos") &&
            wandMoveDistance < 40000.0f) {
            val utilizedList = unlockedSpells ?: experienceRepository.getSpells()
            spell = utilizedList.firstOrNull{it.spellResourceName().contains("lumos_maxima")}
            if (spell != null) {
                Timber.d("lumos maxima spell found! move: $wandMoveDistance")
            }
        }

        return spell
    }

    /** The best score the recogniser gives the last cast; 0 when it recognised nothing. */
    fun matchScore(): Float = recognizeSpells(0.0).maxOfOrNull { it.score } ?: 0f

    /**
     * Checks one target spell without touching castingFlow or spellFlow; a match only updates
     * recognizedSpell. It applies the same gates as castSpell, but its score threshold is strict
     * and defaults to 0.98.
     */
    fun matchesSpell(spell: Spell, threshold: Double = 0.98): Boolean {
        if(!enabled) {
            return false
        }

        // time between instantiation and when next event processed in queue will be near zero
        // if cast has ended very quickly or is still active so our first IMU triggered event
        // hasn't been handled
        if(!isCastLongEnough()) {
            Timber.d("wand move duration for spell NOT significant - too short")
            return false
        }

        val wandMoveDistance = measureMovement()

        if(wandMoveDistance < 0.0f) {
            return false
        }

        // takeWhile stops at the first entry not above threshold, so entries after it are ignored
        // even if they score higher.
        val recognizedSpells = recognizeSpells(threshold).takeWhile { it.score > threshold }
        val targetSpell= spell.spellResourceName()
        Timber.d("Matching $targetSpell in recognized spells")
        for(recognizedSpell in recognizedSpells) {
            val spellId = normalizeWord(recognizedSpell)
            val recognizedSpellScore = recognizedSpell.score
            var spellResource: String? = null
            // Example: with target lumos_maxima and a recognized lumos over a squared span of
            // 20000, specialSpell is Lumos Maxima, spellResource equals the target and it matches.
            // With target lumos instead, the special case differs, and the plain comparison below
            // matches lumos.
            val specialSpell = findLumosMaximaSpell(spellId,
                wandMoveDistance,
                null)
                if (specialSpell != null) {
                spellResource = specialSpell.spellResourceName()
            }

            if (spellResource == targetSpell) {
                // NPE not possible if spellResource != null
                Timber.d("Matched special case spell:${specialSpell!!.spellResourceName()}?/confidence:$recognizedSpellScore")
                //casted special case is accepted
                setRecognizedSpell(specialSpell)
                return true
            } else if (targetSpell == spellId) {
                Timber.d("Matched spell $targetSpell?/confidence:$recognizedSpellScore")
                setRecognizedSpell(spell)
                return true
            } else {
                Timber.d("spell $spellId != $targetSpell w/$recognizedSpellScore/$threshold")
            }
        }

        return false
    }

    fun castSpell(notifyObservers: Boolean = true): Spell? {
        if(!enabled) {
            return null
        }
        // Runs after the enabled check but before every other gate, so each enabled call clears
        // castingFlow even when the cast is then rejected.
        setCasting(false)

        // time between instantiation and when next event processed in queue will be near zero
        // if cast has ended very quickly or is still active so our first IMU triggered event
        // hasn't been handled
        if(!isCastLongEnough()) {
            Timber.d("wand move duration for spell NOT significant - too short")
            return null
        }

        val wandMoveDistance = measureMovement()
        if(wandMoveDistance < 0.0f) {
            return null
        }

        // threshold here only labels the log; the 0.99 cut is applied below, to the first matched
        // pair alone.
        val recognizedSpells = recognizeSpells(threshold = 0.99)
        Timber.d("Checking for known spell")
        val unlockedSpells = experienceRepository.getSpells()
        val matchedSpells = matchUnlockedSpells(unlockedSpells, recognizedSpells)
        val scores = ArrayList<SpellTracker.RecognizedSpell>()
        for(spell: Pair<Spell, SpellTracker.RecognizedSpell> in matchedSpells) {
            scores.add(spell.second)
        }

        logRecognizedSpells("Unlocked Rec:\n", scores, 0.99)
        // Only the first unlocked match is considered. A score of 0.99 or above is accepted,
        // inclusive unlike matchesSpell; below it, castingFlow is set true and null is returned.
        // With no unlocked match nothing is emitted and castingFlow stays false.
        matchedSpells.firstOrNull()?.let {
            val candidateSpell = it.second
            var recognizedSpell = it.first
            val confidence = candidateSpell.score
            val spellId = recognizedSpell.spellResourceName()
            if (confidence >= 0.99) {
                // The swap searches unlockedSpells, so Lumos Maxima replaces lumos only when it is
                // unlocked; the log below still prints the original id.
                val reassignedSpell = findLumosMaximaSpell(spellId,
                    wandMoveDistance,
                    unlockedSpells)
                if (reassignedSpell != null) {
                    recognizedSpell = reassignedSpell
                }
                Timber.d("Matched cast of spell: $spellId with score " + "${confidence}")
                // With notifyObservers false the spell is still recorded, and may reset the macro
                // selector, but spellFlow emits nothing.
                notifyCast(recognizedSpell, notifyObservers)
                return recognizedSpell
            } else {
                setCasting(true)
                logTopSpell(candidateSpell)
            }
        }

        return null
    }

    fun logRecognizedSpells(header: String, spells: List<SpellTracker.RecognizedSpell>, threshold: Double) {

        // Takes the first three in the given order, or fewer if the list is shorter.
        val topThree = spells.take(3)
        val strBuilder = StringBuilder()
        for (spell in topThree) {
            strBuilder.append("spell:${spell.word}/${spell.score}/$threshold\n")
        }
        val topThreeStr = strBuilder.toString()

        Timber.d("$header")
        Timber.d(topThreeStr)

        // Debug mode also shows the same text as a toast.
        if (debugSettings.castingDebugMode) {
            context.toast(topThreeStr)
        }
    }

    fun logTopSpell(spell: SpellTracker.RecognizedSpell) {

        val topSpell = "Top: ${spell.word} with score ${spell.score}"

        Timber.d(topSpell)
        if (debugSettings.castingDebugMode) {
            context.toast(topSpell)
        }
    }

    /**
     * Grows the box only outward, then forwards the raw position to the custom listener if it is
     * still reachable.
     */
    override fun newPosition(x: Float, y: Float) {
        if (x < minX) {
            minX = x
        }
        if (y < minY) {
            minY = y
        }
        if (maxX < x) {
            maxX = x
        }
        if (maxY < y) {
            maxY = y
        }
        listener?.get()?.newPosition(x, y)
    }

    /**
     * Replaces any earlier custom listener.
     */
    fun setCustomListener(customListener: SpellTracker.TrackerListener) {
        val kls = customListener?.javaClass?.simpleName
        Timber.d("set (Custom) weak reference listener to %s",kls)
        listener = customListener?.let { WeakReference(it) }
    }

    fun setCasting(casting: Boolean) {
        setNext(castingFlow, ConsumableEvent<Boolean>(casting))
    }

    fun notifyCast(spell: Spell, notifyObservers: Boolean) {
        setRecognizedSpell(spell)
        if (notifyObservers) {
            setNext(spellFlow, ConsumableEvent(spell))
        }
    }

    fun setEnabled(value: Boolean) {
        this.enabled = value
        Timber.d("Cast recognition: $enabled")
    }

    /**
     * Compares by spellName, so recasting a spell with the same name keeps macro state, while a
     * change to or from null also resets it.
     */
    fun setRecognizedSpell(value: Spell?) {
        if (recognizedSpell?.spellName != value?.spellName) {
            Timber.d("Previous recognized spell %s", recognizedSpell?.spellName)
            Timber.d("New recognized spell %s", value?.spellName)
            spellMacroHelper.reset()
        }

        recognizedSpell = value
    }

    /**
     * Resetting before spellTrackStart puts every position from this cast into a fresh box, and
     * the timestamp starts the 500 ms window.
     */
    fun startTracking() {
        minX = 0.0f
        minY = 0.0f
        maxX = 0.0f
        maxY = 0.0f
        lastCastStart = System.currentTimeMillis()

        spellTracker.spellTrackStart()
    }

    /**
     * Clears the box before ending the tracker, so a castSpell or matchesSpell called after this
     * sees zero span and is rejected unless new positions arrive.
     */
    fun stopTracking() {
        minX = 0.0f
        minY = 0.0f
        maxX = 0.0f
        maxY = 0.0f

        spellTracker.spellTrackEnd()
    }

    /**
     * Drops only the custom listener; this instance stays the tracker's listener.
     */
    fun clearListener() {
        val kls = SpellCaster::class.java.simpleName
        Timber.d("removed (Streaming) weak reference listener %s", kls)
        listener?.clear()
        listener = null
    }
}
