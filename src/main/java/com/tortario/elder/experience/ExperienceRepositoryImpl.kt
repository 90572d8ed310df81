/*
 * Stores a player's experience, per-spell cast counts and the level table in a key-value session
 * store, and turns spell casts into signed backend event requests. A cast enters through
 * observeExperience, which increments the stored count, adds a mastery key once the count reaches
 * the threshold, and passes the keys to processEvents. For a signed-in user, processEvents signs
 * an EventRequest and sends it through the event API. ProcessedEventsFlow then runs the response,
 * together with the stored experience and the cached levels, through the event processor, saves
 * the result, logs analytics and emits an ExperiencePayload. Level tables fetched by
 * observeXpLevels are cached as they pass through, and ProcessedEventsFlow reads that cache, so
 * until levels have been collected it passes an empty list.
 */
package com.tortario.elder.experience

import android.annotation.SuppressLint
import com.tortario.analytics.Analytics
import com.tortario.analytics.AnalyticsLocation
import com.tortario.analytics.LevelInfo
import com.tortario.analytics.SpellInfo
import com.tortario.common.session.SessionStore
import com.tortario.elder.analytics.ExperienceTracker
import com.tortario.elder.ui.spell.SpellRepository
import com.tortario.network.elder.api.ElderApi
import com.tortario.network.elder.model.LevelResponse
import com.tortario.network.elder.model.Spell
import com.tortario.network.elder.model.XPLevel
import com.tortario.network.event.EventApi
import com.tortario.network.event.model.EventRequest
import com.tortario.network.session.SessionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

