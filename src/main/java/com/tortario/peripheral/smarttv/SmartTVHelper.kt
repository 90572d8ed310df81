/*
 * Sends one UDP broadcast datagram on the local Wi-Fi subnet to port 8888, carrying a
 * colon-separated text message built from a spell name, a house and a patronus. The constructor
 * gets the WifiManager and acquires a multicast lock once, and the lock is kept for the object's
 * lifetime. sendSpell works out the subnet broadcast address from DHCP info, builds the message,
 * and sends it on a new socket that is closed in finally.
 */
package com.tortario.peripheral.smarttv

import android.app.Application
import android.content.Context
import android.net.wifi.WifiManager
import com.tortario.network.elder.model.House
import com.tortario.network.elder.model.Patronus
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.util.Locale
import javax.inject.Inject
import timber.log.Timber

class SmartTVHelper @Inject constructor(application: Application) {

    companion object {
        private const val DEFAULT_PATRONUS = "Deer"
        private const val WAIT_TIME_MS = 1000
    }

    private var wifiManager: WifiManager = application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    init {
        val lock = wifiManager.createMulticastLock("multicastLock")
        lock.acquire()
    }

    private fun getBroadCastAddress(): InetAddress? {
        val dhcpInfo = wifiManager.dhcpInfo ?: run {
            Timber.d("Could not get dhcp info")
            return null
        }

        // Keep the network part of the local address and set all host bits
        val broadCast = dhcpInfo.ipAddress and dhcpInfo.netmask or dhcpInfo.netmask.inv()
        val quads = ByteArray(4)
        // DhcpInfo stores the address with the lowest byte first
        for (k in 0..3) {
            quads[k] = (broadCast shr k * 8 and 0xFF).toByte()
        }
        return InetAddress.getByAddress(quads)
    }

    /**
     * Any exception is printed and swallowed, so callers get no failure signal. For example,
     * "Expecto Patronum", RAVENCLAW and "Silver Doe" become
     * "spell:ExpectoPatronum:ravenclaw:SilverDoe". An empty label falls back to Deer, and UNKNOWN
     * falls back to gryffindor.
     */
    fun sendSpell(spellName: String, house: House, patronus: Patronus) {
        Timber.d("Starting broadcast")
        var socket: DatagramSocket? = null
        try {
            val broadcastAddress = getBroadCastAddress()
            val patronusName = patronus.label
                .ifEmpty { DEFAULT_PATRONUS }
            val houseName = if (house != House.UNKNOWN)
                house.name.lowercase(Locale.ROOT) else
                House.GRYFFINDOR.toString().lowercase(Locale.ROOT)

            val message =
                "spell:${spellName.replace(" ", "")}:$houseName:${patronusName.replace(" ", "")}".toByteArray()
            Timber.d("Sending message = %s", message)

            socket = DatagramSocket()
            socket.broadcast = true
            socket.soTimeout = WAIT_TIME_MS
            socket.send(
                DatagramPacket(message, message.size, broadcastAddress, 8888)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (socket != null && !socket.isClosed) {
                socket.close()
            }
            Timber.d("Ending broadcast")
        }
    }

}
