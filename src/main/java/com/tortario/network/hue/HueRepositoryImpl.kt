/*
 * Stores the paired Hue bridge and the entertainment area id in a session store, and turns bridge
 * data into the app's device list. It also starts bridge connections and drives them through
 * HueHandler, and creates entertainment areas and light state changes through HueApi.
 * findAndConnectToBridge hooks the handler's status callback for the life of one connect attempt
 * and saves the bridge once it is connected. syncEntertainmentArea may first pass the bridge's
 * lights through getLights, then calls updateEntertainmentArea, which builds or rebuilds the area.
 * The area id it gets back is saved and selected as the streaming group. Work started by the
 * fire-and-forget methods runs in new IO scopes, and errors there are printed, not returned.
 */
package com.tortario.network.hue

import com.tortario.common.ConsumableEvent
import com.tortario.common.session.SessionStore
import com.tortario.network.ElderDevice
import com.tortario.network.Group
import com.tortario.network.elder.model.CommandSmartlamp
import com.tortario.network.hue.api.HueApi
import com.tortario.network.hue.api.HueHandler
import com.tortario.network.hue.model.DataItem
import com.tortario.network.hue.model.HueBridge
import com.tortario.network.hue.model.HueColor
import com.tortario.network.hue.model.HueData
import com.tortario.network.hue.model.HueEntertainmentArea
import com.tortario.network.hue.model.HueEntertainmentAreaPostResponse
import com.tortario.network.hue.model.HueMetadata
import com.tortario.network.hue.model.HueResponse
import com.tortario.network.hue.model.HueStateBody
import com.tortario.network.hue.model.LightStatus
import com.tortario.network.hue.model.Locations
import com.tortario.network.hue.model.PositionsItem
import com.tortario.network.hue.model.Service
import com.tortario.network.hue.model.ServiceLocationsItem
import com.tortario.network.hue.model.StreamProxy
import com.tortario.network.hue.model.XYColor
import com.tortario.network.model.Enterprise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Bridge and area id persist in SessionStore under the companion keys, so they outlive this
 * instance; hueHandler holds the live connection and the status callback.
 */
