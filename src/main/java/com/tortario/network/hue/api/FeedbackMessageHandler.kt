/*
 * Logs each feedback message from the streaming SDK and passes its mapped connection status to the
 * handler's callback, when one is set.
 */
package com.tortario.network.hue.api

import com.lighting.huestream.FeedbackMessage
import com.lighting.huestream.IFeedbackMessageHandler
import timber.log.Timber

class FeedbackMessageHandler(private val handler: HueHandler) : IFeedbackMessageHandler() {

    override fun NewFeedbackMessage(message: FeedbackMessage?) {
        Timber.d("message: ${message?.GetDebugMessage()}")
        handler.onConnectionStatusUpdate?.invoke(handler.getHueConnectionState(message))

    }

}
