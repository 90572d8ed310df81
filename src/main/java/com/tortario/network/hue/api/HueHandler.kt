/*
 * Wraps one streaming SDK instance that connects to a Hue bridge, reports connection progress and
 * plays colour sequences on its lights. init configures the SDK, registers the feedback handler
 * and starts a background connect; FeedbackMessageHandler then routes each message through
 * getHueConnectionState to onConnectionStatusUpdate. applyColors first calls startStreaming, which
 * also arms a timer job that calls stopStreaming, then turns lamp commands into per-channel
 * animations.
 */
package com.tortario.network.hue.api

import javax.inject.Singleton
import javax.inject.Inject
import android.app.Application
import android.content.Context
import com.lighting.huestream.Area
import com.lighting.huestream.AreaEffect
import com.lighting.huestream.Bridge
import com.lighting.huestream.Color
import com.lighting.huestream.Config
import com.lighting.huestream.ConstantAnimation
import com.lighting.huestream.FeedbackMessage
import com.lighting.huestream.HueStream
import com.lighting.huestream.PersistenceEncryptionKey
import com.lighting.huestream.SequenceAnimation
import com.philips.lighting.hue.sdk.wrapper.utilities.InitSdk
import com.tortario.common.ConsumableEvent
import com.tortario.common.StateFlowHolder
import com.tortario.common.utils.Utils
import com.tortario.network.elder.model.CommandSmartlamp
import java.time.LocalDateTime
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@Singleton
class HueHandler @Inject constructor(app: Application) : StateFlowHolder() {
    sealed class HueStatus {
        object Default : HueStatus()
        object Start : HueStatus()
        object Complete : HueStatus()
        object BridgeSaved: HueStatus()
        object PressPushToLink :HueStatus()
        object PushToLinkPressed : HueStatus()
        data class Error(val message: String) : HueStatus()
    }

    private val context: Context = app.applicationContext

    /**
     * Auto-stop timer from startStreaming; stopStreaming clears it only while the bridge is
     * streaming.
     */
    private var timerJob: Job? = null
    /**
     * Matched by exact string, so only the six-digit form counts as black.
     */
    private val blackColor = "000000"
    private val whiteColor = "FFFFFF"

    private val messageHandler by lazy { FeedbackMessageHandler(this) }
    /**
     * Re-read from the stream on each access, so it reflects whichever bridge is loaded at that
     * moment.
     */
    private val bridge: Bridge get() = hueStream.GetLoadedBridge()
    private val hueStream: HueStream

    /**
     * While null, statuses from feedback messages are dropped.
     */
    internal var onConnectionStatusUpdate: ((ConsumableEvent<HueStatus>) -> Unit)? = null

    /**
     * A null message or any unlisted id yields Default.
     */
    fun getHueConnectionState(message: FeedbackMessage?) = ConsumableEvent(when (message?.GetId()) {
        FeedbackMessage.Id.ID_USERPROCEDURE_STARTED -> HueStatus.Start
        FeedbackMessage.Id.ID_USERPROCEDURE_FINISHED -> HueStatus.Complete
        FeedbackMessage.Id.ID_PRESS_PUSH_LINK -> HueStatus.PressPushToLink
        FeedbackMessage.Id.ID_FINISH_AUTHORIZING_AUTHORIZED -> HueStatus.PushToLinkPressed

        FeedbackMessage.Id.ID_BRIDGE_NOT_FOUND,
        FeedbackMessage.Id.ID_DONE_ABORTED,
        FeedbackMessage.Id.ID_INVALID_MODEL,
        FeedbackMessage.Id.ID_INVALID_VERSION -> HueStatus.Error(message.GetUserMessage().orEmpty())

        FeedbackMessage.Id.ID_DONE_COMPLETED,
        FeedbackMessage.Id.ID_SELECT_GROUP -> HueStatus.Default
        else -> HueStatus.Default
    },)

    init {
        InitSdk.setApplicationContext(context)
        val config = Config("MCWAndroid", "MCWAndroid", PersistenceEncryptionKey("PERSISTENCE_KEY_PLACEHOLDER"))
        config.GetAppSettings().SetBridgeFileName("${context.filesDir}/huebridges.json")
        // Connecting does not start streaming; startStreaming calls Start itself.
        config.GetAppSettings().SetAutoStartAtConnection(false)
        hueStream = HueStream(config).also {
            // Registered before the background connect so that connect's feedback is handled.
            it.RegisterFeedbackHandler(messageHandler)
            it.ConnectBridgeBackgroundAsync()
        }
    }

    suspend fun connect(connectToNewBridge: Boolean): Bridge {
        withContext(Dispatchers.IO) {
            // Reconnects the loaded bridge only when it is connected and connectToNewBridge is
            // false; every other case runs ConnectNewBridge.
            if (bridge.IsConnected() && !connectToNewBridge) {
                hueStream.ConnectBridge()
            } else {
                hueStream.ConnectNewBridge()
            }
        }
        // Read after the connect call returns, so it is the bridge loaded by then.
        return bridge
    }

    suspend fun connectWithIp(ip: String): Bridge {
        withContext(Dispatchers.IO) {
            hueStream.ConnectBridgeManualIp(ip)
        }
        return bridge
    }

    suspend fun abortConnection() = withContext(Dispatchers.IO) {
        hueStream.AbortConnecting()
    }

    fun connectInBackground() {
        if (!bridge.IsConnected())
            hueStream.ConnectBridgeBackgroundAsync()
    }

    fun selectGroup(id: String) {
        bridge.SelectGroup(id)
    }

