package com.tortario.elder.ui.auth

import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/** Logs a failed profile refresh and emits false instead of the error. */
class ProfileUpdateErrorHandler {
    suspend operator fun invoke(collector: FlowCollector<Boolean>, error: Throwable) {
        // Only the message is logged, so a null message shows as "null".
        Timber.e("Error updating profile! ${error.message}")
        return collector.emit(false)
    }
}
