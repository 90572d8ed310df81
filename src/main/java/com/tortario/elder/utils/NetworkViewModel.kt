/*
 * Tracks connectivity by registering a network callback at construction and turning each
 * capability change or loss into a ConnectionState published on stateFlow. The callback writes the
 * public transport flags and the tracked network, then calls updateState. updateState builds a
 * Connected or Disconnected value and publishes it only when it differs from the last one. The
 * callback stays registered until onCleared unregisters it, and failures to register or unregister
 * are only logged.
 */
package com.tortario.elder.utils

import javax.inject.Inject
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowViewModel
import timber.log.Timber

class NetworkViewModel @Inject constructor(application: Application) : StateFlowViewModel() {

    /**
     * Connected and Disconnected carry the same four transport flags and are data classes, so
     * updateState's equality check compares the subtype and all four flags.
     */
    sealed class ConnectionState {

        object Initial : ConnectionState()

        data class Connected(
            val isOnWifi: Boolean,
            val isOnCellular: Boolean,
            val isOnBlueTooth: Boolean,
            val isOnEthernet: Boolean
        ) : ConnectionState()

        data class Disconnected(
            val isOnWifi: Boolean,
            val isOnCellular: Boolean,
            val isOnBlueTooth: Boolean,
            val isOnEthernet: Boolean
        ) : ConnectionState()
    }

    private val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Starts with an event wrapping Initial, which updateState never produces, so collectors can
     * tell that no callback has arrived yet.
     */
    val stateFlow = createStateFlow(ConsumableEvent<ConnectionState>(ConnectionState.Initial))

    /**
     * Last state published by updateState; null before the first call, so that call always
     * publishes.
     */
    private var state: ConnectionState? = null

    var isOnWifi = false
    var isOnCellular = false
    var isOnBlueTooth = false
    var isOnEthernet = false
    /**
     * Set from NET_CAPABILITY_INTERNET and alone decides between Connected and Disconnected in
     * updateState; the transport flags only ride along.
     */
    var isValidated = false
    var isNetworkAvailable = false
    private var currentNetwork: Network? = null

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            Timber.d("The default network is now: $network")
        }

        @SuppressLint("BinaryOperationInTimber")
        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities
        ) {
            super.onCapabilitiesChanged(network, networkCapabilities)
            Timber.d("The default network changed capabilities")

            isOnWifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
            isOnCellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
            isOnEthernet = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            isOnBlueTooth = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            isValidated = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            currentNetwork = network
            // True when any of the four tracked transports is present, independent of isValidated.
            isNetworkAvailable = isOnWifi || isOnEthernet || isOnCellular || isOnBlueTooth

            Timber.d("NetworkViewModel state: \n isNetworkAvailable: $isNetworkAvailable \n " +
                    " isOnWifi = $isOnWifi \n isOnCellular = $isOnCellular \n isOnEthernet = $isOnEthernet \n isOnBlueTooth = $isOnBlueTooth")

            updateState()
        }

        @SuppressLint("BinaryOperationInTimber")
        override fun onLost(network: Network) {
            super.onLost(network)
            Timber.d("The application no longer has a default network. " +
                    "The last default network was $network. ")

            // Losing a network other than the one last reported by onCapabilitiesChanged leaves
            // every flag as it is. Once the tracked network is lost, every flag is cleared and
            // updateState publishes Disconnected with all transports false, unless that was
            // already the last state.
            if (network != currentNetwork) return
            currentNetwork = null
            isOnWifi = false
            isOnBlueTooth = false
            isNetworkAvailable = false
            isValidated = false
            isOnEthernet = false
            isOnCellular = false

            updateState()
        }
    }

    /**
     * Public, so callers can force a recomputation from the current flags. Example: isValidated
     * true with Wi-Fi only yields Connected(true, false, false, false); a later capability change
     * with the same flags builds an equal value and nothing is published.
     */
    fun updateState() {
        val newState = if (isValidated) {
            ConnectionState.Connected(isOnWifi, isOnCellular, isOnBlueTooth, isOnEthernet)
        } else {
            ConnectionState.Disconnected(isOnWifi, isOnCellular, isOnBlueTooth, isOnEthernet)
        }
        if (newState != state) {
            Timber.d("*** Network state has changed to : $newState ****")
            state = newState
            stateFlow.setFlowValue(ConsumableEvent(newState))
        }
    }

    init {
        // Matches networks with internet capability over Wi-Fi or cellular; several transport
        // types in one request accept any of them.
        val request = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        Timber.d( " Inside init: connectivityManager registering network callback...*************")
        // If registration throws, the error is only logged and stateFlow stays at Initial with no
        // further updates.
        try {
            connectivityManager.registerNetworkCallback(request, networkCallback)
        } catch (e: Exception) {
            Timber.e("failed to register networkCallback: $e")
        }
    }

    override fun onCleared() {
        unregisterCallback()
        super.onCleared()
    }

    /**
     * Also public; if it runs before onCleared, the second unregister throws inside
     * ConnectivityManager and is caught and logged here.
     */
    fun unregisterCallback() {
        try {
            Timber.d("*** onCleared called **** unregistering for network callback")
            connectivityManager.unregisterNetworkCallback(networkCallback)
        } catch (e: Exception) {
            Timber.e("failed to unregister networkCallback: $e")
        }
    }

    companion object {
    }
}
