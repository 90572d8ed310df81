/*
 * Wraps one connected socket with text reader and writer streams and a join-request flag.
 */
package com.tortario.multiplayer.model

import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.PrintWriter
import java.net.Socket

data class Client(
    val socket: Socket
) {
    var hasRequestToJoinSent: Boolean = false
    val reader: BufferedReader = BufferedReader(InputStreamReader(socket.getInputStream()))
    /**
     * Autoflush sends each println at once.
     */
    val writer: PrintWriter = PrintWriter(socket.getOutputStream(), true)
}
