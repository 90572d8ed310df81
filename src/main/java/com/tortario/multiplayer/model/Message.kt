/*
 * Defines every message two duel peers exchange as subclasses of one sealed type, grouped by
 * phase: pairing up, readying, round countdown and spell casting, results, rematch and session
 * end. Round-level messages repeat the round number, while the duel-wide DuelEnded carries only
 * the score and winner flag. Encoding and decoding both go through one shared Moshi instance in
 * the companion and always ask for the adapter of the base Message type, so a single adapter path
 * handles every subclass.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

/**
 * Sealed, so a when over a decoded Message can list every subclass without an else branch.
 */
sealed class Message {

    // pre-duel: participants pick each other
    @JsonClass(generateAdapter = true)
    data class JoinRequest(
        @Json(name = "participant")
        val participant: Participant
    ) : Message()

    @JsonClass(generateAdapter = true)
    data class RequestAccepted(
        @Json(name = "participant")
        val participant: Participant
    ) : Message()

    /**
     * Field-less and not a data class, so two separately created instances are not equal; match it
     * with is rather than ==.
     */
    @JsonClass(generateAdapter = true)
    class RequestDeclined : Message()

    // pre-duel: both participants ready
    @JsonClass(generateAdapter = true)
    class ReadyForDuel : Message()

    @JsonClass(generateAdapter = true)
    class ClientCancelled : Message()

    @JsonClass(generateAdapter = true)
    data class WaitingToStartDuel(
        @Json(name = "waitingForHost") val waitingForHost: Boolean,
        @Json(name = "waitingForClient") val waitingForClient: Boolean
    ) : Message()

    // duel: start round
    @JsonClass(generateAdapter = true)
    data class StartRound(
        @Json(name = "round") val round: Int,
        @Json(name = "score") val score: Score
    ) : Message()

    @JsonClass(generateAdapter = true)
    data class Countdown(
        @Json(name = "round") val round: Int,
        @Json(name = "countdown") val countdown: Int
    ) : Message()

    // duel: selecting spell
    @JsonClass(generateAdapter = true)
    data class RevealSpell(
        @Json(name = "round") val round: Int,
        @Json(name = "spell") val spell: String
    ) : Message()

    // duel: casting spell
    @JsonClass(generateAdapter = true)
    data class StartCasting(
        @Json(name = "round") val round: Int,
        @Json(name = "spell") val spell: String
    ) : Message()

    // post-duel: round result
    @JsonClass(generateAdapter = true)
    data class RoundEnded(
        @Json(name = "round") val round: Int,
        @Json(name = "score") val score: Score,
        @Json(name = "isHostWinner") val isHostWinner: Boolean,
        @Json(name = "spell") val spell: String
    ) : Message()

    @JsonClass(generateAdapter = true)
    data class DuelEnded(
        @Json(name = "score") val score: Score,
        @Json(name = "isHostWinner") val isHostWinner: Boolean
    ) : Message()

    // round-duel: send selected spell
    @JsonClass(generateAdapter = true)
    data class DidCast(
        @Json(name = "spell") val spell: String,
        @Json(name = "success") val success: Boolean
    ) : Message()

    // post-duel: rematch?
    @JsonClass(generateAdapter = true)
    class ReadyForRematch : Message()

    /**
     * Unlike WaitingToStartDuel this is a plain class, so equals and toString ignore the two
     * flags.
     */
    @JsonClass(generateAdapter = true)
    class WaitingForRematch(
        @Json(name = "waitingForHost") val waitingForHost: Boolean,
        @Json(name = "waitingForClient") val waitingForClient: Boolean
    ) : Message()

    @JsonClass(generateAdapter = true)
    class DeclineRematch : Message()

    @JsonClass(generateAdapter = true)
    class AcceptRematch : Message()

    // pre-duel: end of the session
    @JsonClass(generateAdapter = true)
    class ExitedSession : Message()

    @JsonClass(generateAdapter = true)
    class SessionEnded : Message()

    companion object {
        // Moshi asks factories in the order they were added, so MessageMoshiFactory is consulted
        // before the reflective Kotlin factory.
        private val moshi = Moshi.Builder()
            .add(MessageMoshiFactory)
            .add(KotlinJsonAdapterFactory())
            .build()
        // A JSON literal null decodes to null and becomes IllegalArgumentException carrying the
        // raw text; malformed JSON instead fails inside Moshi with its own exception.
        fun fromJson(json: String): Message = moshi.adapter(Message::class.java).fromJson(json)
            ?: throw IllegalArgumentException("unsupported data in json: $json")

        // Uses the base-type adapter, matching fromJson, so the output is whatever form that
        // adapter writes for the concrete subclass.
        fun toJson(message: Message): String = moshi.adapter(Message::class.java).toJson(message)
    }
}
