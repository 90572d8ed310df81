package com.tortario.network.hue.api

import com.draleria.huestream.FeedbackMessage
import com.draleria.huestream.IFeedbackMessageHandler
import timber.log.Timber

class FeedbackMessageHandler(private val handler: HueHandler) : IFeedbackMessageHandler() {

    override fun NewFeedbackMessage(message: FeedbackMessage?) {
        Timber.d("message: ${message?.GetDebugMessage()}")
        // Every message is forwarded, null included. With no listener set, it is dropped.
        handler.onConnectionStatusUpdate?.invoke(handler.getHueConnectionState(message))

    }

}
