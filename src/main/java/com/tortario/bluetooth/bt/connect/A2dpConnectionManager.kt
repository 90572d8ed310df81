/*
 * Connects and disconnects A2DP devices and selects the active one by calling BluetoothA2dp
 * methods through reflection, and reports the results through a ConnectCallback.
 * requestProfileProxy must run first. The proxy arrives later in onServiceConnected and is kept in
 * a2dpProfile, which connect, disconnect, getActiveDevice and activateDevice all use. As a
 * BroadcastReceiver, the class also turns A2DP connection-state broadcasts into onDeviceConnected
 * and onDeviceDisconnected. onDiscoveryFinished signals that the proxy is ready, and onScanError
 * signals that it was lost.
 */
package com.tortario.bluetooth.bt.connect

import android.bluetooth.BluetoothA2dp
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.tortario.bluetooth.BluetoothCallbacks.ConnectCallback
import timber.log.Timber

class A2dpConnectionManager(
    private val context: Context,
    private val bluetoothAdapter: BluetoothAdapter,
    private val callback: ConnectCallback
) : BroadcastReceiver(), BluetoothProfile.ServiceListener {

    /**
     * Assigned only in onServiceConnected. It stays null until the proxy arrives, or if the proxy
     * is not a BluetoothA2dp.
     */
    private var a2dpProfile: BluetoothA2dp? = null

    fun connect(device: BluetoothDevice) {
        // A device that is already connected only becomes the active one. Otherwise connect is
        // invoked and the device is made active at once, without waiting for the
        // CONNECTION_STATE_CHANGED broadcast.
        val connected = isDeviceConnected(device)

        if (connected) {
            Timber.d("Device is already connected - setting as active")
            activateDevice(device)
        } else {
            Timber.d("Connecting to new device")
            val connect = BluetoothA2dp::class.java.getMethod("connect", BluetoothDevice::class.java)
            connect?.let {
                // Makes the reflected method callable regardless of Java access checks.
                it.isAccessible = true
                connect.invoke(a2dpProfile, device)
                activateDevice(device)
            }
        }
    }

    fun disconnect(device: BluetoothDevice) {
        // Does nothing while no proxy is held.
        a2dpProfile?.let {
            val disconnect = BluetoothA2dp::class.java.getMethod("disconnect", BluetoothDevice::class.java)
            disconnect?.let { disconnectMethod ->
                disconnectMethod.isAccessible = true
                disconnectMethod.invoke(it, device)
                Timber.d("Disconnected device")
            }
        }
    }

    fun getActiveDevice(): BluetoothDevice? {
        a2dpProfile?.let { profile ->
            val method = BluetoothA2dp::class.java.getMethod("getActiveDevice")
            method?.let {
                it.isAccessible = true
                // A null result, or any result that is not a BluetoothDevice, becomes null. A
                // device is reported through onDeviceFound, otherwise onDiscoveryStarted fires,
                // and the same value is returned.
                val device = it.invoke(profile) as? BluetoothDevice
                Timber.d("Current Active Device - ${device?.address}")
                device?.let {
                    callback.onDeviceFound(it)
                } ?: callback.onDiscoveryStarted()
                return device
            }
        }

        // Reached only when no proxy is held, and then no callback fires.
        return null
    }

    fun requestProfileProxy() {
        // The result arrives asynchronously in onServiceConnected, so the reflective methods need
        // that callback to have run first.
        bluetoothAdapter.getProfileProxy(context, this, BluetoothProfile.A2DP)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // The action and the extra keys are matched as literal strings, and other intents are
        // ignored.
        if (intent.action == "android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED") {
            // A missing state extra defaults to 0, which equals STATE_DISCONNECTED, so such an
            // intent takes the disconnected branch.
            val state = intent.getIntExtra("android.bluetooth.profile.extra.STATE", 0)
            val device = intent.getParcelableExtra<BluetoothDevice>("android.bluetooth.device.extra.DEVICE")

            when (state) {
                BluetoothProfile.STATE_CONNECTED -> {
                    device?.let {
                        callback.onDeviceConnected(it)
                    } ?: Timber.e("Connected event not properly handled for device")
                }
                BluetoothProfile.STATE_CONNECTING -> Timber.d("Connecting to device")
                BluetoothProfile.STATE_DISCONNECTING -> Timber.d("Disconnecting from device")
                BluetoothProfile.STATE_DISCONNECTED -> {
                    device?.let {
                        callback.onDeviceDisconnected(it)
                    } ?: Timber.e("Disconnected event not properly handled for device")
                }
                else -> Timber.e("Unhandled state code $state")
            }
        }
    }

    // Profile Proxy Interface Methods
    override fun onServiceConnected(profile: Int, proxy: BluetoothProfile?) {
        Timber.d("Callback: onServiceConnected")
        // A proxy of any other type leaves a2dpProfile null.
        a2dpProfile = proxy as? BluetoothA2dp
        callback.onDiscoveryFinished()
    }

    override fun onServiceDisconnected(profile: Int) {
        Timber.e("Bluetooth disabled")
        callback.onScanError()
    }

    // Helper Methods
    fun activateDevice(device: BluetoothDevice) {
        val setActiveDevice = BluetoothA2dp::class.java.getMethod("setActiveDevice", BluetoothDevice::class.java)
        setActiveDevice?.let {
            Timber.d("Setting new active device")
            it.isAccessible = true
            it.invoke(a2dpProfile, device)
            // Fires after setActiveDevice returns, for both the already-connected path and the
            // new-connection path of connect.
            callback.onDeviceFound(device)
        }
    }

    companion object {
        fun isDeviceConnected(device: BluetoothDevice): Boolean {
            val isConnectedMethod = device.javaClass.getMethod("isConnected")
            return isConnectedMethod?.let {
                // A null result from isConnected counts as false, and this inner return leaves the
                // function directly.
                return (it.invoke(device) ?: false) as Boolean
            } ?: false
        }
    }
}
