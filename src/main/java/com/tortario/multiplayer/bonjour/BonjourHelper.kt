/*
 * Wraps the platform NsdManager to advertise this device's game service and find others on the
 * local network. discoverServices takes a multicast lock, stops any earlier search and starts a
 * new one; each match is resolved through resolveService and stored in availableServices, whose
 * snapshots go out through allServices. Each listener field is replaced or cleared before a new
 * request, so only the latest one is held.
 */
package com.tortario.multiplayer.bonjour

import javax.inject.Singleton
import javax.inject.Inject
import android.app.Application
import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdManager.DiscoveryListener
import android.net.nsd.NsdManager.RegistrationListener
import android.net.nsd.NsdServiceInfo
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

/**
 * One instance per injector, so the listener fields and the service list are shared by all
 * callers.
 */
@Singleton
class BonjourHelper @Inject constructor(val app: Application){

    private var nsdManager: NsdManager =
        app.applicationContext.getSystemService(Context.NSD_SERVICE) as NsdManager

    /**
     * Created on first use; while held it lets the device receive multicast packets for discovery,
     * and its count is raised by discoverServices and lowered by stopDiscovery.
     */
    private val multicastLock: WifiManager.MulticastLock by lazy {
        val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wm.createMulticastLock(TAG)
    }

    /**
     * Holds the listener of the current search, or null when none is active, so stopDiscovery
     * knows whether there is anything to stop.
     */
    private var discoveryListener: DiscoveryListener? = null
    /**
     * Null when nothing is advertised, which lets unregisterService skip the platform call.
     */
    private var registrationListener: RegistrationListener? = null
    /**
     * Overwritten on every resolveService call, so it refers only to the latest resolve request.
     */
    private var resolveListener: NsdManager.ResolveListener? = null

    /**
     * Filled by listener callbacks. allServices publishes copies of this list, and postValue can be
     * called from any thread.
     */
    internal val availableServices = mutableListOf<NsdServiceStatus>()
    /**
     * Starts as an empty list, so observers get a value before any search has run.
     */
    val allServices = MutableLiveData<List<NsdServiceStatus>>(emptyList())

    private fun initializeDiscoveryListener() {
        discoveryListener =
            object : DiscoveryListener {
                override fun onDiscoveryStarted(regType: String) {
                    Timber.tag(TAG).d("Service discovery started")
                }

                override fun onServiceFound(service: NsdServiceInfo) {
                    Timber.tag(TAG).d("Service discovery success: $service")
                    // Only service types starting with GAME_SERVICE_TYPE, ignoring case, are
                    // resolved; all others are only logged.
                    if (service.serviceType.startsWith(GAME_SERVICE_TYPE, true)) {
                        this@BonjourHelper.resolveService(
                            service,
                            onSuccess = { resolvedService ->
                                availableServices.add(NsdServiceStatus(true, resolvedService))
                                allServices.postValue(availableServices.toList())
                                Timber.tag(TAG).d("service added to list: $availableServices")
                            },
                            onError = {
                                availableServices.add(NsdServiceStatus(false, service))
                                Timber.tag(TAG).d("Service unable to be resolved")
                            })
                    }
                }

                override fun onServiceLost(service: NsdServiceInfo) {
                    Timber.tag(TAG).d("service lost:  $service")
                    // A lost service is resolved again and matched by port only, so the first
                    // entry with that port is removed. If resolving fails, entries with the same
                    // service name are removed.
                    this@BonjourHelper.resolveService(
                        service,
                        onSuccess = { resolvedService ->
                            availableServices.firstOrNull { it.info.port == resolvedService.port }
                                ?.let {
                                    Timber.tag(TAG).d("service removed form list:  $it")
                                    availableServices.remove(it)
                                    Timber.tag(TAG).d("new list: $availableServices")
                                    allServices.postValue(availableServices.toList())
                                }
                        },
                        onError = {
                            availableServices.removeAll { it.info.serviceName == service.serviceName }
                            allServices.postValue(availableServices.toList())
                        })
                }

                override fun onDiscoveryStopped(serviceType: String) {
                    // Ending the search drops every entry and posts an empty list.
                    availableServices.clear()
                    allServices.postValue(availableServices.toList())
                    Timber.tag(TAG).d("Discovery stopped: $serviceType")
                }

                // Only logged; the list, the listener field and the multicast lock are left
                // unchanged.
                override fun onStartDiscoveryFailed(serviceType: String, errorCode: Int) {
                    Timber.tag(TAG).e("Discovery failed: Error code:$errorCode")
                }

                override fun onStopDiscoveryFailed(serviceType: String, errorCode: Int) {
                    Timber.tag(TAG).e("Discovery failed: Error code:$errorCode")
                }
            }
    }

