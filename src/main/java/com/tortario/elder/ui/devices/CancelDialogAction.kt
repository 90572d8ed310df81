package com.tortario.elder.ui.devices

/**
 * A shared no-op for dialogs whose cancel button only closes them.
 */
internal object CancelDialogAction : () -> Unit {
    override fun invoke() {
        // No action on cancel
    }
}
