/*
 * Runs as a thread that connects to a service found through NSD, sends one join request and passes
 * each line from the server to GameManager. It keeps going until interrupted or the stream ends.
 * Failures become ViewState.Error states, and losing an open connection asks GameManager to
 * restart discovery through restartDiscovery.
 */
package com.tortario.multiplayer

import android.net.nsd.NsdServiceInfo
import com.tortario.multiplayer.model.Client
import com.tortario.multiplayer.model.Message
import java.io.IOException
import java.net.ConnectException
import java.net.Socket
import kotlin.properties.Delegates
import timber.log.Timber

class GameClient(
    private val gameManager: GameManager,
    private val serviceInfo: NsdServiceInfo
) : Thread() {

    internal var client: Client? = null
    /**
     * The observer runs on every assignment but asks for a restart only on a true to false change,
     * so a failure before any connection does not set the flag.
     */
    private var isConnected: Boolean by Delegates.observable(false) { _, oldValue, newValue ->
        if (oldValue && !newValue) {
            Timber.tag("Bonjour").d("restarting discovery...")
            gameManager.restartDiscovery = true
        }
    }

    override fun run() {
        super.run()
        try {

            while (currentThread().isInterrupted.not()) {

                // discovery
                if (gameManager.restartDiscovery) {
                    gameManager.restartDiscovery = false
                }

                // connecting
                if (client == null) {
                    // The Socket constructor connects at once and blocks; a refused connection
                    // throws ConnectException, which is handled below.
                    client = Client(Socket(serviceInfo.host, serviceInfo.port))
                    isConnected = true
                }

                // read server messages
                client?.apply {
                    while (currentThread().isInterrupted.not()) {

                        // The flag lives on the client, so the join request goes out once per
                        // connection.
                        if (hasRequestToJoinSent.not()) {
                            gameManager.sendMessage(Message.JoinRequest(gameManager.participant))
                            client?.hasRequestToJoinSent = true
                        }

                        // Blocks until a full line arrives; null means the server closed the
                        // stream.
                        var input = reader.readLine()

                        // not a message, trigger error
                        if (input == null) {
                            gameManager.setViewState(ViewState.Error(ErrorType.ServerLost))
                            // Interrupting ends both loops before the next read.
                            currentThread().interrupt()
                        } else {
                            gameManager.readMessage(input)
                            Timber.tag("Bonjour").d("fromServer: $input")
                        }
                    }
                }
            }
        } catch (e: ConnectException) {
            // This clause must stay before the IOException one, because ConnectException is a
            // subclass of it.
            gameManager.setViewState(ViewState.Error(ErrorType.FailedToConnectToService))
            Timber.tag("Bonjour").e("failed to connect to server.")
        } catch (e: IOException) {
            // After a successful connect, this change from true triggers the discovery restart
            // through the observer.
            isConnected = false
            if (gameManager.isErrorPartOfMessage.not()) {
                gameManager.setViewState(ViewState.Error(ErrorType.ServerLost))
            }
            Timber.tag("Bonjour").e("something went wrong with client thread: $e")
        }
    }
}
