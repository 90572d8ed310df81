/*
 * Turns each pair of device data and light data into ElderDevice entries and emits them as one
 * list to the wrapped collector. Each light becomes one device whose group reuses the light's id
 * and name. The group's type comes from the light's color and the repository's plug checks, and
 * its entertainment id comes from the device that owns the light.
 */
package com.tortario.network.hue

import com.tortario.network.DeviceType
import com.tortario.network.ElderDevice
import com.tortario.network.Group
import com.tortario.network.hue.model.DataItem
import com.tortario.network.hue.model.HueData
import com.tortario.network.model.Enterprise
import kotlinx.coroutines.flow.FlowCollector

internal class LightsMappingCollector(
    private val collector: FlowCollector<List<ElderDevice>>,
    private val repository: HueRepositoryImpl
) : FlowCollector<Pair<List<HueData>?, List<DataItem>?>> {
    override suspend fun emit(value: Pair<List<HueData>?, List<DataItem>?>) {
        val (hueData, dataItem) = value
        // A null light list maps to an empty list, so the collector still gets one emission per
        // pair.
        val elderDevices = dataItem?.map {
            ElderDevice(
                id = it?.id,
                label = it?.metadata?.name,
                enterprise = Enterprise.HUE,
                group = Group(
                    id = it?.id,
                    name = it?.metadata?.name,
                    deviceType = when {
                        // Checks run in order, so a light with color is COLOR_LIGHT even if a plug
                        // check would match; anything else that no plug check matches becomes
                        // WHITE_LIGHT.
                        it?.color != null -> DeviceType.COLOR_LIGHT
                        repository.isPlugLight(it) -> DeviceType.PLUG
                        // The owner is the first HueData whose id equals the light's owner rid;
                        // null is passed when no device matches.
                        repository.isPlugDevice(hueData?.firstOrNull { _hueData ->
                            _hueData.id == it?.owner?.rid
                        }) -> DeviceType.PLUG
                        else -> DeviceType.WHITE_LIGHT
                    },
                    // The owning device's entertainment service id, empty if it has none
                    hueEntertainmentId = hueData?.firstOrNull { _hueData ->
                        _hueData.id == it?.owner?.rid
                    }?.services?.firstOrNull { service -> service.rtype == "entertainment" }?.rid
                        ?: "",
                    hueColor = it?.color
                )
            )
        } ?: emptyList()
        collector.emit(elderDevices)
    }
}
