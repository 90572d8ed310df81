/*
 * Lets Moshi read and write any Message as a JSON object holding one key: the subclass's simple
 * name with its first letter lowercased, whose value is that subclass's own JSON. The factory
 * hands out MessageAdapter only for the exact Message type. MessageAdapter passes each subclass to
 * an adapter it fetches from the same Moshi instance on first use. Writing picks the key from the
 * runtime class, and reading picks the subclass adapter from the key, so the names in both `when`
 * blocks must stay in step.
 */
package com.tortario.multiplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Type
import java.util.Locale

object MessageMoshiFactory : JsonAdapter.Factory {

    /**
     * Matches on equality, not assignability, so requests for subclasses such as
     * Message.JoinRequest return null and fall through to other factories. This keeps the subclass
     * lookups below from coming back to MessageAdapter and recursing. Annotations are ignored.
     */
    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        return if (type == Message::class.java) MessageAdapter(moshi) else null
    }

    class MessageAdapter(private val moshi: Moshi) : JsonAdapter<Message>() {

        /**
         * Parses the whole incoming object into plain values (maps, lists, strings, numbers,
         * booleans) so its key can be inspected before a subclass adapter is chosen; that adapter
         * then converts the inner value with fromJsonValue.
         */
        private val mapAdapter = moshi.adapter<Map<String, Any>>(Types.newParameterizedType(MutableMap::class.java, String::class.java, Any::class.java))

        /**
         * Each subclass adapter is looked up once, on first use, and kept for the life of this
         * MessageAdapter.
         */
        private val joinRequestAdapter by lazy { moshi.adapter(Message.JoinRequest::class.java) }
        private val requestAcceptedAdapter by lazy { moshi.adapter(Message.RequestAccepted::class.java) }
        private val requestDeclinedAdapter by lazy { moshi.adapter(Message.RequestDeclined::class.java) }
        private val readyForDuelAdapter by lazy { moshi.adapter(Message.ReadyForDuel::class.java) }
        private val clientCancelledAdapter by lazy { moshi.adapter(Message.ClientCancelled::class.java) }
        private val startRoundAdapter by lazy { moshi.adapter(Message.StartRound::class.java) }
        private val waitingToStartDuel by lazy { moshi.adapter(Message.WaitingToStartDuel::class.java) }
        private val revealSpellAdapter by lazy { moshi.adapter(Message.RevealSpell::class.java) }
        private val roundEndedAdapter by lazy { moshi.adapter(Message.RoundEnded::class.java) }
        private val startCastingAdapter by lazy { moshi.adapter(Message.StartCasting::class.java) }
        private val duelEndedAdapter by lazy { moshi.adapter(Message.DuelEnded::class.java) }
        private val didCastAdapter by lazy { moshi.adapter(Message.DidCast::class.java) }
        private val declineRematchAdapter by lazy { moshi.adapter(Message.DeclineRematch::class.java) }
        private val readyForRematchAdapter by lazy { moshi.adapter(Message.ReadyForRematch::class.java) }
        private val waitingForRematchAdapter by lazy { moshi.adapter(Message.WaitingForRematch::class.java) }
        private val acceptRematchAdapter by lazy { moshi.adapter(Message.AcceptRematch::class.java) }
        private val exitedSessionAdapter by lazy { moshi.adapter(Message.ExitedSession::class.java) }
        private val countdownAdapter by lazy { moshi.adapter(Message.Countdown::class.java) }
        private val sessionEndedAdapter by lazy { moshi.adapter(Message.SessionEnded::class.java) }

        override fun fromJson(reader: JsonReader): Message? {
            // A JSON null gives a null map, which skips the block and ends at the missing-property
            // error below.
            val map: Map<String, Any>? = mapAdapter.fromJson(reader)
            map?.let {
                // The single key of the wrapping object names the message type
                val newType = map.keys.firstOrNull()
                // An empty object has no key and also falls through to that error. Only the first
                // key counts; any further keys in the wrapper are ignored.
                if (newType != null) {
                    val newJson = map[newType]
                    // For example, {"countdown":{...}} goes to countdownAdapter with the inner
                    // object. An unknown key hits else and gives null, as does a null result from
                    // a subclass adapter, and either case throws the IllegalArgumentException
                    // below.
                    return when (newType) {
                        "joinRequest" -> joinRequestAdapter.fromJsonValue(newJson)
                        "requestAccepted" -> requestAcceptedAdapter.fromJsonValue(newJson)
                        "requestDeclined" -> requestDeclinedAdapter.fromJsonValue(newJson)
                        "readyForDuel" -> readyForDuelAdapter.fromJsonValue(newJson)
                        "clientCancelled" -> clientCancelledAdapter.fromJsonValue(newJson)
                        "startRound" -> startRoundAdapter.fromJsonValue(newJson)
                        "waitingToStartDuel" -> waitingToStartDuel.fromJsonValue(newJson)
                        "revealSpell" -> revealSpellAdapter.fromJsonValue(newJson)
                        "roundEnded" -> roundEndedAdapter.fromJsonValue(newJson)
                        "startCasting" -> startCastingAdapter.fromJsonValue(newJson)
                        "duelEnded" -> duelEndedAdapter.fromJsonValue(newJson)
                        "didCast" -> didCastAdapter.fromJsonValue(newJson)
                        "declineRematch" -> declineRematchAdapter.fromJsonValue(newJson)
                        "readyForRematch" -> readyForRematchAdapter.fromJsonValue(newJson)
                        "waitingForRematch" -> waitingForRematchAdapter.fromJsonValue(newJson)
                        "acceptRematch" -> acceptRematchAdapter.fromJsonValue(newJson)
                        "exitedSession" -> exitedSessionAdapter.fromJsonValue(newJson)
                        "countdown" -> countdownAdapter.fromJsonValue(newJson)
                        "sessionEnded" -> sessionEndedAdapter.fromJsonValue(newJson)
                        else -> null
                    } ?: throw IllegalArgumentException("""
                    There are two reasons why this error is thrown.
                    1. You forgot to add type: `$newType` in the above `when (newType)` block.
                    2. other client is sending us something that we don't know about.
                    
                    Note: This exception is thrown to ensures both clients are sending each other correct message data.
                    
                """.trimIndent())
                }
            }
            // Reached only when the input was null or an empty object; Util.missingProperty builds
            // Moshi's JsonDataException naming the property and the reader's path.
            throw Util.missingProperty("messageType", "messageType", reader)
        }

        override fun toJson(writer: JsonWriter, message: Message?) {
            writer.beginObject()
            // A null message fails here with IllegalArgumentException, after beginObject has
            // already been written.
            val className = requireNotNull(message?.javaClass?.simpleName) { "Message should not be null." }
            // Turns the simple class name into the key fromJson expects, so RevealSpell becomes
            // revealSpell. Locale.ROOT keeps the lowercasing the same under every device locale.
            writer.name(className.first().toString().lowercase(Locale.ROOT) + className.substring(1))

            // Writes the subclass body as the value of that key. The branch order need not match
            // fromJson; only the names must.
            when (message) {
                is Message.JoinRequest -> joinRequestAdapter.toJson(writer, message)
                is Message.RequestAccepted -> requestAcceptedAdapter.toJson(writer, message)
                is Message.RequestDeclined -> requestDeclinedAdapter.toJson(writer, message)
                is Message.ReadyForDuel -> readyForDuelAdapter.toJson(writer, message)
                is Message.StartRound -> startRoundAdapter.toJson(writer, message)
                is Message.WaitingToStartDuel -> waitingToStartDuel.toJson(writer, message)
                is Message.ClientCancelled -> clientCancelledAdapter.toJson(writer, message)
                is Message.RevealSpell -> revealSpellAdapter.toJson(writer, message)
                is Message.RoundEnded -> roundEndedAdapter.toJson(writer, message)
                is Message.StartCasting -> startCastingAdapter.toJson(writer, message)
                is Message.DuelEnded -> duelEndedAdapter.toJson(writer, message)
                is Message.DidCast -> didCastAdapter.toJson(writer, message)
                is Message.AcceptRematch -> acceptRematchAdapter.toJson(writer, message)
                is Message.DeclineRematch -> declineRematchAdapter.toJson(writer, message)
                is Message.ReadyForRematch -> readyForRematchAdapter.toJson(writer, message)
                is Message.WaitingForRematch -> waitingForRematchAdapter.toJson(writer, message)
                is Message.ExitedSession -> exitedSessionAdapter.toJson(writer, message)
                is Message.Countdown -> countdownAdapter.toJson(writer, message)
                is Message.SessionEnded -> sessionEndedAdapter.toJson(writer, message)
            }

            // Closes the single-key wrapper object opened at the start.
            writer.endObject()
        }
    }
}