    private fun initializeRegistrationListener(onSuccess: () -> Unit, onError: () -> Unit) {
        registrationListener =
            object : RegistrationListener {

                override fun onServiceRegistered(serviceInfo: NsdServiceInfo) {
                    // The caller's callback runs before logging; onError below receives no error
                    // code.
                    onSuccess()
                    Timber.tag(TAG).d("Service registered: $serviceInfo")
                }

                override fun onRegistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                    onError()
                    Timber.tag(TAG).d("Service registration failed: $errorCode")
                }

                // Unregister outcomes are only logged, because unregisterService has already
                // cleared the field.
                override fun onServiceUnregistered(serviceInfo: NsdServiceInfo) {
                    Timber.tag(TAG).d("Service unregistered: $serviceInfo")
                }

                override fun onUnregistrationFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                    Timber.tag(TAG).d("Service unregistration failed: $errorCode")
                }
            }
    }

    /**
     * Wraps the two callbacks so that onSuccess receives the resolved info, whose port
     * onServiceLost uses for matching.
     */
    private fun initializeResolveListener(onSuccess: (NsdServiceInfo) -> Unit, onError: () -> Unit){
        resolveListener =
            object: NsdManager.ResolveListener {

                override fun onResolveFailed(serviceInfo: NsdServiceInfo, errorCode: Int) {
                    Timber.tag(TAG).e("Resolve failed$errorCode")
                    onError()
                }

                override fun onServiceResolved(serviceInfo: NsdServiceInfo) {
                    Timber.tag(TAG).e("Resolve Succeeded. $serviceInfo")
                    onSuccess(serviceInfo)
                }
            }
    }


    fun discoverServices() {
        // With counting on, each acquire needs a matching release. Acquiring before stopDiscovery
        // keeps the count above zero: a first call goes from 0 to 1 with nothing to release, and a
        // second goes from 1 to 2, then back to 1 when the old search stops.
        multicastLock.setReferenceCounted(true)
        multicastLock.acquire()
        // Stopping first leaves at most one discovery listener in use.
        stopDiscovery()
        initializeDiscoveryListener()
        // Searches for the same type that onServiceFound filters on.
        nsdManager.discoverServices(GAME_SERVICE_TYPE, NsdManager.PROTOCOL_DNS_SD, discoveryListener)
    }

    fun registerService(serviceInfo: NsdServiceInfo,
                        onSuccess: () -> Unit,
                        onError: () -> Unit){

        // Withdraws any earlier advertisement so that only one registration listener is active.
        unregisterService()
        initializeRegistrationListener(onSuccess, onError)
        nsdManager.registerService(serviceInfo, NsdManager.PROTOCOL_DNS_SD, registrationListener)
    }

    fun resolveService(serviceInfo: NsdServiceInfo,
                       onSuccess: (NsdServiceInfo) -> Unit,
                       onError: () -> Unit){

        // Builds the listener around this request's callbacks before the platform call that uses
        // it.
        initializeResolveListener(onSuccess, onError)
        nsdManager.resolveService(serviceInfo, resolveListener)
    }

    /**
     * Ends the current search and gives back one count of the multicast lock; it does nothing if
     * no search has started since the last stop.
     */
    fun stopDiscovery(){
        discoveryListener?.let{
            // The listener is cleared and the lock released even if the listener is not registered.
            try {
                nsdManager.stopServiceDiscovery(it)
            } catch (e: IllegalArgumentException) {
                Timber.tag(TAG).e("Stop discovery failed: $e")
            } finally {
                multicastLock.release()
                discoveryListener = null
            }
        }
    }

    /**
     * Withdraws the current advertisement. A listener the manager rejects is logged and still
     * cleared, so a later registerService starts fresh.
     */
    fun unregisterService(){
        registrationListener?.let {
            try {
                nsdManager.unregisterService(it)
            } catch (e: IllegalArgumentException) {
                Timber.tag(TAG).e("Unregister failed: $e")
            } finally {
                registrationListener = null
            }
        }
    }
}
