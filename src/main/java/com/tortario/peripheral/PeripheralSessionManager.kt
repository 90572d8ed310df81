/*
 * Keeps the light device list and a show-new-devices-dialog flag in SessionStore, with the list
 * stored as Gson JSON under KEY_LIGHT_DEVICES. Reading the list also accepts a
 * DeviceLightsContainer shape and rewrites it as a plain list, so the next read parses it
 * directly.
 */
package com.tortario.peripheral

import javax.inject.Singleton
import javax.inject.Inject
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tortario.common.session.SessionStore
import com.tortario.network.ElderDevice
import com.tortario.peripheral.models.DeviceLightsContainer

@Singleton
class PeripheralSessionManager @Inject constructor(
    private val store: SessionStore,
    private val gson: Gson,
) {

    fun getLights(): MutableList<ElderDevice> {

            val previousLightDevicesJson = store.getString(KEY_LIGHT_DEVICES, null)
            val listType = object : TypeToken<List<ElderDevice>?>() {}.type
        // When nothing is stored, the string is null, Gson returns null for it, and the result is
        // an empty list.
        val previousDevices: MutableList<ElderDevice> = try {
            gson.fromJson(
                    previousLightDevicesJson,
                    listType
            ) ?: mutableListOf()
        } catch (e: com.google.gson.JsonSyntaxException) {
            // Not stored as a plain list: read it as a DeviceLightsContainer and store it again as a list
            val previousDevices =
                    store.getObject(KEY_LIGHT_DEVICES, DeviceLightsContainer::class.java)?.devices ?: arrayListOf()
            saveLights(previousDevices)
            previousDevices
        }
        return previousDevices
    }

    fun getNewDevicesDialog():Boolean{
        // Defaults to true until a flag has been saved.
        return store.getBoolean(SHOW_NEW_DEVICES_DIALOG,true)
    }

    fun saveDevicesDialog(shouldShow:Boolean){
        store.putBoolean(SHOW_NEW_DEVICES_DIALOG,shouldShow)
    }

    fun saveLights(lights: List<ElderDevice>) {
        store.putString(KEY_LIGHT_DEVICES, gson.toJson(lights))
    }

    companion object {
        const val KEY_LIGHT_DEVICES = "LIGHT_DEVICES"
        const val SHOW_NEW_DEVICES_DIALOG = "NEW_DEVICES_DIALOG"
    }
}
