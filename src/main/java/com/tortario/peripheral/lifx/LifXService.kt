/*
 * Finds devices on the local Wi-Fi network by broadcasting one fixed UDP message and collecting
 * every reply until the socket times out. getDevices works out the subnet broadcast address from
 * the WifiManager's DHCP info and sends the message to port 56700. It then passes the still-open
 * socket to receiveResponse, which turns each reply into a LanDevice in the shared lifXHosts list.
 * The socket is closed only in getDevices' finally block, after receiving ends.
 */
package com.tortario.peripheral.lifx

import android.net.wifi.WifiManager
import com.tortario.peripheral.models.LanDevice
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import timber.log.Timber

class LifXService(private val wifiM: WifiManager) {

    /**
     * Shared result list: receiveResponse appends to it, and getDevices returns this same
     * instance.
     */
    private val lifXHosts = arrayListOf<LanDevice>()

    private val lifXUtils = LifXUtils()

    companion object {
        // Read timeout for each receive; the loop in receiveResponse ends only when no reply
        // arrives for this long.
        private const val LIFX_WAIT_TIME_MS = 5000
        private const val LIFX_PORT = 56700
        private const val GET_SERVICE_MESSAGE =
            "240000347B00000000000000000000000000000000000164000000000000000017000000"
    }

    // Builds the subnet broadcast address from the DHCP info (bytes in little endian order)
    @Throws(UnknownHostException::class)
    private fun getBroadcastAddress(): InetAddress? {
        val dhcp = wifiM.dhcpInfo
        if (dhcp == null) {
            Timber.d("Could not get dhcp info")
            return null
        }
        val broadcast = dhcp.ipAddress and dhcp.netmask or dhcp.netmask.inv()
        val quads = ByteArray(4)
        for (k in 0..3) {
            // Byte k comes from bits 8k to 8k+7, lowest first, so the low byte of the
            // little-endian int becomes quads[0].
            quads[k] = (broadcast shr k * 8 and 0xFF).toByte()
        }
        return InetAddress.getByAddress(quads)
    }


    // Gets the list of LifX device hosts on the current wireless network
    fun getDevices() : ArrayList<LanDevice> {
        Timber.d("Start: LifX Discovery")
        var dsoc: DatagramSocket? = null
        try {
            val broadcast = getBroadcastAddress()
            val sendData = lifXUtils.hexStringToByteArray(GET_SERVICE_MESSAGE)
            dsoc = DatagramSocket()
            // Broadcast must be enabled to send to the broadcast address, and the timeout is what
            // lets receiveResponse's loop finish.
            dsoc.broadcast = true
            dsoc.soTimeout = LIFX_WAIT_TIME_MS
            val dpkt = DatagramPacket(sendData, sendData.size, broadcast, LIFX_PORT)
            dsoc.send(dpkt)
            receiveResponse(dsoc)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (dsoc != null && !dsoc.isClosed) {
                dsoc.close()
            }
        }
        Timber.d("Done: LifX Discovery")

        return lifXHosts
    }


    @Throws(IOException::class)
    fun receiveResponse(dsoc: DatagramSocket) {
        val resp = ByteArray(1024)
        try {
            // Ends only when receive throws SocketTimeoutException; any other IOException goes to
            // the caller.
            while (true) {
                val pkt = DatagramPacket(resp, resp.size)
                dsoc.receive(pkt)
                val latestSocket = pkt.socketAddress as InetSocketAddress
                val ip = latestSocket.address.hostAddress ?: ""

                val utils = LifXUtils()
                // The target is read from offset 8 of the reply: 8 bytes when the tagged bit is
                // set, otherwise 6. It is then hex-encoded in lower case as the id.
                val target = LFXBinaryTargetID.getDeviceTargetIDWithData(
                    utils.getTargetFromMessageData(pkt.data)
                )
                val protocol = lifXUtils.getProtocolFromMessageData(pkt.data)

                val id = LFXByteUtils.byteArrayToHexString(target.getDeviceBytes()).lowercase()

                // The buffer is reused, so only the received length is read and trim drops padding.
                val data = String(pkt.data, 0, pkt.length).trim { it <= ' ' }

                // Adds one entry per reply, so a device that answers twice is listed twice.
                lifXHosts.add(LanDevice(data = data, id = id, protocol = protocol, ip = ip))
            }
        } catch (e: SocketTimeoutException) {
            Timber.d("Receive timed out")
        }
    }
}
