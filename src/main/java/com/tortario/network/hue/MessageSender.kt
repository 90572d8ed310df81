/*
 * Offers a status event to the channel through trySend, which never suspends and returns a failed
 * result when the channel is full or closed.
 */
package com.tortario.network.hue

import com.tortario.common.ConsumableEvent
import com.tortario.network.hue.api.HueHandler
import kotlinx.coroutines.channels.SendChannel

internal class MessageSender(private val channel: SendChannel<ConsumableEvent<HueHandler.HueStatus>>) {
    operator fun invoke(message: ConsumableEvent<HueHandler.HueStatus>) {
        channel.trySend(message)
    }
}
