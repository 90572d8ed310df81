/*
 * Sends LifX commands over the local network as one UDP datagram to port 56700 of the given host.
 * changeLightColor first writes the hue, saturation, brightness and transition fields into
 * companion properties that every instance shares. It then appends them to the fixed header and
 * kelvin value and turns that hex text into bytes with LifXUtils. changeLightStatus sends a
 * complete hex message, such as the power constants, unchanged. Both open a new socket on each
 * call, close it in finally and return a LightResults value instead of throwing.
 */
package com.tortario.peripheral.lifx

import com.tortario.peripheral.PeripheralDevicesService
import com.tortario.peripheral.models.HSVColor
import java.io.IOException
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import javax.inject.Inject

/**
 * A group of orders that have to be implemented on the LifX smart lights by using the LAN.
 */
class LifXLanOrders @Inject constructor() {

    companion object {
        private var HUE = ""
        //Minimum Saturation = 0000
        //Maximum Saturation = FFFF
        private var SATURATION = "FFFF"
        //Minimum Brightness = 0000
        //Maximum Brightness = FFFF
        private var BRIGHTNESS = "FFFF"
        //HEX in Little Endian for milliseconds
        private var TRANSITION_MILLISECONDS = "00000000"

        private const val HEADER = "31000034000000000000000000000000000000000000000000000000000000006600000000"
        //Starting point for the color temperature
        private const val KELVIN = "AC0D"

        const val POWER_OFF_MESSAGE = "2A0000340000000000000000000000000000000000000000000000000000000075000000000000040000"
        const val POWER_ON_MESSAGE = "2A0000340000000000000000000000000000000000000000000000000000000075000000FFFF00040000"

        private const val LIFX_PORT = 56700
    }

    private val lifXUtils = LifXUtils()

    fun changeLightColor(hsvColor: HSVColor, host: String, milliseconds: Long): PeripheralDevicesService.LightResults {
        var socket: DatagramSocket? = null
        HUE = hsvColor.hue
        // The Long is narrowed to Int before it becomes hex text, so 1500 ms becomes "5dc".
        val millisecondsHex = Integer.toHexString(milliseconds.toInt())

        // Saturation and brightness are all or nothing: any string other than "0", such as "50",
        // gives FFFF.
        SATURATION = if(hsvColor.saturation == "0") "0000" else "FFFF"
        BRIGHTNESS = if(hsvColor.brightness != "0") "FFFF" else "0000"

        // The field is four bytes: the two low bytes, little endian, then two zero bytes.
        TRANSITION_MILLISECONDS = lifXUtils.convertToLEndian(millisecondsHex) + "0000"

        // Any exception raised while building or sending the packet is caught here and returned as
        // Error.
        return try{
            val hexByteArray =
                lifXUtils.hexStringToByteArray(HEADER + HUE + SATURATION + BRIGHTNESS + KELVIN + TRANSITION_MILLISECONDS)

            val address =
                InetAddress.getByName(host)
            socket =
                DatagramSocket()
            // Broadcast is enabled so that host may also be a broadcast address.
            socket.broadcast = true

            val packet = DatagramPacket(
            hexByteArray, hexByteArray.size,
                address,
                LIFX_PORT
            )

            socket.send(packet)
            PeripheralDevicesService.LightResults.Success("Change applied")

        } catch (e: Exception) {
            e.printStackTrace()
            PeripheralDevicesService.LightResults.Error(e)
        } finally {
            socket?.close()
        }
    }

    fun changeLightStatus(status: String, host: String): PeripheralDevicesService.LightResults {
        var socket: DatagramSocket? = null
        // Only IOException is caught here, and a failed host lookup counts as one. Other
        // exceptions propagate, though finally still closes any socket.
        return try {
            val hexByteArray = lifXUtils.hexStringToByteArray(status)

            val address =
                InetAddress.getByName(host)
            socket =
                DatagramSocket()
            socket.broadcast = true

            val packet = DatagramPacket(
                hexByteArray, hexByteArray.size,
                address,
                LIFX_PORT
            )
            socket.send(packet)
            PeripheralDevicesService.LightResults.Success("Change applied")
        } catch (e: IOException) {
            e.printStackTrace()
            PeripheralDevicesService.LightResults.Error(e)
        } finally {
            socket?.close()
        }
    }
}