internal class HueRepositoryImpl constructor(
    internal val hueApi: HueApi,
    private val store: SessionStore,
    internal val hueHandler: HueHandler
) : HueRepository {


    override fun getBridge(): HueBridge? {
        return store.getObject(KEY_HUE_BRIDGE, HueBridge::class.java)
    }

    override fun saveBridge(bridge: HueBridge) {
        store.putObject(KEY_HUE_BRIDGE, bridge)
    }

    override fun removeBridge() {
        store.remove(KEY_HUE_BRIDGE)
    }

    /**
     * An empty string means no area has been created yet; syncEntertainmentArea and
     * updateEntertainmentArea both branch on it.
     */
    override fun getEntertainmentAreaId(): String {
        return store.getString(ENTERTAINMENT_AREA_ID, "") ?: ""
    }

    override fun saveEntertainmentAreaId(id: String) {
        store.putString(ENTERTAINMENT_AREA_ID, id)
    }

    override fun getLights(): Flow<List<ElderDevice>> {
        // combine emits only after both sources have emitted once, then again on each new value
        // from either. Each light becomes one device (LightsMappingCollector); its owning
        // device's entertainment service becomes the group's entertainment id.
        return LightsMappingFlow(combine(hueApi.getDevices(), hueApi.getLights()) { devices, lights ->
            LightsCombiner()(devices, lights)
        }, this)
    }

    /**
     * True only when the archetype contains "plug"; a null light, metadata or archetype gives
     * false.
     */
    internal fun isPlugLight(hueLight: DataItem?): Boolean =
        hueLight?.metadata?.archetype?.contains(PLUG_TYPE) == true

    internal fun isPlugDevice(device: HueData?): Boolean =
        device?.productData?.product_archetype?.contains(PLUG_TYPE) == true

    /**
     * False both when no bridge is stored and when the stored bridge has a null or empty client
     * key.
     */
    override fun isHueSecretKeyAdded(): Boolean = getBridge()?.clientKey?.isNotEmpty() == true

    override fun checkConnectionAndConnect() {
        hueHandler.connectInBackground()
    }

    /**
     * Returns at once; the abort runs later in a new scope that nothing cancels or awaits.
     */
    override fun abortBridgeConnection() {
        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Default) {
                hueHandler.abortConnection()
            }
        }
    }

    override fun applyColorEffects(list: List<CommandSmartlamp>) {
        hueHandler.applyColors(list)
    }


    @ExperimentalCoroutinesApi
    override fun findAndConnectToBridge(
        ip: String?,
        connectToNewBridge: Boolean
    ): Flow<ConsumableEvent<HueHandler.HueStatus>> = channelFlow {
        // The callback is set before connecting, so statuses raised during connect reach the
        // collector; trySend does not suspend, so the handler's thread is never blocked.
        hueHandler.onConnectionStatusUpdate = {
            trySend(it)
        }

        try {
        withContext(Dispatchers.IO) {
            BridgeConnector(this@HueRepositoryImpl).connect(ip, connectToNewBridge)
        }.run {
            // The IsConnected, GetId and other calls inside run act on the value connect returns;
            // BridgeSaved is sent only after the bridge is stored.
            if (IsConnected()) {
                //Bridge is connected, we can save it for future use
                val hueBridge = HueBridge(
                    GetId(),
                    GetIpAddress(),
                    clientKey = GetClientKey(),
                    username = GetUser(),
                    name = GetName()
                ).also { saveBridge(it) }
                Timber.d("bridge saved: ${hueBridge.name}")
                send(ConsumableEvent(HueHandler.HueStatus.BridgeSaved))
            }
        }
        } finally {
        // Cleared once connect returns, throws or is cancelled, so that later status updates are
        // not sent into this finished flow.
        hueHandler.onConnectionStatusUpdate = null
        }
    }


    override fun syncEntertainmentArea(
        lights: List<ElderDevice>,
        onSuccess: (List<ElderDevice>) -> Unit
    ) {
        // Does nothing, and never calls onSuccess, unless at least one HUE device is given and a
        // bridge is stored.
        val hueActiveDevices = lights.filter { it.enterprise == Enterprise.HUE }
        if (hueActiveDevices.isNotEmpty() && getBridge() != null)
            CoroutineScope(Dispatchers.IO).launch {
                val result =
                    if (getEntertainmentAreaId().isEmpty())
                        getLights()
                            .map { bridgeLights ->
                                val bridgeLightIds = bridgeLights.map { it.id }
                                // Keeps every non-HUE device, but drops HUE devices whose
                                // id the bridge no longer reports. This runs only while no
                                // area id is stored.
                                lights.filter { it !in hueActiveDevices || it.id in bridgeLightIds }
                            }
                            .transform { emitAll(updateEntertainmentArea(it)) }
                    else
                        updateEntertainmentArea(lights)

                // onSuccess runs once per emitted list; on an error the stack trace is printed and
                // onSuccess is not called for that failure.
                result
                    .flowOn(Dispatchers.IO)
                    .onEach {
                        onSuccess(it)
                    }.catch {
                        it.printStackTrace()
                    }.launchIn(this)
            }
    }

    /**
     * Returns the same devices reordered and flagged after the area request answers; the list is
     * emitted even when no area id comes back.
     */
    override fun updateEntertainmentArea(devices: List<ElderDevice>): Flow<List<ElderDevice>> {
        val allDevices = devices.toMutableList()
        // Takes at most 10 devices that have an entertainment id and an active group, marks each
        // as added to the Hue group and removes it from allDevices. For example, A active, B
        // inactive and C active gives activeDevices [A, C] and leaves allDevices as [B].
        val activeDevices = allDevices
            .filter { !(it.group?.hueEntertainmentId.isNullOrEmpty()) && it.group?.isGroupActive == true }
            .take(10)
            .map { it.also { it.group?.isAddedToHueGroup = true } }
            .also {
                it.forEach { device ->
                    allDevices.removeIf { listedDevices -> listedDevices.id == device.id }
                }
            }

        // The chosen devices are appended at the end, so [B] becomes [B, A, C].
        allDevices.addAll(activeDevices)

        val metadata = HueMetadata(name = "Magic Caster Wand")
        val locations = Locations(
            activeDevices.map {
                // Each chosen device adds one entertainment service, all placed at the same centre
                // position of 0.5 on every axis.
                ServiceLocationsItem(
                    Service("entertainment", it.group?.hueEntertainmentId ?: ""),
                    listOf(PositionsItem(x = 0.5f, y = 0.5f, z = 0.5f))
                )
            }
        )

        val entertainmentArea = HueEntertainmentArea(
            metadata,
            StreamProxy("auto"),
            locations,
            "entertainment_configuration",
            "other"
        )

        // With a stored id, the existing area is fetched first, and a create request follows each
        // value the fetch emits and also follows a failed fetch.
        val requestEntertainmentAreaFlow: Flow<HueEntertainmentAreaPostResponse> =
            if (getEntertainmentAreaId().isEmpty())
                hueApi.createEntertainmentArea(entertainmentArea)
            else
                hueApi.getEntertainmentArea(getEntertainmentAreaId())
                    .transform {
                        emitAll(hueApi.createEntertainmentArea(entertainmentArea))
                    }.catch {
                        emitAll(hueApi.createEntertainmentArea(entertainmentArea))
                    }


        // Only the rid of the first data item in the response is used; a missing or empty response
        // gives an empty id.
        return requestEntertainmentAreaFlow
            .map { response -> response.data?.firstOrNull()?.rid.orEmpty() }
            .map { areaId ->
                // The new area is also the group the stream plays to.
                if (areaId.isNotEmpty()) {
                    hueHandler.selectGroup(areaId)
                    saveEntertainmentAreaId(areaId)
                }
                allDevices
            }
    }

    /**
     * Sends the request and returns at once in a new IO scope; failures are only printed.
     */
    override fun manageLight(status: HueLightStatus) {
        when (status) {
            is HueLightStatus.Off -> changeLightStatus(
                status.id,
                HueStateBody(
                    LightStatus(false),
                    duration = status.duration
                )
            )
            is HueLightStatus.On -> changeLightStatus(
                status.id,
                HueStateBody(LightStatus(true), duration = status.duration)
            )
            is HueLightStatus.ChangeColor -> {
                // When no color is given, the fixed XY value here is used and the light is also
                // turned on.
                val hueColor = status.color ?: XYColor(0.3227F, 0.3290F)
                changeLightStatus(
                    status.id,
                    HueStateBody(
                        LightStatus(true),
                        color = HueColor(hueColor),
                        duration = status.duration
                    )
                )
            }
        }.flowOn(Dispatchers.IO)
            .catch { it.printStackTrace() }
            .launchIn(CoroutineScope(Dispatchers.IO))
    }

    override fun changeLightStatus(id: String, hueStateBody: HueStateBody): Flow<HueResponse> =
        hueApi.changeLightStatus(id, hueStateBody)

    /**
     * The two key strings name entries in the shared SessionStore, so changing them strands values
     * already saved under the old keys.
     */
    companion object {
        const val ENTERTAINMENT_AREA_ID = "ENTERTAINMENT_AREA_ID"
        const val KEY_HUE_BRIDGE = "HUE_BRIDGE"
        private const val PLUG_TYPE = "plug"
    }
}
