/*
 * Callback interface with one no-argument method, onComplete, signalling completion.
 */
package com.tortario.elder.ui.devices

interface ConnectLampsListener {
    fun onComplete()
}
