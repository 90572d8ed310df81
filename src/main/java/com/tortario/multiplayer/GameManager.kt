/*
 * Runs one local-network match, either as host or as joiner. Hosting binds a server socket on a
 * free port, advertises it through BonjourHelper, and starts a GameServer thread on that socket
 * once registration succeeds; joining resolves a discovered service if needed and starts a
 * GameClient thread. Each received line passes through readMessage into one of two StateFlows, and
 * sendMessage writes to whichever peer socket exists. startHosting or startDiscovery must run
 * before a restart flag turns true, because the restart handlers reuse the stored participant.
 */
package com.tortario.multiplayer

import javax.inject.Singleton
import javax.inject.Inject
import android.net.nsd.NsdServiceInfo
import com.tortario.multiplayer.bonjour.BonjourHelper
import com.tortario.multiplayer.bonjour.NsdServiceStatus
import com.tortario.multiplayer.model.Message
import com.tortario.multiplayer.model.Participant
import java.net.ServerSocket
import java.net.SocketException
import java.nio.charset.StandardCharsets
import kotlin.properties.Delegates
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

@Singleton
class GameManager @Inject constructor(private val bonjourHelper: BonjourHelper) {

    companion object {
        /**
         * Advertised as the service name of every hosted match.
         */
        private const val TCP_HOST_NAME = "Magic Caster Dueling"

        const val SCORE_TO_WIN = 3
        const val MIN_NUMBER_OF_SPELLS = 5

        /**
         * Keys for the service's TXT attributes set in startHosting; HOUSE_UNKNOWN is sent when
         * the participant has no house.
         */
        const val HOUSE = "house"
        const val HOUSE_UNKNOWN = "Unknown"
        const val WAND_TYPE = "wandtype"
        const val LEVEL = "level"
        const val FULL_NAME = "fullname"
        const val FIRST_NAME = "firstname"
    }

    private var serverSocket: ServerSocket? = null
    private var server: GameServer? = null
    private var client: GameClient? = null

    /**
     * Set by startHosting and startDiscovery; a restart triggered before either has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var participant: Participant

    /**
     * True while a disconnect is expected because a RequestDeclined was sent; GameServer reads it
     * to skip reporting ClientLost. It is cleared when hosting registers or a client starts.
     */
    internal var isErrorPartOfMessage = false

    /**
     * Only a change from false to true acts: tearDown resets this flag to false (which triggers
     * nothing), then hosting starts again with the stored participant. GameServer sets it to true
     * when a connected client drops.
     */
    internal var restartServer by Delegates.observable(false) { _, oldValue, newValue ->
        if (!oldValue && newValue) {
            tearDown()
            startHosting(participant)
        }
    }

    /**
     * Works like restartServer, but restarts discovery instead of hosting.
     */
    internal var restartDiscovery by Delegates.observable(false) { _, oldValue, newValue ->
        if (!oldValue && newValue) {
            tearDown()
            startDiscovery(participant)
        }
    }

    // region For the View
    private val _messagesFromClient = MutableStateFlow<Message?>(null)
    /**
     * Holds only the latest message; a message equal to the current value is not emitted again.
     */
    val messagesFromClient: StateFlow<Message?> = _messagesFromClient.asStateFlow()

    private val _messagesFromServer = MutableStateFlow<Message?>(null)
    val messagesFromServer: StateFlow<Message?> = _messagesFromServer.asStateFlow()

    private val _viewState = MutableStateFlow<ViewState>(ViewState.Default)
    val viewState: StateFlow<ViewState> = _viewState.asStateFlow()
    // endregion

    // region Setters
    internal fun setViewState(state: ViewState) {
        _viewState.value = state
    }
    // endregion

    // region For the View
    fun joinHost(status: NsdServiceStatus) {
        setViewState(ViewState.Loading(true))
        // A second join while a client exists is reported as an unknown error instead of replacing
        // that client.
        if (client == null) {
            initGameClient(status)
        } else {
            setViewState(ViewState.Error(ErrorType.Unknown))
        }
    }
    // endregion

    // region Discovery

    fun startDiscovery(participant: Participant) {
        this.participant = participant
        bonjourHelper.discoverServices()
    }

    fun stopDiscovery() {
        bonjourHelper.stopDiscovery()
    }

    // endregion

    // region Hosting

