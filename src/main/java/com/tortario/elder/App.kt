/*
 * Runs the application process, which loads a native library when the class is first used,
 * receives injected managers, and on create starts crash reporting, configures Braze identity and
 * subscribes itself to the process-wide lifecycle. Each lifecycle event checks whether MCWService
 * is running and hands wand gesture handling to or from it: on pause Hue streaming stops and the
 * service is started if background casting is enabled and a wand is connected; on resume a running
 * service is sent the stop action.
 */
package com.tortario.elder

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.bugsnag.android.Bugsnag
import com.tortario.braze.BrazeIdentityManager
import com.tortario.elder.devices.WandManager
import com.tortario.elder.ui.debug.DebugSettings
import com.tortario.network.hue.api.HueHandler
import javax.inject.Inject
import timber.log.Timber

class App : BaseApplication(), LifecycleEventObserver {

    companion object {
        /**
         * A failed native load is only printed, so the process keeps running without that library.
         */
        init {
            try {
                System.loadLibrary("huestream_java_native")
            } catch (error: UnsatisfiedLinkError) {
                error.printStackTrace()
            }
        }
    }

    @Inject lateinit var debugSettings: DebugSettings
    @Inject lateinit var wandManager: WandManager
    @Inject lateinit var brazeHelper: BrazeIdentityManager
    @Inject lateinit var hueHandler: HueHandler

    // While the app is in the background, the foreground service takes over wand gesture handling
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val serviceRunning = isServiceRunning(MCWService::class.java)
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Only a service that is already running needs the stop action, so nothing is sent
                // otherwise.
                if (!serviceRunning) return
                Timber.d("Foreground service stopping with app resuming")
                Intent(this, MCWService::class.java).setAction(MCWService.ACTION_STOP_FOREGROUND).let {
                    startService(it)
                }
            }
            Lifecycle.Event.ON_PAUSE -> {
                // Streaming stops on every pause, before any check on whether the service will
                // take over.
                hueHandler.stopStreaming()
                if (serviceRunning) return
                if (debugSettings.backgroundCasting && wandManager.isWandConnected()) {
                    Timber.d("Foreground service starting with app pausing")
                    startService(Intent(this, MCWService::class.java))
                }
            }
            else -> {}
        }
    }

    override fun onCreate() {
        super.onCreate()
        initThreetenAbp()
        initBugsnag()
        brazeHelper.configureBraze()
        // ProcessLifecycleOwner reports pause and resume for the app as a whole rather than for
        // each activity, so switching between activities does not toggle the service.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    fun initBugsnag() {
        Bugsnag.start(this)
    }

    fun isServiceRunning(serviceClass: Class<*>): Boolean {
        return try {
            val manager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // MAX_VALUE asks for the full list, and a match is by fully qualified class name; any
            // exception counts as not running.
            manager.getRunningServices(Integer.MAX_VALUE).any {
                it.service.className == serviceClass.name
            }
        } catch (err: Exception) { false }
    }

    fun initThreetenAbp() {
    }
}
