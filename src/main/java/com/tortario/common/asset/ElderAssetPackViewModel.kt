package com.tortario.common.asset

import javax.inject.Inject
import com.tortario.common.StateFlowViewModel
import timber.log.Timber

/**
 * View model that loads the given asset packs.
 * Exposes its state as Idle, Loading, Downloading, Ready, Failed or WaitingForWifi.
 */

class ElderAssetPackViewModel @Inject constructor(
    val manager: ElderAssetPackManager
) : StateFlowViewModel() {

    sealed class PackState {
        object IdleState : PackState()
        data class Downloading(
            val downloadedBytes: Long,
            val totalBytes: Long,
            val downloadPercentage: Int
        ) : PackState()
        object LoadingState : PackState()
        object ReadyState : PackState()
        object FailedState : PackState()
        object WaitingForWifiState : PackState()
    }

    val state = createStateFlow<PackState>(PackState.IdleState)

    /**
     * Load given asset packs
     *
     * @param packs List of asset packs to load
     */
    fun loadPacks(packs: List<String> = defaultPacks) {
        // An empty list counts as all installed, so it goes straight to Ready. Either way no fetch
        // is made and no listener is registered.
        if (manager.areAllInstalled(packs)) {
            updateState(state, PackState.ReadyState)
            return
        }

        updateState(state, PackState.LoadingState)

        // Each call hands the manager a new listener, which replaces the one from any earlier
        // call.
        manager.fetchPacks(packs) { currentState ->

            Timber.d(currentState.status().toString())

            // Asset pack status codes
            val newState = when (currentState.status()) {
                // Both values are cut to whole megabytes, and the percentage is taken from the
                // raw byte counts. For example, 3,145,728 becomes 3.
                2 -> {
                    val downloadedMb = currentState.bytesDownloaded() / 1024L / 1024L
                    val totalMb = currentState.totalBytesToDownload() / 1024L / 1024L
                    val percent = ((currentState.bytesDownloaded() * 100.0) / currentState.totalBytesToDownload()).toInt()

                    PackState.Downloading(downloadedMb, totalMb, percent)
                }

                // Codes 5, 6 and 8 all map to Failed. Any code not listed falls back to Idle.
                5,
                6,
                8 -> PackState.FailedState

                4 -> PackState.ReadyState

                7 -> PackState.WaitingForWifiState

                else -> PackState.IdleState
            }
            updateState(state, newState)
        }
    }

    companion object {
        val defaultPacks = listOf(ElderAssetPackManager.ASSETS_PACK)
    }
}