    fun startHosting(participant: Participant) {
        this.participant = participant
        val serviceInfo = NsdServiceInfo()
        serverSocket?.close()
        // Port 0 lets the system pick a free port, and that port is advertised in the service
        // record.
        val localPort = ServerSocket(0).also { serverSocket = it }.localPort

        serviceInfo.apply {
            this.port = localPort
            this.serviceName = TCP_HOST_NAME
            this.serviceType = "_magicCasterDueling._tcp"
            this.setAttribute(FULL_NAME, participant.name)
            this.setAttribute(FIRST_NAME, participant.firstname)
            this.setAttribute(LEVEL, participant.level.toString().toByteArray(Charsets.UTF_8).toString(StandardCharsets.US_ASCII))
            this.setAttribute(HOUSE, (participant.house ?: HOUSE_UNKNOWN).toByteArray(Charsets.UTF_8).toString(StandardCharsets.US_ASCII))
        }

        setViewState(ViewState.Loading(true))

        // On failure the socket is closed and cleared, so a later start binds a new one.
        bonjourHelper.registerService(serviceInfo, {
            isErrorPartOfMessage = false
            setViewState(ViewState.Loading(false))
            server = GameServer(this, serverSocket!!).also { it.start() }
        }, {
            setViewState(ViewState.Loading(false))
            serverSocket?.close()
            serverSocket = null
            setViewState(ViewState.Error(ErrorType.FailedToCreateService))
            Timber.tag("Bonjour")
                .e("failed to create service.")
        })
    }

    fun stopHosting() {
        // A GameServer blocked in accept on this socket ends with a SocketException.
        serverSocket?.close()
        bonjourHelper.unregisterService()
    }

    // endregion

    fun tearDown() {
        // The restart flags are reset first; setting them to false never triggers a restart.
        restartServer = false
        restartDiscovery = false
        serverSocket?.close()
        serverSocket = null
        tearDownServer()
        tearDownClient()
    }

    /**
     * A host receiving ExitedSession reports ClientLost, and a joiner receiving SessionEnded
     * reports ServerLost; every other pairing is ignored.
     */
    private fun checkForErrors(isServer: Boolean, message: Message) {
        when (message) {
            is Message.ExitedSession -> {
                if (isServer) {
                    setViewState(ViewState.Error(ErrorType.ClientLost))
                }
            }

            is Message.SessionEnded -> {
                if (!isServer) {
                    setViewState(ViewState.Error(ErrorType.ServerLost))
                }
            }

            else -> Unit
        }
    }

    internal fun readMessage(json: String) {
        // The role comes from whether a server exists: the host publishes to messagesFromClient,
        // the joiner to messagesFromServer.
        val isServer = server != null
        Timber.tag("Bonjour")
            .d("readingMessage: $json")
        val message = Message.fromJson(json)
        checkForErrors(isServer, message)
        if (isServer) {
            _messagesFromClient.value = message
        } else {
            _messagesFromServer.value = message
        }
    }

    fun sendMessage(message: Message, retryCount: Int = 0) {
        // The host's accepted client is tried first, then the joiner's connection; if neither
        // exists, the message is dropped without an error.
        val writer = server?.client?.writer ?: run {
            client ?: return
            val client = client?.client ?: return
            client.writer
        }

        CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
            val json = Message.toJson(message)
            // The flag stops GameServer from reporting ClientLost for this expected disconnect. It
            // is set before the write, as the peer may leave as soon as it reads the message.
            if (message is Message.RequestDeclined) {
                isErrorPartOfMessage = true
            }
            try {
                writer.println(json)
            } catch (e: SocketException) {
                Timber.tag("Bonjour").e("error sending message. trying again... $e")
                // Retries start at 0, so a message is tried up to four times, 500 ms apart, before
                // the failure is reported. Each retry runs in its own coroutine.
                if (retryCount >= 3) {
                    setViewState(ViewState.Error(ErrorType.Unknown))
                } else {
                    delay(500)
                    sendMessage(message, retryCount + 1)
                }
            }
            // This runs whether or not the write succeeded.
            if (message is Message.RequestDeclined) {
                tearDownClient()
            }
        }
    }

    /**
     * A service that is already resolved connects at once; otherwise resolution runs first, with
     * startGameClient as its success callback.
     */
    private fun initGameClient(status: NsdServiceStatus) {
        if (status.resolved) {
            startGameClient(status.info)
        } else {
            bonjourHelper.resolveService(
                status.info,
                ::startGameClient
            ) {
                setViewState(ViewState.Loading(false))
                setViewState(ViewState.Error(ErrorType.FailedToResolveService))
                Timber.tag("Bonjour")
                    .e("failed to join host.")
            }
        }
    }

    private fun startGameClient(info: NsdServiceInfo) {
        isErrorPartOfMessage = false
        setViewState(ViewState.Loading(false))
        // Set before the thread starts: its first act is to send the join request through it.
        GameClient(this@GameManager, info).also { client = it }.start()
    }

    private fun tearDownServer() {
        // Closing the socket makes the server's blocked read fail with a SocketException. Because
        // the socket is closed or the client is null by then, the server thread reports
        // ServiceUnregistered.
        server?.client?.socket?.close()
        server?.client = null
        server?.interrupt()
        server = null
    }

    private fun tearDownClient() {
        // Same order as tearDownServer, applied to the joining side's connection and thread.
        client?.client?.socket?.close()
        client?.client = null
        client?.interrupt()
        client = null
    }
}