class ExperienceRepositoryImpl(
        private val eventApi: EventApi,
        private val elderApi: ElderApi,
        private val sessionManager: SessionManager,
        private val jwtHelper: EventTokenSigner,
        private val eventResponseHelper: XpEventProcessor,
        private val keyValueStore: SessionStore,
        private val elderRepository: SpellRepository,
        private val analyticsHelper: Analytics,
        private val identityHelper: ExperienceTracker
) : ExperienceRepository {

    /**
     * The getter always returns true, so the !isEnabled test in observeExperience never selects
     * the local-only path.
     */
    private val isEnabled: Boolean get() = true

    fun cacheXPLevels(xpLevels: List<XPLevel>) {
        val levelResponse = LevelResponse(xpLevels)
        // reversed().last() yields the first element of the given list, so MAX_XP_KEY receives the
        // first level's xpRequired; for levels requiring 0, 100 and 250 it stores 0. An empty list
        // makes last() throw NoSuchElementException before either value is written.
        val maxXp = levelResponse.levels.reversed().last().xpRequired
        keyValueStore.putInt(MAX_XP_KEY, maxXp)
        keyValueStore.putObject(XP_LEVELS_CACHE_KEY, levelResponse)
    }

    override fun getXPLevels() : List<XPLevel> {
        // Returns whatever cacheXPLevels last stored, or an empty list when getObject gives null.
        return keyValueStore.getObject(XP_LEVELS_CACHE_KEY, LevelResponse::class.java)?.levels
                ?: emptyList()
    }
    
    override fun observeXpLevels(): Flow<List<XPLevel>> {
        Timber.d("Making api call to get XPLevels....")
        val levelsFlow = elderApi.getXPLevels()
        
        // XPLevelsFlow unwraps each LevelResponse into its list, and CachingXPLevelsFlow writes
        // that list to the store before a collector receives it.
        return CachingXPLevelsFlow(XPLevelsFlow(levelsFlow))
    }

    override fun getUserExperience(): UserExperience {
        // The key follows the current tid, so after signing in or out this returns that identity's
        // record, or UserExperience.empty() if none has been stored.
        return keyValueStore.getObject(userExperienceKey, UserExperience::class.java) ?: UserExperience.empty()
    }

    /**
     * Attempt to track a cast event for the provided spell. If the user is anonymous
     * we will return a Flow with just that cast event. Otherwise we will return the result
     * of processing the event with the backend.
     */
    @Synchronized override fun observeExperience(spell: Spell, spellLocation: AnalyticsLocation): Flow<ExperiencePayload> {
        // A tracked spell skips counting and the backend entirely and yields a single payload
        // holding only its cast event.
        return if (isSpellTracked(spell) || !isEnabled) {
            flowOf(ExperiencePayload(getUserExperience(), listOf(XpEvent.CastEvent.createCastEvent(spell))))
        } else {
            // Increment cast count and check for mastery event
            val spellCastCount = incrementCastCount(spell)

            // mutableSetOf keeps insertion order, so a mastery key comes before the cast key.
            // Signed-out users get 0 from incrementCastCount and never reach the threshold.
            // Signed-in users reach it on the tenth cast (9 stored becomes 10, and 10 >= 10), and
            // because the check is >=, every later cast adds the mastery key again.
            val eventIds = mutableSetOf<String>().apply {
                if (spellCastCount >= getMasteryCastCount(spell)) {
                    getUserExperience().masteredSpells.add(spell.spellName.uppercase())
                    add(buildEventKey(XpEvent.MasteryEvent.masteryType, spell))
                }
                add(buildEventKey(XpEvent.EventType.CAST, spell))
            }
            // The built keys become the request's set ids; castSpell is used only by the
            // signed-out fallback in processEvents.
            processEvents(eventIds, castSpell = spell, spellLocation = spellLocation)
        }
    }

    @SuppressLint("BinaryOperationInTimber")
    override fun processEvents(
        setIds: Set<String>,
        getIds: MutableSet<String>,
        castSpell: Spell?,
        spellLocation: AnalyticsLocation
    ) = sessionManager.user.let { user ->
        Timber.d("Inside processEvents with user = " + user)
        if (user == null) {
            if (castSpell != null) {
                Timber.d("spell is not null. Returning flow with AnonUser Cast Event")
                flowOf(ExperiencePayload(getUserExperience(), listOf(XpEvent.CastEvent.createCastEvent(castSpell))))
            } else {
                Timber.d("spell IS null. Returning flow with empty experience events list")
                // Returns an empty event flow
                flowOf(ExperiencePayload(getUserExperience(), emptyList()))
            }
        } else {
            // This mutates the caller's set, so the get field is never empty and is always sent; a
            // pattern already present collapses into one entry.
            getIds.add(".+MASTERY")

            // takeIf sends null rather than an empty set, so a call with no set ids omits that
            // field.
            val eventRequest = EventRequest(
                user = user.tid,
                get = getIds.takeIf { it.isNotEmpty() },
                set = setIds.takeIf { it.isNotEmpty() })
            // The request is signed by jwtHelper, and the body is built from the signed result; no
            // request exists on the signed-out path.
            val eventResponseFlow = eventApi.trackEvents(jwtHelper.signEventRequest(eventRequest).toRequestBody())

            // The repository is passed explicitly because ProcessedEventsFlow is a nested, not
            // inner, class and still needs the private helpers.
            ProcessedEventsFlow(eventResponseFlow, this@ExperienceRepositoryImpl, spellLocation)
        }
    }

    /**
     * A missing spell book or spell list gives an empty list. getUserExperience is read again for
     * each spell, and at userLevel 3 spells with requiredLevel up to 3 are kept.
     */
    override fun getSpells(): List<Spell> =
        elderRepository.getCurrentSpellBook()?.spells?.let { spells ->
            spells.filter { it.requiredLevel <= getUserExperience().userLevel }
        } ?: emptyList()

    override fun observeEvents(): Flow<ExperiencePayload> {
        // Signed-out callers get the stored experience with no events and no network request.
        return if (sessionManager.user != null) {
            // Retrieves events for the current user.
            processEvents(getIds = mutableSetOf(".+MASTERY"), spellLocation = AnalyticsLocation.Default)
        } else {
            flowOf((ExperiencePayload(getUserExperience(), emptyList())))
        }
    }

    override fun reset() {
        // Only the experience under the current identity's key is overwritten; cast counts and the
        // cached levels are left in place.
        saveUserExperience(UserExperience.empty())
    }

    override fun getSpellProgress(spell: Spell): SpellExperience {
        // Reads the count without incrementing it. incrementCastCount writes no counter for
        // signed-out users, so their reads here fall back to 0.
        val castCount = keyValueStore.getInt(buildCastCountKey(spell), 0)
        val masteryCastCount = getMasteryCastCount(spell)
        return SpellExperience(castCount, masteryCastCount)
    }

    /**
     * Casts that master a spell. The count is the same for every spell.
     */
    private fun getMasteryCastCount(spell: Spell): Int = MASTERY_CAST_COUNT

    /**
     * spellMode is null when no location is given, and compatibleDevices is wrapped in a
     * one-element list before toString, so the logged value is bracketed.
     */
    private fun logSpellEvent(eventName: String, spell: Spell, spellLocation: AnalyticsLocation?) {
        analyticsHelper.track(
            event = eventName,
            properties = SpellInfo(
                spellName = spell.spellName,
                spellId = spell.id,
                difficulty = spell.difficulty,
                spellActive = spell.isActive,
                spellType = spell.spellType,
                compatibleDevices = listOf(spell.compatibleDevices).toString(),
                spellMode = spellLocation?.location
            )
        )
    }

    /**
     * Level events report the experience that has just been saved, not the one held before the
     * response. A level-up updates the identity tracker first and then sends "Level Updated".
     */
    private fun trackExperienceEvents(experienceEvents: List<XpEvent>, spellLocation: AnalyticsLocation?, userExperience: UserExperience) {
        experienceEvents.forEach {
            when (it) {
                is XpEvent.CastEvent -> logSpellEvent(eventName = "Spell Casted", spell = it.spellCast, spellLocation = spellLocation)
                is XpEvent.MasteryEvent -> logSpellEvent(eventName = "Spell Mastered", spell = it.spellMastered, spellLocation = spellLocation)
                is XpEvent.SpellUnlockedEvent -> logSpellEvent(eventName = "Spell Unlocked", spell = it.unlockedSpell, spellLocation = spellLocation)
                is XpEvent.SpellUnlockedMultipleEvent -> it.unlockedSpells.forEach { spell ->
                    logSpellEvent(eventName = "Spell Unlocked", spell = spell, spellLocation = spellLocation)
                }
                is XpEvent.LevelUpEvent -> {
                    identityHelper.trackExperience(userExperience)
                    notifyLevelUpdated(userExperience)
                }
                is XpEvent.MaxLevelEvent -> notifyMaxLevelReached(userExperience)
            }
        }
    }

    /**
     * Experience is stored per user tid, with "anon" when signed out, so anonymous and signed-in
     * data never mix. Example: tid "42" gives "com.tortario.elder.xp.user_experience_data_42".
     */
    private val userExperienceKey: String
        get() {
            val tid: String = sessionManager.user?.tid ?: "anon"
            return USER_XP_KEY + tid
        }

    private fun buildCastCountKey(spell: Spell): String {
        val tid: String = sessionManager.user?.tid ?: "anon"
        // "Fire Ball" becomes "fire_ball", giving "com.tortario.elder.xp.cast_count_fire_ball_42" for
        // tid "42". Names differing only in case, or in space versus underscore, share one
        // counter.
        val squishedSpellName = spell.spellName.replace(' ', '_').lowercase()
        return "${CAST_COUNT_XP_KEY}${squishedSpellName}_$tid"
    }

    fun saveUserExperience(userExperience: UserExperience) {
        // Written under the current identity's key; ProcessedEventsFlow calls this before tracking
        // or emitting.
        keyValueStore.putObject(userExperienceKey, userExperience)
    }

    fun incrementCastCount(spell: Spell): Int {
        return if (sessionManager.user == null) {
            0
        } else {
            val castCountKey = buildCastCountKey(spell)
            val castCount = keyValueStore.getInt(castCountKey, 0)
            keyValueStore.putInt(castCountKey, castCount + 1)
            castCount + 1
        }
    }

    /**
     * Sends the level carried by the given experience, after the update has been applied.
     */
    private fun notifyLevelUpdated(userExperience: UserExperience) {
        analyticsHelper.track(
            "Level Updated",
            LevelInfo(level = userExperience.userLevel)
        )
    }

    private fun notifyMaxLevelReached(userExperience: UserExperience) {
        analyticsHelper.track(
            "Max Level Reached",
            LevelInfo(level = userExperience.userLevel)
        )
    }

    /**
     * Maps the API's Flow<LevelResponse> into a Flow<List<XPLevel>>.
     */
    private class XPLevelsFlow(
        private val source: Flow<LevelResponse>
    ) : Flow<List<XPLevel>> {

        /**
         * Nothing is collected from source until a downstream collector subscribes, and each
         * response is forwarded as its levels list.
         */
        override suspend fun collect(collector: FlowCollector<List<XPLevel>>) {
            source.collect(XPLevelsFlowCollector(collector))
        }

        private class XPLevelsFlowCollector(
            private val collector: FlowCollector<List<XPLevel>>
        ) : FlowCollector<LevelResponse> {

            override suspend fun emit(value: LevelResponse) {
                collector.emit(value.levels)
            }
        }
    }

    /**
     * This Flow is lazily invoked when the end user subscribes to it.
     * When it receives an updated list of XPLevels, it will first cache
     * them before emitting them downstream.
     */
    private inner class CachingXPLevelsFlow(
        private val source: Flow<List<XPLevel>>
    ) : Flow<List<XPLevel>> {

        override suspend fun collect(collector: FlowCollector<List<XPLevel>>) {
            source.collect(CachingXPLevelsFlowCollector(collector))
        }

        /**
         * inner, so emit can call the outer repository's cacheXPLevels.
         */
        private inner class CachingXPLevelsFlowCollector(
            private val collector: FlowCollector<List<XPLevel>>
        ) : FlowCollector<List<XPLevel>> {

            /**
             * Because caching runs first, getXPLevels already returns this list when downstream
             * sees it. An exception from cacheXPLevels, such as one on an empty list, skips the
             * emit and ends the collection.
             */
            override suspend fun emit(value: List<XPLevel>) {
                // Cache the resonse before passing it downstream
                cacheXPLevels(value)

                // Pass the value to the original collector
                collector.emit(value)
            }
        }
    }

    /**
     * Transforms the event response Flow<Map<String, Int>> into a Flow<ExperiencePayload>.
     *
     * For each response it calls the event helper with the current user experience and the
     * cached xpLevels, saves the resulting user experience and tracks the resulting events
     * before emitting them as an ExperiencePayload.
     *
     */
    private class ProcessedEventsFlow(
        private val source: Flow<Map<String, Int>>,
        private val repository: ExperienceRepositoryImpl,
        private val spellLocation: AnalyticsLocation
    ) : Flow<ExperiencePayload> {

        override suspend fun collect(collector: FlowCollector<ExperiencePayload>) {
            // Each collection gets its own collector, so responses are processed one at a time in
            // arrival order.
            source.collect(ProcessedEventsFlowCollector(collector, repository, spellLocation))
        }

        private class ProcessedEventsFlowCollector(
            private val collector: FlowCollector<ExperiencePayload>,
            private val repository: ExperienceRepositoryImpl,
            private val spellLocation: AnalyticsLocation
        ) : FlowCollector<Map<String, Int>> {

            override suspend fun emit(value: Map<String, Int>) {
                Timber.d("Received eventResponseMap " + value)
                // The experience is re-read from the store for every response, so successive
                // responses build on each other's saved results.
                val curUserXp = repository.getUserExperience()
                val (userExperience, experienceEvents) =
                    repository.eventResponseHelper.processEvents(
                            value,
                            curUserXp,
                            repository.getXPLevels()
                    )

                // Saving before tracking and emitting means any downstream reader of
                // getUserExperience already sees the new state.
                repository.saveUserExperience(userExperience)

                repository.trackExperienceEvents(experienceEvents, spellLocation, userExperience)

                Timber.d("Emitting experiencePayload with userExperience: $userExperience and experienceEvents.size = : ${experienceEvents.size}")
                collector.emit(
                        ExperiencePayload(
                                userExperience = userExperience,
                                experienceEvents = experienceEvents
                        )
                )
            }
        }
    }

    companion object {
        private const val XP_LEVELS_CACHE_KEY = "com.tortario.elder.xp.xp_levels_data"
        private const val MAX_XP_KEY = "com.tortario.elder.xp.max_xp"
        private const val USER_XP_KEY = "com.tortario.elder.xp.user_experience_data_"
        private const val CAST_COUNT_XP_KEY = "com.tortario.elder.xp.cast_count_"
        /**
         * getMasteryCastCount returns this for every spell, so it is both the mastery threshold in
         * observeExperience and the total in SpellExperience.
         */
        private const val MASTERY_CAST_COUNT = 10
    }
}
