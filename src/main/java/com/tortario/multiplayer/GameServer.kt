package com.tortario.multiplayer

import com.tortario.multiplayer.model.Client
import java.io.EOFException
import java.io.IOException
import java.net.ServerSocket
import java.net.SocketException
import kotlin.properties.Delegates
import timber.log.Timber

/**
 * Thread that accepts one client at a time on the registered socket and forwards each line to
 * GameManager.
 */
class GameServer(
    private val gameManager: GameManager,
    private val serverSocket: ServerSocket
) : Thread() {

    /**
     * Only a true-to-false change, from an IOException, asks GameManager to restart hosting.
     */
    private var isConnected: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue && !newValue) {
            Timber.tag("Bonjour")
                .d("restarting server...")
            gameManager.restartServer = true
        }
    }

    internal var client: Client? = null

    override fun run() {
        try {
            Timber.tag("Bonjour")
                .d("server socket created. Awaiting connection..")

            // Clears a leftover restart request so a later one triggers again.
            if (gameManager.restartServer) {
                gameManager.restartServer = false
            }

            while (!currentThread().isInterrupted) {
                if (client == null) {
                    // Set before accept blocks, so a later IOException counts as a true-to-false
                    // change.
                    isConnected = true
                    client = Client(serverSocket.accept())
                }

                while (true) {
                    // Re-read each time so a teardown that clears the client ends this loop
                    val clientSocket = client ?: break
                    clientSocket.reader.readLine()?.let { fromClient ->
                        gameManager.readMessage(fromClient)
                        Timber.tag("Bonjour")
                            .d("fromClient: $fromClient")
                    } ?: throw EOFException("the client closed the connection")
                }
            }
        } catch (e: SocketException) {
            // SocketException is caught before its parent IOException, for example when the server
            // socket closes during accept or a teardown closes the client socket. A reset while
            // reading from a client whose socket is still open counts as a lost client.
            if (client?.socket?.isClosed != false) {
                gameManager.setViewState(ViewState.Error(ErrorType.ServiceUnregistered))
            } else {
                val isExpected = gameManager.isErrorPartOfMessage
                isConnected = false
                if (!isExpected) {
                    gameManager.setViewState(ViewState.Error(ErrorType.ClientLost))
                }
            }
            Timber.tag("Bonjour")
                .e("something went wrong with server thread: $e")
        } catch (e: IOException) {
            // Read before the restart below, whose registration clears the flag for the next client.
            val isExpected = gameManager.isErrorPartOfMessage
            isConnected = false
            if (!isExpected) {
                gameManager.setViewState(ViewState.Error(ErrorType.ClientLost))
            }
            Timber.tag("Bonjour")
                .e("something went wrong with server thread: $e")
        }
    }
}
