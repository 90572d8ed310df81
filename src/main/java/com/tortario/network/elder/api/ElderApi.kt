/*
 * Declares Retrofit GET endpoints, each returning a Flow of its response model, with paths
 * relative to the base URL of the Retrofit instance.
 */
package com.tortario.network.elder.api

import com.tortario.network.elder.model.KillSwitch
import com.tortario.network.elder.model.LevelResponse
import com.tortario.network.elder.model.MaturityDateResponse
import com.tortario.network.elder.model.Spell
import com.tortario.network.elder.model.SpellBook
import kotlinx.coroutines.flow.Flow
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface ElderApi {

    /**
     * Retrofit leaves out a query parameter whose value is null, so difficulty is sent only when a
     * caller gives one, while spellActive is always sent.
     */
    @GET("spellbook")
    fun getSpellBook(
        @Query("page_size") pageSize: Int,
        @Query("sort_order") sortOrder: String,
        @Query("sort_by") sortBy: String,
        @Query("difficulty") difficulty: Int? = null,
        @Query("spell_active") spellActive: Boolean = true
    ): Flow<SpellBook>

    @GET("spell/{spell_id}")
    fun getSpell(@Path("spell_id") spellId: String): Flow<Spell>

    @GET("levels")
    fun getXPLevels(): Flow<LevelResponse>

    @GET("versions")
    fun getKillSwitchAppVersion(): Flow<KillSwitch>

    /**
     * The birth date is sent as seconds since the epoch, and country is omitted when null.
     */
    @GET("maturityDate")
    fun getMaturityDate(
        @Query("birthdate") birthDateInSecondsSinceEpoch: Long,
        @Query("country") countryCode: String? = null
    ): Flow<MaturityDateResponse>
}
