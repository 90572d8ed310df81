/*
 * Holds everything known about one discovered wand or box: the BluetoothDevice, its address and
 * name, and the product details read from the device. It is both Serializable and Parcelable.
 * writeToParcel and createFromParcel must keep exactly the same field order, because a parcel has
 * no field names. Nullable Ints are written as a 0/1 presence flag followed by the value only when
 * it is present.
 */
package com.tortario.elder.devices

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class WandDevice(
    val device: BluetoothDevice,
    val deviceType: WandDeviceType,
    val address: String = device.address,
    val bleName: String = device.name ?: "",
    val type: WandType = WandType.UNKNOWN,
    val companionAddress: String? = null,
    val version: Int? = null,
    val firmware: String? = null,
    val serialNumber: Int? = null,
    var editionNumber: Int? = null,
    val sku: String? = null,
    val mfgId: String? = null,
    val deviceID: String? = null,
    val edition: String? = null,
    val deco: String? = null
) : Serializable, Parcelable {

    companion object CREATOR : Parcelable.Creator<WandDevice> {
        override fun createFromParcel(parcel: Parcel): WandDevice {

            // Reads the presence flag and reads a second int only when the flag is nonzero,
            // mirroring the writes below.
            fun readNullableInt() = if(parcel.readInt() ==0) null else parcel.readInt()

            return WandDevice(
                device = parcel.readParcelable(WandDevice::class.java.classLoader)!!,
                deviceType = WandDeviceType.valueOf(parcel.readString()!!),
                address = parcel.readString()!!,
                bleName = parcel.readString()!!,
                type = WandType.valueOf(parcel.readString()!!),
                companionAddress = parcel.readString(),
                version = readNullableInt(),
                firmware = parcel.readString(),
                serialNumber = readNullableInt(),
                editionNumber = readNullableInt(),
                sku = parcel.readString(),
                mfgId = parcel.readString(),
                deviceID = parcel.readString(),
                edition = parcel.readString(),
                deco = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<WandDevice?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.let {
            it.writeParcelable(device, flags)
            it.writeString(deviceType.name)
            it.writeString(address)
            it.writeString(bleName)
            it.writeString(type.name)
            it.writeString(companionAddress)

            // version is a val, so it smart-casts to Int after the null check. editionNumber is a
            // var and needs the !! below instead.
            if (version == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(version)
            }
            it.writeString(firmware)
            if (serialNumber == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(serialNumber)
            }
            if (editionNumber == null) {
                it.writeInt(0)
            } else {
                it.writeInt(1)
                it.writeInt(editionNumber!!)
            }

            it.writeString(sku)
            it.writeString(mfgId)
            it.writeString(deviceID)
            it.writeString(edition)
            it.writeString(deco)
        }
    }

}