    fun stopStreaming() {
        // When not streaming nothing happens, so a pending timer job keeps running.
        if (hueStream.IsBridgeStreaming()) {
            hueStream.Stop()
            timerJob?.cancel()
            timerJob = null
        }
    }

    private fun startStreaming() {
        // Start runs only if not already streaming, but the timer is replaced either way.
        if (!hueStream.IsBridgeStreaming()) {
            hueStream.Start()
        }
        timerJob?.cancel()
        timerJob = null
        // Each tick of Utils.flowTimer calls stopStreaming, which cancels this job when the bridge
        // is streaming.
        timerJob = CoroutineScope(Dispatchers.Default).launch{
            Utils.flowTimer(
                0.milliseconds,
                2.minutes
            ).map { LocalDateTime.now() }
                .onEach {
                    stopStreaming()
                }.launchIn(this)
        }
        timerJob?.start()
    }

    // Parses a hex colour, either RRGGBB or AARRGGBB
    private fun getRgb(lamp: String): Color {
        // Six digits are read as RRGGBB scaled to 0..1: "FF8000" gives r 1.0, g 128/255 ≈ 0.502, b
        // 0.0.
        return if (lamp.length == 6) {
            Color(
                lamp.substring(0, 2).toInt(16) / 255.0,
                lamp.substring(2, 4).toInt(16) / 255.0,
                lamp.substring(4, 6).toInt(16) / 255.0
            )
        } else {
            // Other lengths are read as AARRGGBB: "80FF0000" gives r 1.0, g 0.0, b 0.0, alpha ≈
            // 0.502; strings shorter than eight or with non-hex pairs throw.
            Color(
                lamp.substring(2, 4).toInt(16) / 255.0,
                lamp.substring(4, 6).toInt(16) / 255.0,
                lamp.substring(6, 8).toInt(16) / 255.0,
                lamp.substring(0, 2).toInt(16) / 255.0
            )
        }
    }

    /**
     * Appends exactly one step per channel for each recognised command, keeping the three
     * sequences aligned; unrecognised commands add nothing.
     */
    fun applyColors(commands: List<CommandSmartlamp>) {
        startStreaming()
        val area = AreaEffect("mcw-android", 0L)
        val animationRed = SequenceAnimation()
        val animationGreen = SequenceAnimation()
        val animationBlue = SequenceAnimation()
        // Last colour set by a white or non-black command; a "delay" step holds it.
        var rgb = getRgb(whiteColor)
        commands.forEachIndexed { index, commandSmartlamp ->
            val delaySequence = commandSmartlamp.duration * 1000.0
            when (commandSmartlamp.command) {
                "resetsmartlights" -> {
                    rgb = getRgb(whiteColor)
                    animationRed.Append(ConstantAnimation(rgb.r))
                    animationGreen.Append(ConstantAnimation(rgb.g))
                    animationBlue.Append(ConstantAnimation(rgb.b))
                }

                "turnonsmartlights" -> {
                    rgb = getRgb(whiteColor)
                    // The final command gets a step with no length argument, unlike earlier ones.
                    if (index == commands.size - 1) {
                        animationRed.Append(ConstantAnimation(rgb.r))
                        animationGreen.Append(ConstantAnimation(rgb.g))
                        animationBlue.Append(ConstantAnimation(rgb.b))
                    } else {
                        animationRed.Append(ConstantAnimation(rgb.r, delaySequence))
                        animationGreen.Append(ConstantAnimation(rgb.g, delaySequence))
                        animationBlue.Append(ConstantAnimation(rgb.b, delaySequence))
                    }
                }

                "changeled", "tintsmartlights" -> {
                    if (commandSmartlamp.color != blackColor) {
                        rgb = getRgb(commandSmartlamp.color)
                        if (index == commands.size - 1) {
                            animationRed.Append(ConstantAnimation(rgb.r))
                            animationGreen.Append(ConstantAnimation(rgb.g))
                            animationBlue.Append(ConstantAnimation(rgb.b))
                        } else {
                            animationRed.Append(ConstantAnimation(rgb.r, delaySequence))
                            animationGreen.Append(ConstantAnimation(rgb.g, delaySequence))
                            animationBlue.Append(ConstantAnimation(rgb.b, delaySequence))
                        }
                    } else {
                        // Black appends zero steps without updating rgb, so a following "delay"
                        // holds the earlier colour.
                        animationRed.Append(ConstantAnimation(0.0, delaySequence))
                        animationGreen.Append(ConstantAnimation(0.0, delaySequence))
                        animationBlue.Append(ConstantAnimation(0.0, delaySequence))
                    }
                }

                "delay" -> {
                    // Example: changeled "FF0000" for 2, delay for 1, then turnoffsmartlights
                    // gives red steps 1.0 for 2000, 1.0 for 1000, then 0.0.
                    animationRed.Append(ConstantAnimation(rgb.r, delaySequence))
                    animationGreen.Append(ConstantAnimation(rgb.g, delaySequence))
                    animationBlue.Append(ConstantAnimation(rgb.b, delaySequence))
                }

                "turnoffsmartlights" -> {
                    // Leaves rgb unchanged, so a later "delay" brings back the colour from before
                    // the turn-off.
                    animationRed.Append(ConstantAnimation(0.0))
                    animationGreen.Append(ConstantAnimation(0.0))
                    animationBlue.Append(ConstantAnimation(0.0))
                }
            }
        }

        area.AddArea(Area.getAll())
        area.SetColorAnimation(animationRed, animationGreen, animationBlue)
        // Adding and enabling happen while the mixer is locked, so it sees the effect only after
        // both.
        hueStream.LockMixer()
        hueStream.AddEffect(area)
        area.Enable()
        hueStream.UnlockMixer()
    }
}
